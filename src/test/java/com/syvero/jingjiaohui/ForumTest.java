package com.syvero.jingjiaohui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.view.ForumMainActivity;
import com.syvero.forum.view.MyForumPostsActivity;
import com.syvero.jingjiaohui.views.JForumActivity;
import com.syvero.jingjiaohui.views.JForumDiscoveryFragment;
import com.syvero.toon.R;
import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toonlib.business.homepageround.HomeScreen;
import com.syvero.toonlib.business.homepageround.view.SearchNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ForumTest extends HomeScreen {

    /**
     * Opens the forums from the started app through toon://jjhProvider/group, as the home page's
     * 论坛 and the mine tab's 会议交流 do.
     */
    private Activity openForums(int user) {
        // The user is signed in before the home screen launches.
        signIn(user);
        return openForums(launchHome());
    }

    /**
     * Overload for callers that already hold a home activity, as the no-network test does, which
     * changes the proxy between launching home and opening the forums.
     */
    private Activity openForums(Activity from) {
        route("jjhProvider", "/group", "activity", from);
        return startNext(JForumActivity.class);
    }

    private Activity openMyForums(int user) {
        Activity forums = openForums(user);
        // Switches to the my-forum tab, then idles so the tab's work queued on the main thread
        // runs before the caller waits on its list.
        forums.findViewById(R.id.forum_relation_btn_myforum).performClick();
        idle();
        return forums;
    }

    private Activity openDiscovery(int user) {
        Activity forums = openForums(user);
        // The discovery list fills asynchronously, so any count above zero counts as loaded. Tests
        // that need a precise count wait again.
        waitFor(() -> list(forums, R.id.lv_content_list).getCount() > 0);
        return forums;
    }

    private static AdapterView<?> list(Activity activity, int id) {
        return (AdapterView<?>) activity.findViewById(id);
    }

    private static View row(Activity forums, int position) {
        // Each call builds a fresh row view from the adapter with no view to reuse, so polling
        // row(...) again, as the join test does, re-reads the adapter's current data.
        return list(forums, R.id.lv_content_list).getAdapter().getView(position, null, list(forums, R.id.lv_content_list));
    }

    /**
     * The texts under the id in the list's rows, joined by commas.
     */
    private static String texts(AdapterView<?> list, int id) {
        // For rows "A", "B", "C" this yields "A,B,C". An empty list yields "".
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            texts.append(i == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts.toString();
    }

    private Activity forumPage() {
        Activity page = startNext(ForumMainActivity.class);
        // The forum page counts as ready once its apps grid has at least one entry.
        waitFor(() -> list(page, R.id.forum_main_apps).getCount() > 0);
        return page;
    }

    @Test
    public void discoveryListsTheFairsForumsInItsOrderWithBannersAndJoinState() {
        Activity forums = openDiscovery(0);
        // User 0 is expected to see three forums in the server's order: the first not joined, the
        // second already joined, and two banner dots.
        assertEquals(3, list(forums, R.id.lv_content_list).getCount());
        assertEquals("文化创意产业论坛", text(row(forums, 0), R.id.forumnametext));
        assertEquals("加入", text(row(forums, 0), R.id.joinforumtext));
        assertEquals("服务贸易高峰论坛", text(row(forums, 1), R.id.forumnametext));
        assertEquals("已加入", text(row(forums, 1), R.id.joinforumtext));
        assertEquals(2, ((ViewGroup) forums.findViewById(R.id.discovery_home_point)).getChildCount());
    }

    @Test
    public void joiningIsStoredOnTheServerAndTheRowShowsIt() {
        Activity forums = openDiscovery(1);
        assertEquals("数字贸易论坛", text(row(forums, 2), R.id.forumnametext));
        // Taps the join text on the third row, then polls until a freshly built row shows it
        // joined, since the server call returns asynchronously.
        row(forums, 2).findViewById(R.id.joinforumtext).performClick();
        waitFor(() -> "已加入".equals(text(row(forums, 2), R.id.joinforumtext)));
        forums.findViewById(R.id.forum_relation_btn_myforum).performClick();
        // After the join, user 1's my-forum list is expected to hold 2 forums.
        waitFor(() -> list(forums, R.id.forumlist).getCount() == 2);
    }

    @Test
    public void bannersReloadedFewerAfterTheLastWasShownGetTheirDots() {
        Activity forums = openDiscovery(0);
        ViewPager banners = (ViewPager) forums.findViewById(R.id.bannerViewPager);
        // The first banner page's tag holds its BannerBean, which is reused below as the only
        // banner in the reload.
        BannerBean first = (BannerBean) banners.getChildAt(0).getTag();
        // Moving to item 1 shows the second and last banner before the reload shrinks the set to
        // one. The dot count must then follow the new size.
        banners.setCurrentItem(1);
        // the banner server now answers with the first banner alone
        ((JForumDiscoveryFragment) ((FragmentActivity) forums).getSupportFragmentManager()
                .findFragmentById(R.id.forum_relation_fragment_discovery)).setBannerView(Collections.singletonList(first));
        assertEquals(1, ((ViewGroup) forums.findViewById(R.id.discovery_home_point)).getChildCount());
    }

    @Test
    public void aBannerOpensItsAppAndTheSearchBarTheSearchScreen() {
        Activity forums = openDiscovery(0);
        ViewGroup banners = (ViewGroup) forums.findViewById(R.id.bannerViewPager);
        banners.getChildAt(0).performClick();
        // The first banner is expected to open its app's H5 page in AppDisplayActivity.
        assertEquals("http://h5.homepage.example/forum-week.html", nextStarted().getStringExtra(AppDisplayActivity.EXTRA_URL));
        forums.findViewById(R.id.searchview).performClick();
        assertEquals(SearchNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheNoNetPanelReloads() {
        signIn(0);
        Activity home = launchHome();
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the forum requests fail, and the original port is restored before the
        // reload, so only the first load fails.
        System.setProperty("http.proxyPort", "1");
        Activity forums;
        try {
            forums = openForums(home);
            waitFor(() -> forums.findViewById(R.id.layout_all_no_net).getVisibility() == View.VISIBLE);
            assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        forums.findViewById(R.id.tv_reload).performClick();
        // The reload is expected to fill the same three forums and hide the no-network panel.
        waitFor(() -> list(forums, R.id.lv_content_list).getCount() == 3);
        assertEquals(View.GONE, forums.findViewById(R.id.layout_all_no_net).getVisibility());
    }

    @Test
    public void myForumsShowTheJoinedForumsAndTheUsersPosts() {
        Activity forums = openMyForums(0);
        AdapterView<?> mine = list(forums, R.id.forumlist);
        // Both the forum count and the comment count load asynchronously, so the test waits for
        // both before reading the issue count.
        waitFor(() -> mine.getCount() == 2 && text(forums.getWindow().getDecorView(), R.id.commenttext).equals("2"));
        assertEquals("1", text(forums.getWindow().getDecorView(), R.id.issuetext));
        assertEquals("金融服务论坛", text(mine.getAdapter().getView(1, null, mine), R.id.forumnametext));
        forums.findViewById(R.id.commentview).performClick();
        Activity comments = startNext(MyForumPostsActivity.class);
        // The posts screen's first child of base_content is read as a list whose rows carry
        // android.R.id.text1.
        assertEquals("议程安排很实用,期待明年再会", texts((AdapterView<?>) ((ViewGroup) comments.findViewById(R.id.base_content)).getChildAt(0), android.R.id.text1));
    }

    @Test
    public void withNoForumsTheLinkGoesToTheDiscoveryTab() {
        Activity forums = openMyForums(2);
        waitFor(() -> forums.findViewById(R.id.nodataview).getVisibility() == View.VISIBLE);
        tapText(forums, "去发现论坛");
        // The empty-state link is expected to switch fragments, showing discovery and hiding
        // my-forum, and discovery then loads its three forums.
        assertEquals(View.VISIBLE, forums.findViewById(R.id.forum_relation_fragment_discovery).getVisibility());
        assertEquals(View.GONE, forums.findViewById(R.id.forum_relation_fragment_myforum).getVisibility());
        waitFor(() -> list(forums, R.id.lv_content_list).getCount() == 3);
    }

    @Test
    public void aForumsPageShowsItsLocalAndOwnAppsAndOpensTheirLinks() {
        Activity forums = openDiscovery(0);
        // Position 1 is the second forum, already joined by user 0, whose page is expected to list
        // four apps.
        list(forums, R.id.lv_content_list).performItemClick(null, 1, 1);
        Activity page = forumPage();
        assertEquals("全球服务贸易的合作与发展", text(page.getWindow().getDecorView(), R.id.forum_main_subtitle));
        assertEquals("精华,评价,公告,议程", texts(list(page, R.id.forum_main_apps), R.id.frame_app_title));
        list(page, R.id.forum_main_apps).performItemClick(null, 1, 1);
        // The second app opens a URL that carries the forum's groupId. The first app is expected
        // to start no activity.
        assertEquals("http://conference.example/grade/html/score-choice.html?groupId=5001", nextStarted().getStringExtra(AppDisplayActivity.EXTRA_URL));
        list(page, R.id.forum_main_apps).performItemClick(null, 0, 0);
        assertNull(nextStarted());
    }

    @Test
    public void anOutsiderSeesNoNoticeAndAnUnknownForumIsTold() {
        Activity forums = openDiscovery(2);
        list(forums, R.id.lv_content_list).performItemClick(null, 0, 0);
        // For user 2 only the first two apps are expected, so the notice and agenda entries are
        // absent.
        assertEquals("精华,评价", texts(list(forumPage(), R.id.forum_main_apps), R.id.frame_app_title));
        // Calls the provider directly with an empty first argument and an unknown forum id. The
        // page still starts, and the load is expected to end in the busy toast.
        new ForumFeedProvider().toForumMainActivity(forums, "", "g_9999");
        startNext(ForumMainActivity.class);
        waitFor(() -> "服务繁忙，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
