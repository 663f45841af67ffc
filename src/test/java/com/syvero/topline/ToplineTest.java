/*
 * Robolectric tests of the 头条 tab of the main screen: its header apps, topics, banner and news
 * list, paging and pull-to-refresh, the search bar that fades in on scroll, and what happens when
 * the list fails to load. The data comes from StubServer; one test changes its static data field
 * by reflection, and another sends requests to a closed port through http.proxyPort to make them
 * fail. Waiting is done by await, which runs the main looper by hand through pass, moving the
 * shadow clock a millisecond for each task, so posted work and animations advance with the checks.
 * Lookups go through find, which searches only under the tab's own page.
 */
package com.syvero.topline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.forum.view.ForumMainActivity;
import com.syvero.interact.mutual.InteractListActivity;
import com.syvero.stub.StubServer;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.interact.NewsDetailActivity;
import com.syvero.toonlib.business.homepageround.HomeScreen;
import com.syvero.toonlib.business.homepageround.view.CustomManagerAppActivity;
import com.syvero.toonlib.business.homepageround.view.SearchNoticeActivity;
import com.syvero.topline.adapter.ToplineAppServicedapter;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.widget.CusPtrClassicFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToplineTest extends HomeScreen {

    /**
     * Starts the app and taps 头条, until its news show.
     */
    private MainFunctionActivity openTopline() throws Exception {
        // Each test starts here, so every one begins with the tab open and at least one news row
        // laid out.
        MainFunctionActivity main = launchHome();
        tapText(main, "头条");
        await(() -> news(main).getChildCount() > 0);
        return main;
    }

    /**
     * The view of the headlines tab with the id (the home tab holds some of its ids too).
     */
    private static View find(Activity main, int id) {
        // Searching from the parent of topline_ptr keeps a matching id in the home tab from being
        // returned.
        return ((View) main.findViewById(R.id.topline_ptr).getParent()).findViewById(id);
    }

    private static RecyclerView news(Activity main) {
        return (RecyclerView) find(main, R.id.topline_rv);
    }

    /**
     * Waits for the condition while the main looper runs on by its clock.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of 20 ms of looper clock, so about 6000 ms of clock, and at least as
        // much real time, before the wait fails.
        for (int i = 0; i < 300; i++) {
            pass(20);
            // The condition is checked after each pass, so a condition already true still costs
            // one pass of 20 ms.
            if (condition.call()) {
                return;
            }
            // Real sleep gives work on other threads time to finish and post its results to the
            // main looper.
            Thread.sleep(20);
        }
        // An AssertionError makes a timeout fail the test like any failed assert.
        throw new AssertionError("the screen did not get there");
    }

    /**
     * Runs the main looper's tasks for millis of its clock, which moves on a millisecond a task:
     * the pull frame's scroller reposts itself until the clock has passed its animation.
     */
    private static void pass(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The end is fixed before any task runs, so tasks that repost themselves cannot push it
        // later.
        long end = SystemClock.uptimeMillis() + millis;
        // A next task time of 0 means nothing is queued and ends the loop; otherwise tasks run
        // while they are due by the end.
        for (long next = looper.getNextScheduledTaskTime().toMillis(); next > 0 && next <= end;
             next = looper.getNextScheduledTaskTime().toMillis()) {
            looper.runOneTask();
            // Moving the clock a millisecond per task lets a task that reposts itself for the
            // current time fall behind the end, so the loop ends.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        // The rest of the span is added once the queue is quiet; if the tasks already moved the
        // clock past the end, for example 25 tasks in a 20 ms pass, max keeps it from going back.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    private static void drag(View view, float fromY, float toY) {
        // The events get timestamps from the current clock, but dispatching them does not move it.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each a tenth of the way: drag(ptr, 300, 50) goes 275, 250 and
            // so on to 50, then lifts at 110 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static String nextUrl() {
        // Reads the page address from the next started intent, as AppDisplayActivity expects it.
        return nextStarted().getStringExtra(AppDisplayActivity.EXTRA_URL);
    }

    @Test
    public void theTabShowsTheHeaderAppsTopicsBannerAndNewsWithTheirCounts() throws Exception {
        MainFunctionActivity main = openTopline();
        View page = main.findViewById(R.id.topline_ptr);
        // Header apps and topics load apart from the news, so both are awaited.
        await(() -> findText(page, "媒体中心") != null && findText(page, "#我的京交会#") != null);
        // eight apps at most; the banner item leaves the first page of ten
        assertNull(findText(page, "往届回顾"));
        // The first page has ten entries, and one becomes the banner, which leaves nine adapter
        // items.
        assertEquals(9, news(main).getAdapter().getItemCount());
        // Like and comment counts come after the rows, so they get their own wait.
        await(() -> findText(page, "赞 128 评论 36") != null);
        // The banner's ViewPager is the first child of its container.
        ViewPager banner = (ViewPager) ((ViewGroup) find(main, R.id.topline_header_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
    }

    @Test
    public void pullingUpAtTheEndAddsThePageAfterAndPullingDownLoadsTheFirstAgain() throws Exception {
        MainFunctionActivity main = openTopline();
        CusPtrClassicFrameLayout ptr = (CusPtrClassicFrameLayout) main.findViewById(R.id.topline_ptr);
        NestedScrollView scroll = (NestedScrollView) find(main, R.id.nested_scroll_view);
        // The large offset is clamped by NestedScrollView to its bottom.
        scroll.scrollTo(0, 100000);
        // a second pull-up while the page is on its way loads nothing more
        drag(ptr, 300, 50);
        drag(ptr, 300, 50);
        // Nine items from the first page plus three from the second make twelve.
        await(() -> news(main).getAdapter().getItemCount() == 12);
        // Half a second of real time and of looper clock gives a second load time to show up, if
        // there were one.
        Thread.sleep(500);
        pass(500);
        assertEquals(12, news(main).getAdapter().getItemCount());
        scroll.scrollTo(0, 0);
        // A pull down of 350 px at the top refreshes the list.
        drag(ptr, 50, 400);
        // The search bar is hidden at once, while the refresh is running.
        assertEquals(View.GONE, find(main, R.id.topline_search).getVisibility());
        // The refresh replaces the list with the first page again, nine items, instead of adding
        // to it.
        await(() -> news(main).getAdapter().getItemCount() == 9 && !ptr.isRefreshing()
                && find(main, R.id.topline_search).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSearchBarOpensTheSearchScreen() throws Exception {
        MainFunctionActivity main = openTopline();
        find(main, R.id.search_rl).performClick();
        Activity search = startNext(SearchNoticeActivity.class);
        // The search screen is told by the intent which kind of search to run.
        assertEquals("bigSearchNoticeHome", search.getIntent().getStringExtra(SearchNoticeActivity.EXTRA_SEARCH_TYPE));
        // the bar promises what the search finds
        assertEquals(((TextView) search.findViewById(R.id.search_input)).getHint().toString(), text(find(main, R.id.search_rl), R.id.search_text));
    }

    @Test
    public void aNewsItemOpensItsPageAndIsCountedAgainWhenThePageAnswers() throws Exception {
        MainFunctionActivity main = openTopline();
        // the list's own counts are in before the page opens, so they cannot land after its answer
        await(() -> findText(find(main, R.id.topline_rv), "赞 88 评论 15") != null);
        // Tapping the title opens the news detail screen.
        tapText(main, "京交会志愿者服务时长破万小时");
        Activity detail = startNext(NewsDetailActivity.class);
        await(() -> findText(detail.getWindow().getDecorView(), "京交会志愿者服务时长破万小时。") != null);
        // meanwhile the news gets a like on the server
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(null)).getAsJsonObject("topline").getAsJsonObject("lists").getAsJsonArray("news")
                .get(9).getAsJsonObject().addProperty("likeCount", 89);
        // Even a cancelled result from the detail screen is expected to fetch the counts again.
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_CANCELED, null);
        await(() -> findText(find(main, R.id.topline_rv), "赞 89 评论 15") != null);
    }

    @Test
    public void theHeaderAppsOpenTheTrendsAnAppAGroupAndAPage() throws Exception {
        MainFunctionActivity main = openTopline();
        View page = main.findViewById(R.id.topline_ptr);
        // the trends' count of unread
        await(() -> findText(page, "动态") != null && findText((View) findText(page, "动态").getParent(), "3") != null);
        // The trends app opens the interaction list.
        tapText(main, "动态");
        Activity trends = startNext(InteractListActivity.class);
        await(() -> findText(trends.getWindow().getDecorView(), "李老师：论坛嘉宾的分享收获满满") != null);
        // The main activity keeps taking taps after other screens have started.
        tapText(main, "全部服务");
        startNext(CustomManagerAppActivity.class);
        tapText(main, "服贸论坛");
        // The forum opens on the group passed under EXTRA_GROUP_FEED_ID.
        assertEquals("g_5001", startNext(ForumMainActivity.class).getIntent().getStringExtra(ForumMainActivity.EXTRA_GROUP_FEED_ID));
        tapText(main, "展会官网");
        assertEquals("http://h5.homepage.example/official.html", nextUrl());
        // The tap is also logged under the SensorsAnalytics tag; only the latest entry is checked.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("SensorsAnalytics");
        assertEquals("HeadLinesService 2005 展会官网", events.get(events.size() - 1).msg);
    }

    @Test
    public void aRecycledAppTileShowsNoBadgeOfItsFormerApp() {
        // The adapter is tested alone, outside any activity or list.
        ToplineAppServicedapter apps = new ToplineAppServicedapter(RuntimeEnvironment.getApplication());
        apps.setList(new ArrayList<>(JsonConversionUtil.fromJsonList("[{\"appTitle\": \"动态\", \"appIdentify\": 2},"
                + " {\"appTitle\": \"展会官网\", \"appIdentify\": 1}]", AppServiceBean.class)));
        // A trends event with a count of 3 gives the tile of the trends app its corner badge.
        apps.updateTrendsMessage(JsonConversionUtil.fromJson("{\"type\": \"1\", \"cornerCount\": 3}", RefreshIndicatorEvent.class));
        View tile = apps.getView(0, null, null);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.interact_trends_corner).getVisibility());
        // Passing the first tile back in as the old view makes the adapter reuse it for the second
        // app, as a scrolling list would.
        apps.getView(1, tile, null);
        // The badge must be reset on reuse: INVISIBLE, not left showing from the trends app.
        assertEquals(View.INVISIBLE, tile.findViewById(R.id.interact_trends_corner).getVisibility());
    }

    @Test
    public void aTopicOpensItsNewsAndTheBannerPagesPlayAndOpenTheirLinks() throws Exception {
        MainFunctionActivity main = openTopline();
        await(() -> findText(main.findViewById(R.id.topline_ptr), "#数字贸易新机遇#") != null);
        tapText(main, "#数字贸易新机遇#");
        // A topic opens the interaction list showing that topic's news and its title.
        Activity topic = startNext(InteractListActivity.class);
        await(() -> findText(topic.getWindow().getDecorView(), "跨境电商展区签约额创新高") != null);
        assertNotNull(findText(topic.getWindow().getDecorView(), "#数字贸易新机遇#"));
        ViewPager banner = (ViewPager) ((ViewGroup) find(main, R.id.topline_header_banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("http://h5.homepage.example/expo.html", nextUrl());
        // Within 3000 ms of looper clock the banner must have moved on by itself to its second
        // page.
        pass(3000);
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void scrollingFadesInTheSearchBarAndTappingTheTabAgainScrollsToTheTop() throws Exception {
        MainFunctionActivity main = openTopline();
        NestedScrollView scroll = (NestedScrollView) find(main, R.id.nested_scroll_view);
        View searchBg = find(main, R.id.search_bg);
        // At the top of the page the bar's background is fully clear; after a 1000 px scroll it is
        // fully opaque.
        assertEquals(0f, searchBg.getAlpha(), 0);
        scroll.scrollTo(0, 1000);
        assertEquals(1f, searchBg.getAlpha(), 0);
        // Tapping the tab that is already open scrolls the page back to the top.
        tapText(main, "头条");
        // the page scrolls smoothly, frame by frame
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        await(() -> {
            // Drawing calls computeScroll, which steps NestedScrollView's smooth scroll, so
            // without a draw each round the scroll would never advance.
            main.getWindow().getDecorView().draw(frame);
            return scroll.getScrollY() == 0 && searchBg.getAlpha() == 0;
        });
    }

    @Test
    public void aListThatFailsShowsTheEmptyPageWhoseImageReloadsOrElseAToast() throws Exception {
        int port = StubServer.start();
        // Binding to port 0 gets a free port; closing the socket leaves nothing listening on it,
        // so requests sent there fail.
        ServerSocket closed = new ServerSocket(0);
        String deadPort = String.valueOf(closed.getLocalPort());
        closed.close();
        System.setProperty("http.proxyPort", deadPort);
        try {
            // The activity is started directly, so the list's first load fails against the closed
            // port.
            MainFunctionActivity main = start(MainFunctionActivity.class, null);
            tapText(main, "头条");
            await(() -> find(main, R.id.topline_empty_hint).getVisibility() == View.VISIBLE);
            // With the server's port back, tapping the empty page's image loads the list again.
            System.setProperty("http.proxyPort", String.valueOf(port));
            find(main, R.id.topline_empty).performClick();
            await(() -> news(main).getChildCount() > 0 && find(main, R.id.topline_empty_view).getVisibility() == View.GONE);
            // The port is closed again before the pull, so the refresh fails.
            System.setProperty("http.proxyPort", deadPort);
            CusPtrClassicFrameLayout ptr = (CusPtrClassicFrameLayout) main.findViewById(R.id.topline_ptr);
            drag(ptr, 50, 400);
            // The failed refresh gives a toast and ends the refresh.
            await(() -> "网络异常，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()) && !ptr.isRefreshing());
            // The list keeps the nine items it already had.
            assertEquals(9, news(main).getAdapter().getItemCount());
        } finally {
            // The property is set for the whole JVM, so it is put back to the server's port even
            // when the test fails.
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }
}
