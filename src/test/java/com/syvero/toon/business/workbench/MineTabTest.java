/*
 * Drives the mine tab of the main activity against the stub server, using the HomeScreen helpers
 * to launch the home screen, tap text or list rows, run the main looper until a condition holds
 * and start whatever activity the app last requested. Each test opens the tab for a signed-in
 * user, then checks what the workbench pager, function list, settings and about screens show and
 * which screens their taps ask for. Some tests change state that outlives them, such as the stub
 * server's card data or the proxy port property, and put it back in a finally block.
 */
package com.syvero.toon.business.workbench;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.beacon.manager.view.BeaconSettingActivity;
import com.syvero.contact.view.ColleagueActivity;
import com.syvero.interact.mutual.InteractListActivity;
import com.syvero.jingjiaohui.views.JForumActivity;
import com.syvero.stub.StubServer;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.view.FrameActivity;
import com.syvero.toon.business.frame.view.FrameCardActivity;
import com.syvero.toon.business.qrcode.view.AppQRCodeActivity;
import com.syvero.toon.business.workbench.bean.BJWorkBenchUserFunctionBean;
import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.router.provider.collection.MyCollectionActivity;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.relationship.view.BJFriendInviteActivity;
import com.syvero.toonlib.business.homepageround.HomeScreen;
import com.syvero.user.login.view.BJUserProtocolActivity;
import com.syvero.user.setting.view.AboutToonActivity;
import com.syvero.user.setting.view.BJSetUpActivity;
import com.syvero.user.setting.view.HelpAndBackActivity;
import com.syvero.user.setting.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// tall enough that the settings list shows all its rows
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends HomeScreen {

    /**
     * Starts the app and taps the mine tab; it is there once the user's first card shows.
     */
    private Activity openMine(String firstCard) {
        // launchHome waits until the home list has rows, so the tab bar is in place before the tab
        // label is tapped.
        Activity main = launchHome();
        tapText(main, "我的");
        // The first card's text appearing is the sign that the tab's data has loaded; callers pass
        // the title of the signed-in user's first card.
        waitFor(() -> shows(main, firstCard));
        return main;
    }

    private Activity openSettings() {
        // startNext fails the test unless the row's tap asked for SettingActivity, then starts it
        // with that intent.
        tapRow(openMine("张伟"), "设置");
        return startNext(SettingActivity.class);
    }

    /**
     * Goes through settings, so the about screen is reached by the same taps a user makes.
     */
    private Activity openAbout() {
        tapRow(openSettings(), "关于京交会");
        return startNext(AboutToonActivity.class);
    }

    /**
     * Searches from the decor view, so only visible text views whose text equals the string
     * exactly count.
     */
    private static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }


    @Test
    public void theMineTabShowsTheFunctionsAndTheUsersCards() {
        Activity main = openMine("张伟");
        assertTrue(shows(main, "身份认证") && shows(main, "已认证") && shows(main, "京交会指引"));
        ViewPager pager = (ViewPager) main.findViewById(R.id.workbench_pager);
        // The pager holds two pages: the user's own card and a second card.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Waits because switching pages lets the second card load and lay out its name.
        waitFor(() -> shows(main, "北京服贸促进中心"));
        View card = pager.getChildAt(1);
        assertEquals("010-65001234", text(card, R.id.tv_workbench_staff_phone));
        assertEquals("service@bjtrade.example", text(card, R.id.tv_workbench_staff_email));
        assertEquals("No.900100001", text(card, R.id.workbench_card_no));
        // the card's two functions of the app's own, then its three apps; the first four in its slots
        AdapterView<?> apps = (AdapterView<?>) main.findViewById(R.id.workbench_apps);
        // The apps arrive asynchronously, so the count is polled until it reaches exactly five.
        waitFor(() -> apps.getCount() == 5);
        assertTrue(findText(card.findViewById(R.id.ll_app_fouth), "洽谈预约") != null);
        // The arrow opens the full app list, which must hold the same five entries.
        card.findViewById(R.id.ll_arrow).performClick();
        assertEquals(5, ((AdapterView<?>) main.findViewById(R.id.workbench_more_apps)).getCount());
        assertTrue(shows(main, "展位管理"));
        card.findViewById(R.id.ll_app_third).performClick();
        // nextStarted takes the recorded intent without starting it, so only the URL extra of the
        // app page is checked.
        assertEquals("http://h5.homepage.example/exhibitor-service.html", nextStarted().getStringExtra(AppDisplayActivity.EXTRA_URL));
        card.findViewById(R.id.rl_panel).performClick();
        // The panel opens the card's frame, identified by the card's feed id.
        assertEquals("o_10001", startNext(FrameActivity.class).getIntent().getStringExtra("beVisitFeedId"));
        card.findViewById(R.id.v_setting_click_area).performClick();
        assertTrue(shows(startNext(FrameCardActivity.class), "名片设置"));
        card.findViewById(R.id.v_qrcode_click_area).performClick();
        // The QR area hands the card's route text as an extra instead of opening the frame.
        assertEquals("toon://frameProvider/openFrame?beVisitFeedId=o_10001", nextStarted().getStringExtra(FrameCardActivity.EXTRA_QR));
    }

    @Test
    public void aCardsShortTitleShowsAfterALongOneSplitTheCard() throws Exception {
        StubServer.start();
        // Reflection reaches the server's static data so the card title can be edited in place
        // before the activity loads it.
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonObject card = ((JsonObject) data.get(null)).getAsJsonObject("cards").getAsJsonObject("o_10001");
        // wider than the card's room (in a test a character is a pixel wide)
        card.addProperty("title", String.join("", Collections.nCopies(25, "北京服贸促进中心")));
        try {
            Activity main = openMine("张伟");
            ViewPager pager = (ViewPager) main.findViewById(R.id.workbench_pager);
            View page = pager.getChildAt(1);
            // The second name line becoming visible is the sign the long title was split across
            // two lines.
            waitFor(() -> page.findViewById(R.id.workbench_card_name1).getVisibility() == View.VISIBLE);
            // renamed on the server; the card loads again when it comes into view
            card.addProperty("title", "北京服贸促进中心");
            pager.setCurrentItem(1);
            // The short title has to show again once the page reloads, so the split layout does
            // not stick.
            waitFor(() -> findText(page, "北京服贸促进中心") != null);
        } finally {
            // The data is static and shared by later tests, so the title is restored even when an
            // assertion fails.
            card.addProperty("title", "北京服贸促进中心");
        }
    }

    @Test
    public void aCardsOwnFunctionsOpenTheTrendsTheCardTheForumsAndTheColleagues() {
        Activity main = openMine("张伟");
        // Page 0 is the user's own card, whose first three slots hold its own functions.
        View card = ((ViewPager) main.findViewById(R.id.workbench_pager)).getChildAt(0);
        // Waits for the first slot's label so the clicks below hit filled slots.
        waitFor(() -> findText(card.findViewById(R.id.ll_app_first), "我的动态") != null);
        card.findViewById(R.id.ll_app_first).performClick();
        startNext(InteractListActivity.class);
        card.findViewById(R.id.ll_app_second).performClick();
        // The second slot opens the frame of the user's own card, whose feed id starts with c_
        // rather than the o_ of the second card.
        assertEquals("c_10001", startNext(FrameActivity.class).getIntent().getStringExtra("beVisitFeedId"));
        card.findViewById(R.id.ll_app_third).performClick();
        startNext(JForumActivity.class);
        // The first user's activities are torn down before the next user signs in and the tab is
        // opened again.
        destroyActivities();

        // 王芳's staff card
        signIn(2);
        Activity staff = openMine("王芳");
        ((ViewPager) staff.findViewById(R.id.workbench_pager)).setCurrentItem(1);
        waitFor(() -> shows(staff, "我的公司"));
        tapText(staff, "我的公司");
        // The company entry on the staff card opens the colleague list.
        startNext(ColleagueActivity.class);
    }

    @Test
    public void theAuthLineFollowsTheServerOnResumeAndAfterAnAuthEvent() {
        signIn(1);
        Activity main = launchHome();
        // Waits until the launch has stored real-name info, so the stale value written next
        // replaces it.
        waitFor(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null);
        // a stale certified audit in the cache
        JsonObject stale = new JsonObject();
        // Takes user 0's audit info from the server data and wraps it under "data", the shape that
        // TNPUserNewAuditInfo is parsed from.
        stale.add("data", StubServer.loadData().getAsJsonArray("users").get(0).getAsJsonObject().get("auditInfo"));
        RealNameAuthUtil.getInstance().saveRealNameInfo(new Gson().fromJson(stale, TNPUserNewAuditInfo.class));
        tapText(main, "我的");
        // The tab shows the prompt to finish certification despite the certified audit in the
        // cache, so it follows the signed-in user 1's server state.
        waitFor(() -> shows(main, "完成身份认证，享受更多服务"));
        tapRow(main, "身份认证");
        startNext(AuthenticationIntroduceActivity.class);
        // Signs in user 0 and sends the refresh event; the tab must fetch again and show
        // certified.
        signIn(0);
        RxBus.getInstance().send(new RefreshAuthStatueEvent());
        waitFor(() -> shows(main, "已认证"));
    }

    @Test
    public void aClosedMineTabNoLongerFollowsTheAuthEvents() throws Exception {
        Activity closed = openMine("张伟");
        waitFor(() -> shows(closed, "已认证"));
        // Keeps the first tab's function adapter to read after its activity is destroyed.
        Adapter functions = ((AdapterView<?>) closed.findViewById(R.id.workbench_functions)).getAdapter();
        destroyActivities();
        Activity main = openMine("张伟");
        signIn(1);
        // The event is sent after user 1 signs in, so the open tab must switch to the uncertified
        // prompt.
        RxBus.getInstance().send(new RefreshAuthStatueEvent());
        waitFor(() -> shows(main, "完成身份认证，享受更多服务"));
        // The sleep and idle give any late delivery to the closed tab time to run; its adapter's
        // first item must still read certified.
        Thread.sleep(300);
        idle();
        assertEquals("已认证", ((BJWorkBenchUserFunctionBean) functions.getItem(0)).getAuthDec());
    }

    @Test
    public void theFunctionsOpenTheirScreens() {
        Activity main = openMine("张伟");
        tapRow(main, "身份认证");
        // The select screen shows name, account and level as one text with line breaks.
        assertTrue(shows(startNext(AuthedSelectActivity.class), "姓名：张伟\n账号：800123456\n认证等级：L2"));
        tapRow(main, "会议交流");
        startNext(JForumActivity.class);
        tapRow(main, "收藏");
        Activity collections = startNext(MyCollectionActivity.class);
        // The collection list loads asynchronously, so its two lines of text are waited for.
        waitFor(() -> shows(collections, "展馆地图\n首页应用"));
        tapRow(main, "京交会指引");
        assertTrue(shows(startNext(HelpAndBackActivity.class), "京交会指引"));
        tapRow(main, "设置");
        startNext(SettingActivity.class);
    }

    @Test
    public void theSettingsShowTheAuthStatusAndOpenTheirScreens() {
        Activity settings = openSettings();
        // The settings screen must show both the certified status and the help row at the 800dp
        // height the class sets.
        assertTrue(shows(settings, "已认证") && shows(settings, "帮助与反馈"));
        tapRow(settings, "账号设置");
        assertTrue(shows(startNext(FrameCardActivity.class), "账号设置"));
        tapRow(settings, "通用设置");
        assertTrue(shows(startNext(BJSetUpActivity.class), "通用设置"));
        tapRow(settings, "Beacon管理");
        // Only the request for the beacon screen is checked; it is not started.
        assertEquals(BeaconSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapRow(settings, "实名认证");
        startNext(AuthedSelectActivity.class);
        signIn(1);
        RxBus.getInstance().send(new RefreshAuthStatueEvent());
        // After user 1 signs in, the refresh event turns the settings status to uncertified.
        waitFor(() -> shows(settings, "未认证"));
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the next request fail to connect, so the refresh must end in the
        // network-unavailable toast; the finally restores the old port for later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            RxBus.getInstance().send(new RefreshAuthStatueEvent());
            waitFor(() -> ShadowToast.showedToast("网络不可用，请检查网络设置"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void theAboutRowsOpenTheAgreementsAndTheVersion() {
        Activity about = openAbout();
        tapRow(about, "用户协议");
        assertEquals("http://portal.example/agreement/index.html", startNext(AppDisplayActivity.class).getIntent().getStringExtra(AppDisplayActivity.EXTRA_URL));
        tapRow(about, "京交会服务协议");
        Activity agreement = startNext(BJUserProtocolActivity.class);
        // The agreement's web view is the first child of the base content view.
        WebView page = (WebView) ((android.view.ViewGroup) agreement.findViewById(R.id.base_content)).getChildAt(0);
        // The shadow records the last URL given to the web view, so the local asset path is
        // checked without rendering.
        assertEquals("file:///android_asset/toon_serviceProtocol.html", shadowOf(page).getLastLoadedUrl());
        tapRow(about, "版本介绍");
        assertTrue(shows(startNext(FrameCardActivity.class), "京交会 V2.0.2"));
    }

    @Test
    public void theAppAndAnInvitationAreSharedThroughThePanel() throws Exception {
        tapText(openAbout(), "二维码");
        tapText(startNext(AppQRCodeActivity.class), "分享");
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share panel must offer six targets.
        assertEquals(6, panel.getListView().getAdapter().getCount());
        shadowOf(panel).clickOnItem(0);
        // The share goes through a chooser, so the real share intent is read from its
        // EXTRA_INTENT.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.jingjiaohuitoon"));
        // The invite screen is started directly with no intent, not through the app.
        tapText(start(BJFriendInviteActivity.class, null), "邀请");
        // The sixth target on the invite panel must share the app icon resource as the stream.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.resource://com.syvero.toon/drawable/share_app_icon", shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
