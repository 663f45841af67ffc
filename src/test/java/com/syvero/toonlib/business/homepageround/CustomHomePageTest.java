/*
 * Exercises the home page inside the main activity against the stub server: loading and caching
 * the server's page, the offline path, server error codes as toasts, pull to refresh, app taps,
 * header entries, the card's QR screen, headlines and the real-name block. It relies on HomeScreen
 * to launch, run the main looper until conditions hold and start the activities the app asks for,
 * and reads singletons such as HomePreferencesUtil, RealNameAuthUtil and VirtualCardBean to see
 * what the page stored. Tests that install global hooks or read private fields through reflection
 * reset what they change in a finally block.
 */
package com.syvero.toonlib.business.homepageround;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.jingjiaohui.views.JCompanyListActivity;
import com.syvero.stub.CameraScanActivity;
import com.syvero.toon.business.frame.view.FrameActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.interact.NewsDetailActivity;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.ArrayListAdapter;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardUserBean;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.view.CustomManagerAppActivity;
import com.syvero.toonlib.business.homepageround.widget.QrCodeActivity;
import com.syvero.toonlib.db.FirstPageInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomHomePageTest extends HomeScreen {


    @Test
    public void opensWithTheServersPageAndCachesIt() {
        MainFunctionActivity activity = launchHome();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mc_hplist);
        // one section per group of the server's page, in every style
        assertEquals(11, list.getAdapter().getItemCount());
        // The weather arrives apart from the page, so it is waited for.
        waitFor(() -> "26℃".equals(text(activity, R.id.weatherText)));
        assertEquals("限行 3和8", text(activity, R.id.limit_iconText));
        assertEquals("搜索展商、服务、活动", text(activity, R.id.search_text));
        // The certified block shows once the real-name info arrives, and the uncertified block
        // must then be hidden.
        waitFor(() -> activity.findViewById(R.id.already_attestation).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.no_attestation).getVisibility());
        // The page's apps must be cached in preferences after loading.
        assertNotNull(HomePreferencesUtil.getInstance().getHomeApps());
        assertEquals("L2", RealNameAuthUtil.getInstance().readRealNameInfo().getData().getStatusCode());
    }

    @Test
    public void withoutNetworkTheCachedPageShowsAndTheUserIsTold() {
        launchHome();
        // The first launch fills the cache and is destroyed, so the second launch starts fresh
        // with no network.
        destroyActivities();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainFunctionActivity activity = launchHome();
        // The same eleven sections come from the cache.
        assertEquals(11, ((RecyclerView) activity.findViewById(R.id.mc_hplist)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerErrorCodeReachesTheUserAsAToast() {
        // Stores a user that the server does not know, without signing in, so the page load gets
        // the server's unknown-user error as a toast.
        SharedPreferencesUtil.getInstance().putUser("1", "13000000000", "device");
        start(MainFunctionActivity.class, null);
        waitFor(() -> ShadowToast.showedToast("用户不存在"));
        // a wrong person token is refused too
        signIn(0);
        // A person token the server does not accept brings the session-expired toast.
        BJSharedPreferencesUtil.getInstance().putPersonToken("expired");
        start(MainFunctionActivity.class, null);
        waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
    }

    @Test
    public void pullToRefreshReloadsFromTheServer() throws Exception {
        MainFunctionActivity activity = launchHome();
        // Clearing the cached apps lets the wait below see that the refresh reached the server and
        // saved again.
        HomePreferencesUtil.getInstance().setHomeApps(null);
        // the frame's release of a pull, without its scroll animation (whose clock does not run here)
        PtrFrameLayout frame = (PtrFrameLayout) activity.findViewById(R.id.rotate_header_web_view_frame);
        // Reflection reads the frame's private handler so the refresh can be started without a
        // pull gesture.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
        waitFor(() -> HomePreferencesUtil.getInstance().getHomeApps() != null);
    }

    @Test
    public void tappingAnAppOpensItsPageRouteOrAllServices() {
        MainFunctionActivity activity = launchHome();
        // A web app opens AppDisplayActivity with its URL, a native app opens its own activity,
        // and both all entries open the app manager.
        tapText(activity, "交通出行");
        Intent page = nextStarted();
        assertEquals(AppDisplayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.homepage.example/traffic.html", page.getStringExtra(AppDisplayActivity.EXTRA_URL));
        tapText(activity, "展商名录");
        startNext(JCompanyListActivity.class);
        tapText(activity, "全部");
        startNext(CustomManagerAppActivity.class);
        tapText(activity, "全部服务");
        startNext(CustomManagerAppActivity.class);
    }

    @Test
    public void theHeaderOpensScanWeatherWarningAndTheCardsQrCode() {
        MainFunctionActivity activity = launchHome();
        tapText(activity, "高温黄色预警");
        assertEquals("http://h5.homepage.example/warning.html", nextStarted().getStringExtra(AppDisplayActivity.EXTRA_URL));

        tapText(activity, "扫一扫");
        // The scan request is recorded some time after the tap, so the wait is for it to appear.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity scanner = startNext(CameraScanActivity.class);
        // The scanner's form is the first child of the content view; its first child is the text
        // field.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("http://h5.homepage.example/scanned.html");
        tapText(scanner, "识别");
        assertEquals("http://h5.homepage.example/scanned.html", nextStarted().getStringExtra(AppDisplayActivity.EXTRA_URL));
        // a card's code opens its page (the route that 扫一扫 takes: a second tap within 2 s is dropped)
        route("scanProvider", "/openScan", "activity", activity, "handleResult", 1);
        scanner = startNext(CameraScanActivity.class);
        form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("toon://frameProvider/openFrame?beVisitFeedId=o_2001");
        tapText(scanner, "识别");
        assertEquals("o_2001", startNext(FrameActivity.class).getIntent().getStringExtra("beVisitFeedId"));

        // a card left by an earlier test is there at once: wait for this sign-in's card number too
        waitFor(() -> VirtualCardBean.getInstance().getVirtualCard() != null && HomePreferencesUtil.getInstance().getVirtuaNumber() != null);
        tapText(activity, "京交会卡");
        // The card entry opens the QR screen, whose code image is drawn asynchronously.
        QrCodeActivity qr = (QrCodeActivity) startNext(QrCodeActivity.class);
        ImageView code = (ImageView) qr.findViewById(R.id.iv_qr_code);
        waitFor(() -> code.getDrawable() != null);
        // the code is made again on refresh
        Object first = code.getDrawable();
        qr.findViewById(com.syvero.toon.R.id.header_right_icon).performClick();
        idle();
        // The header icon opens an option dialog, whose second option is the refresh.
        View refresh = ShadowDialog.getLatestDialog().findViewById(R.id.rv_option_2);
        refresh.performClick();
        // Waits until a different drawable object is set; assertNotSame then confirms it.
        waitFor(() -> code.getDrawable() != first);
        assertNotSame(first, code.getDrawable());
    }

    @Test
    public void theCardsQrScreenOpenedWithoutAnEntryTypeShowsAndRefreshesTheCode() {
        launchHome();
        waitFor(() -> VirtualCardUserBean.getInstance().getUser() != null && HomePreferencesUtil.getInstance().getVirtuaNumber() != null);
        // The intent carries only the card id and type, no entry type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)
                .putExtra("card_id", HomePreferencesUtil.getInstance().getVirtuaNumber()).putExtra("card_type", "virtualcard");
        QrCodeActivity qr = start(QrCodeActivity.class, intent);
        ImageView code = (ImageView) qr.findViewById(R.id.iv_qr_code);
        waitFor(() -> code.getDrawable() != null);
        // The image is cleared so the wait below can only pass if the refresh sets a new one.
        code.setImageDrawable(null);
        qr.findViewById(com.syvero.toon.R.id.header_right_icon).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_option_2).performClick();
        waitFor(() -> code.getDrawable() != null);
    }

    @Test
    public void aRowMadeFromAnotherItemsRowShowsNoTextOfThatItem() {
        MainFunctionActivity activity = launchHome();
        // the own menu's 全部 has no subtitle; the row of 展商名录 is reused for it, in both styles
        List<GridView> grids = new ArrayList<>();
        for (String title : new String[]{"全部", "全部服务"}) {
            View row = findText(activity.getWindow().getDecorView(), title);
            // Walks up from the text view to the GridView that holds it.
            while (!(row instanceof GridView)) {
                row = (View) row.getParent();
            }
            grids.add((GridView) row);
        }
        ArrayList<FirstPageInfo> mine = ((ArrayListAdapter<FirstPageInfo>) grids.get(0).getAdapter()).getList();
        ((ArrayListAdapter<FirstPageInfo>) grids.get(1).getAdapter()).setList(mine);
        for (GridView grid : grids) {
            // The row made for position 0 is passed as the reused view for the last item, so that
            // row must be fully rewritten for it.
            View row = grid.getAdapter().getView(mine.size() - 1, grid.getAdapter().getView(0, null, grid), grid);
            assertEquals("全部", text(row, R.id.titleTextview));
            // The reused row must not keep the subtitle of the item it was made for.
            assertEquals("", text(row, R.id.subtitleTextview));
        }
    }

    @Test
    public void aClosedHomePageAsksNoMoreAfterAnAuthRefresh() throws Exception {
        launchHome();
        List<Throwable> errors = new ArrayList<>();
        // Errors that reach no subscriber are collected here instead of being thrown.
        RxJavaHooks.setOnError(errors::add);
        try {
            RxBus.getInstance().send(new RefreshAuthStatueEvent());
            idle();
            // Activities are destroyed while the event's second round is still pending.
            destroyActivities();
            // the event's second round was due a second later
            Thread.sleep(1500);
            // Comparing the list's string with "[]" puts any stray error into the failure message.
            assertEquals("[]", errors.toString());
        } finally {
            // Resets the hook so later tests get RxJava's default error handling.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void theUncertifiedBlockOpensTheAuditOrSaysItIsUnderReview() {
        // User 2 has no audit, so tapping the uncertified block opens the introduction to
        // certification.
        signIn(2);
        MainFunctionActivity activity = launchHome();
        waitFor(() -> activity.findViewById(R.id.no_attestation).getVisibility() == View.VISIBLE);
        // The tap's choice depends on the cached status, so the tap waits until it is stored.
        waitFor(() -> RealNameAuthUtil.getInstance().readRealNameStatus() != null);
        tapText(activity, activity.getString(R.string.home_not_certified));
        startNext(AuthenticationIntroduceActivity.class);

        destroyActivities();
        signIn(1);
        MainFunctionActivity underReview = launchHome();
        // User 1's basic audit status "2" means the tap below must bring the under-review toast
        // instead.
        waitFor(() -> "2".equals(RealNameAuthUtil.getInstance().readRealNameStatus().getData().getBasicAuditStatus().getStatus()));
        tapText(underReview, underReview.getString(R.string.home_not_certified));
        assertEquals(underReview.getString(R.string.authentication_hint_unauthorized_audit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeadlinesOpenTheirNewsAndTheIconTheHeadlinesTab() {
        MainFunctionActivity activity = launchHome();
        tapText(activity, "第六届京交会今日在国家会议中心开幕");
        NewsDetailActivity news = (NewsDetailActivity) startNext(NewsDetailActivity.class);
        // The news content loads asynchronously, so the wait is for any text.
        waitFor(() -> ((TextView) news.findViewById(com.syvero.toon.R.id.news_content)).length() > 0);
        tapText(activity, "4号馆今日15:00临时闭馆布展");
        assertEquals(AppDisplayActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((ImageView) activity.findViewById(R.id.iv_icon)).performClick();
        // The icon must select the fourth tab of the main tab bar.
        assertEquals(true, ((ViewGroup) activity.findViewById(com.syvero.toon.R.id.main_tab_bar)).getChildAt(3).isSelected());
    }
}
