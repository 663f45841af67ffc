/*
 * Robolectric tests of the home page's services screen, its search screen and the local database
 * that keeps the user's own menu. Each test starts from the home screen through the inherited
 * HomeScreen helpers, drives views by their text or id, and checks the screen or page that opens
 * next, the latest toast, and what MyAppDB and HomeDataUtil return. The last two tests close
 * HomepageDBMgr and write the 10001BJDB file by hand at version 1 before the app opens it again,
 * so they depend on that file name and on the manager being able to reopen.
 */
package com.syvero.toonlib.business.homepageround;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;
import com.syvero.toonlib.business.homepageround.models.MyAppDB;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.view.CustomManagerAppActivity;
import com.syvero.toonlib.business.homepageround.view.SearchNoticeActivity;
import com.syvero.toonlib.db.FirstPageInfo;
import com.syvero.toonlib.db.HomepageDBMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest extends HomeScreen {

    /**
     * Keeps each app's title in list order, so a whole list can be compared as one string such as
     * "[交通出行]".
     */
    private static List<String> titles(List<FirstPageInfo> apps) {
        List<String> titles = new ArrayList<>();
        for (FirstPageInfo app : apps) {
            titles.add(app.getAppTitle());
        }
        return titles;
    }

    @Test
    public void theServicesScreenSavesTheOwnMenuThatTheHomePageShows() {
        MainFunctionActivity home = launchHome();
        tapText(home, "全部");
        Activity services = startNext(CustomManagerAppActivity.class);
        // The services list fills after the screen starts, so the test waits for an app it is
        // about to tap before entering edit mode.
        waitFor(() -> findText(services.getWindow().getDecorView(), "失物招领") != null);
        tapText(services, "编辑");
        tapText(services, "失物招领");
        tapText(services, "完成");
        // The save is seen through its toast; the database checks below only make sense once that
        // toast has appeared.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one app is kept, the one tapped while editing.
        assertEquals(1, MyAppDB.getInstance().getAppList().size());
        // toBlocking().first() blocks until the observable emits, so the stored state can be
        // checked in line with the test.
        assertEquals("1014", new CustomHomePageModel().getStateHomePage().toBlocking().first());
        // Only groups marked custom are checked; in each one the saved app comes first, followed
        // by 全部.
        for (AppGroupsBean group : HomeDataUtil.updateHomepageAppsData().getAppGroups()) {
            if (group.isCustom()) {
                assertEquals("[失物招领, 全部]", titles(group.getAppInfoList()).toString());
            }
        }
        // out of editing, a tap opens the app
        tapText(services, "医疗急救");
        // The started intent carries the page address under AppDisplayActivity.EXTRA_URL.
        Intent page = nextStarted();
        assertEquals("http://h5.homepage.example/medical.html", page.getStringExtra(AppDisplayActivity.EXTRA_URL));
        // the edit button sits at the right of the back button, which closes the screen
        View back = services.findViewById(com.syvero.toon.R.id.header_back);
        // Equal edges pass, so the two buttons may touch but not overlap.
        assertTrue(back.getRight() <= services.findViewById(com.syvero.toon.R.id.header_right).getLeft());
        back.performClick();
        assertTrue(services.isFinishing());
    }

    @Test
    public void aGroupsMoreListsTheServicesOfThatGroup() {
        MainFunctionActivity home = launchHome();
        // The group title's parent is taken as the header, so the lookup of R.id.more below finds
        // that group's button and not another group's.
        View header = (View) findText(home.getWindow().getDecorView(), "展会服务").getParent();
        header.findViewById(R.id.more).performClick();
        Activity services = startNext(CustomManagerAppActivity.class);
        waitFor(() -> findText(services.getWindow().getDecorView(), "摇一摇") != null);
        // An app shown in the full list (see the first test) must be absent when only one group is
        // listed.
        assertNull(findText(services.getWindow().getDecorView(), "失物招领"));
    }

    @Test
    public void theSearchBarFindsTheServersAppsAndOpensThem() {
        MainFunctionActivity home = launchHome();
        home.findViewById(R.id.search_view).performClick();
        SearchNoticeActivity search = (SearchNoticeActivity) startNext(SearchNoticeActivity.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("没有这种服务");
        search.findViewById(R.id.search_button).performClick();
        // A term that matches nothing shows the empty view instead of results.
        waitFor(() -> search.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE);
        ((EditText) search.findViewById(R.id.search_input)).setText("交通");
        search.findViewById(R.id.search_button).performClick();
        ListView results = (ListView) search.findViewById(R.id.search_results);
        // "交通" is expected to match exactly one app.
        waitFor(() -> results.getCount() == 1);
        // Clicks the first row by position, with no row view passed.
        results.performItemClick(null, 0, 0);
        Intent page = nextStarted();
        assertEquals("http://h5.homepage.example/traffic.html", page.getStringExtra(AppDisplayActivity.EXTRA_URL));
    }

    @Test
    public void anOldOwnMenuKeepsItsAppsWhenTheDatabaseMovesToVersionTwo() {
        // The manager is closed before the file is deleted and rewritten under it.
        HomepageDBMgr.getInstance().close();
        AppContextUtils.getAppContext().deleteDatabase("10001BJDB");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(AppContextUtils.getAppContext().getDatabasePath("10001BJDB"), null);
        // The old table holds only an id, an app id and a title.
        old.execSQL("CREATE TABLE FIRST_PAGE_INFO (_id INTEGER PRIMARY KEY AUTOINCREMENT, APP_ID TEXT, APP_TITLE TEXT)");
        old.execSQL("INSERT INTO FIRST_PAGE_INFO (APP_ID, APP_TITLE) VALUES ('1006', '交通出行')");
        // Version 1 makes the next open treat the file as an old database that has to move to
        // version two.
        old.setVersion(1);
        old.close();
        HomepageDBMgr.getInstance().open();
        // The row written by hand must survive the move with its title.
        assertEquals("[交通出行]", titles(MyAppDB.getInstance().getAppList()).toString());
    }

    @Test
    public void aDatabaseThatCannotMoveToVersionTwoStaysAtVersionOne() {
        HomepageDBMgr.getInstance().close();
        AppContextUtils.getAppContext().deleteDatabase("10001BJDB");
        // a version one database without the menu table
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(AppContextUtils.getAppContext().getDatabasePath("10001BJDB"), null);
        old.setVersion(1);
        old.close();
        // The database is opened through the router's /initDB route rather than through
        // HomepageDBMgr directly.
        AndroidRouter.open("toon", "mainProvider", "/initDB", null).call();
        old = SQLiteDatabase.openOrCreateDatabase(AppContextUtils.getAppContext().getDatabasePath("10001BJDB"), null);
        // The failed move must leave the stored version at 1.
        assertEquals(1, old.getVersion());
        old.close();
        // No app comes back from a database whose table never existed.
        assertEquals(0, MyAppDB.getInstance().getAppList().size());
    }
}
