/*
 * Checks that the main activity opens with its home tab selected, and that the router's
 * mainProvider routes switch tabs on a live activity or start the activity at a tab when given the
 * Application as context. The static isRunning flag is read directly: it must be set after setup
 * and cleared after destroy. Tabs are identified by their child index in the main tab bar.
 */
package com.syvero.toon.business.main.view;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.solbeto.router.AndroidRouter;
import com.syvero.stub.StubServer;
import com.syvero.toon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFunctionActivityTest {

    /**
     * Returns the index of the selected child of the tab bar, or -1 when none is selected; the
     * assertion inside fails the test if a second child is also selected, so exactly one selected
     * tab is enforced along the way.
     */
    private static int selectedTab(MainFunctionActivity activity) {
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.main_tab_bar);
        int selected = -1;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if (tabBar.getChildAt(i).isSelected()) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    /**
     * Builds the argument map the switch route reads: the context to act on, which decides between
     * switching and starting, and the tab index.
     */
    private static Map<String, Object> params(Object context, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("index", index);
        return params;
    }

    @Test
    public void launcherOpensOnHomeTabAndTheRouterSwitchesTabs() {
        StubServer.start();
        ActivityController<MainFunctionActivity> controller = Robolectric.buildActivity(MainFunctionActivity.class).setup();
        MainFunctionActivity activity = controller.get();
        // setup has already run create, start and resume, so the flag must be set by now.
        assertTrue(MainFunctionActivity.isRunning);
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.main_tab_bar)).getChildCount());
        // TAB_HOME is compared as an index into the tab bar's children.
        assertEquals(MainFunctionActivity.TAB_HOME, selectedTab(activity));

        AndroidRouter.open("toon", "mainProvider", "/switchMainActivityForTab", params(activity, 3)).call();
        assertEquals(3, selectedTab(activity));
        // Index 9 is past the four tabs, so the route must leave tab 3 selected instead of
        // changing it.
        AndroidRouter.open("toon", "mainProvider", "/switchMainActivityForTab", params(activity, 9)).call();
        assertEquals(3, selectedTab(activity));
        // getValue hands back the route's result; with the activity alive it must be true.
        assertEquals(true, AndroidRouter.open("toon", "mainProvider", "/isExistMainActivity", null).getValue());

        ((ViewGroup) activity.findViewById(R.id.main_tab_bar)).getChildAt(0).performClick();
        assertEquals(0, selectedTab(activity));
        // onNewIntent is called directly with the same INDEX_PAGE extra that the route puts on a
        // start intent; a value of 1 selects the second tab.
        activity.onNewIntent(new Intent().putExtra(MainFunctionActivity.INDEX_PAGE, 1));
        assertEquals(1, selectedTab(activity));

        controller.destroy();
        assertFalse(MainFunctionActivity.isRunning);
    }

    @Test
    public void openingFromOutsideTheScreenStartsItAtTheTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The Application is not the running activity, so instead of switching a tab the route
        // must start the activity with the index as an extra.
        AndroidRouter.open("toon", "mainProvider", "/switchMainActivityForTab", params(app, 3)).call();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainFunctionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra(MainFunctionActivity.INDEX_PAGE, -1));
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // route must set it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
