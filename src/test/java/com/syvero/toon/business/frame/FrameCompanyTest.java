/*
 * Robolectric tests of the organisation card page (FrameActivity), opened the way other screens
 * open it: through the frameProvider /openFrame route. openFrame waits until the title is filled,
 * so every test starts from a loaded card. The tests then check which action buttons show for the
 * relation between the two feeds. They also follow the taps that start other screens, and page
 * through the trend list. Two tests change process-wide state: one points http.proxyPort at port 1
 * and restores it in finally, and one counts connectivity receivers before and after destroying
 * activities.
 */
package com.syvero.toon.business.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.view.FrameActivity;
import com.syvero.toon.business.frame.view.FrameCardActivity;
import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.router.provider.interact.NewsDetailActivity;
import com.syvero.toonlib.business.homepageround.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameCompanyTest extends HomeScreen {

    /**
     * Opens the card page from the started app, as the directory and the contacts do.
     */
    private Activity openFrame(String visitFeedId, String beVisitFeedId) {
        // An empty visitFeedId leaves the visiting card unset; a test passes c_10001 or c_10002 to
        // visit as a given card.
        route("frameProvider", "/openFrame", "activity", launchHome(), "visitFeedId", visitFeedId,
                "beVisitFeedId", beVisitFeedId, "backTitle", "");
        Activity frame = startNext(FrameActivity.class);
        // The title is the last thing filled once the card loads, so waiting on it waits for the
        // card data.
        waitFor(() -> text(frame, R.id.tv_head_title).length() > 0);
        return frame;
    }

    private static ListView trends(Activity frame) {
        return (ListView) frame.findViewById(R.id.id_content_view);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }


    @Test
    public void theRouteShowsTheCardWithItsAppsAndTrends() {
        Activity frame = openFrame("", "o_2001");
        assertEquals("北京数字文化传媒有限公司", text(frame, R.id.tv_head_title));
        assertEquals("010-82001001", text(frame, R.id.tv_card_staff_phone));
        assertEquals("contact@digiculture.example", text(frame, R.id.tv_card_staff_email));
        assertEquals("专注数字出版与文化创意服务，展位：1号馆A012。", text(frame, R.id.tv_card_person_subtitle));
        ImageView avatar = (ImageView) frame.findViewById(R.id.lv_card_person_avatar);
        waitFor(() -> avatar.getDrawable() != null);
        assertEquals(2, ((AdapterView<?>) frame.findViewById(R.id.gv_plugins_and_apps)).getCount());
        // The trend list is ready when its adapter holds 1 + 10 = 11 entries.
        waitFor(() -> trends(frame).getAdapter().getCount() == 1 + 10);
        // the user's card c_10001 has exchanged with it: a contact, no exchange button
        assertTrue(shown(frame, R.id.iv_card_person_qr) && shown(frame, R.id.view_phone));
        assertTrue(!shown(frame, R.id.view_exchange));
    }

    @Test
    public void aStrangerSendsOneExchangeRequest() {
        Activity frame = openFrame("", "o_2002");
        // For a stranger (o_2002), exchange and communicate show, while phone and QR stay hidden.
        assertTrue(shown(frame, R.id.view_exchange) && shown(frame, R.id.view_communicate));
        assertTrue(!shown(frame, R.id.view_phone) && !shown(frame, R.id.iv_card_person_qr));
        tapText(frame, "交换名片");
        waitFor(() -> "交换名片请求已发送".equals(ShadowToast.getTextOfLatestToast()));
        tapText(frame, "交换名片");
        // A second request to the same card is refused until the first is answered.
        waitFor(() -> "已发送过交换请求，请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBlacklistStopsTheExchange() {
        // The toast depends on who blocked whom: o_2003 as seen with no card set is blocked by the
        // user, and as seen from c_10002 it has blocked the user.
        tapText(openFrame("", "o_2003"), "交换名片");
        assertEquals("您已将对方加入黑名单", ShadowToast.getTextOfLatestToast());
        tapText(openFrame("c_10002", "o_2003"), "交换名片");
        assertEquals("对方已将您加入黑名单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aContactIsCalledMailedAndChattedWith() {
        Activity frame = openFrame("", "o_2001");
        tapText(frame, "打电话");
        assertEquals("tel:010-82001001", nextStarted().getDataString());
        tapText(frame, "发邮件");
        Intent mail = nextStarted();
        // Mail uses ACTION_SENDTO with a mailto: URI built from the card's email.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@digiculture.example", mail.getDataString());
        tapText(frame, "发消息");
        Activity chat = startNext(ChatActivity.class);
        waitFor(() -> findText(chat.getWindow().getDecorView(), "北京数字文化传媒有限公司") != null);
        ((EditText) chat.findViewById(R.id.chat_input)).setText("您好，想了解产品手册");
        tapText(chat, "发送");
        // The sent text appears in the chat view right after the tap, with no wait.
        assertTrue(findText(chat.getWindow().getDecorView(), "您好，想了解产品手册") != null);
    }

    @Test
    public void qrMenuAndPanelOpenTheCardsScreens() {
        Activity frame = openFrame("", "o_2001");
        frame.findViewById(R.id.iv_card_person_qr).performClick();
        Activity qr = startNext(FrameCardActivity.class);
        assertTrue(((ImageView) qr.findViewById(R.id.frame_card_qr)).getDrawable() != null);
        frame.findViewById(R.id.v_more).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the more menu must be 名片详情 before it is clicked.
        assertEquals("名片详情", menu.getListView().getAdapter().getItem(1));
        shadowOf(menu).clickOnItem(1);
        Activity detail = startNext(FrameCardActivity.class);
        assertTrue(text(detail, R.id.frame_card_text).contains("电话：010-82001001"));
        // The same FrameCardActivity shows the detail with its QR image hidden.
        assertTrue(!shown(detail, R.id.frame_card_qr));
        frame.findViewById(R.id.rl_panel).performClick();
        assertEquals(FrameCardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anAppOpensAsOnTheHomeTabAndATrendOpensItsNews() {
        Activity frame = openFrame("", "o_2001");
        AdapterView<?> apps = (AdapterView<?>) frame.findViewById(R.id.gv_plugins_and_apps);
        // Clicks the app at position 1, with 1 also as the id.
        apps.performItemClick(apps.getChildAt(1), 1, 1);
        assertEquals("http://h5.homepage.example/digiculture-catalog.html", nextStarted().getStringExtra(AppDisplayActivity.EXTRA_URL));
        waitFor(() -> trends(frame).getAdapter().getCount() > 1);
        // Scrolls the list to the first trend and lets layout run, so tapText can find the row.
        trends(frame).setSelection(1);
        idle();
        tapText(frame, "数字出版平台亮相京交会");
        Activity news = startNext(NewsDetailActivity.class);
        waitFor(() -> findText(news.getWindow().getDecorView(), "数字出版平台亮相京交会。详情请到展位咨询。") != null);
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextTrendsPage() {
        Activity frame = openFrame("", "o_2001");
        ListView list = trends(frame);
        View layout = frame.findViewById(R.id.pull_company_frame);
        waitFor(() -> list.getAdapter().getCount() == 1 + 10);
        // Scrolls to the last entry and lets layout run, so the list sits at its end before the
        // swipe.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        // A swipe up from y=300 to y=100 within 50 ms is the pull-up that asks for the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // The next page adds two trends: 11 entries become 1 + 12 = 13.
        waitFor(() -> list.getAdapter().getCount() == 1 + 12);
    }

    @Test
    public void theAvatarShowsLargeAndBackKeepsTheCardForTheNextVisit() {
        Activity frame = openFrame("c_10001", "o_2001");
        frame.findViewById(R.id.lv_card_person_avatar).performClick();
        // Tapping the avatar opens a dialog showing it large.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        frame.findViewById(R.id.v_back).performClick();
        assertTrue(frame.isFinishing());
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            // With requests failing, the reopened card still shows its title, so the earlier
            // visit's card is kept for this one.
            Activity offline = openFrame("c_10001", "o_2001");
            assertEquals("北京数字文化传媒有限公司", text(offline, R.id.tv_head_title));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void aClosedPageNoLongerListensForTheNetwork() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Receivers are counted before opening, so only the card page's own receiver is measured.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size();
        openFrame("", "o_2001");
        assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
        // Destroying the page must unregister its receiver, bringing the count back to before.
        destroyActivities();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
    }
}
