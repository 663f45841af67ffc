package com.syvero.toonlib.business.homepageround;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.stub.SignInStandIn;
import com.syvero.stub.StubServer;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toonlib.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its start class does, with the stub server behind it, and finds what the screen
 * shows. Activities started here are destroyed after each test.
 */
public abstract class HomeScreen {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected static void signIn(int user) {
        SignInStandIn.signIn(user);
    }

    /**
     * Starts the app for a user who has seen its guide, so it opens no guide over the home tab.
     */
    protected MainFunctionActivity launchHome() {
        BJSharedPreferencesUtil.getInstance().setShowNewerGuideMain(false);
        MainFunctionActivity activity = start(MainFunctionActivity.class, null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mc_hplist);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        StubServer.start();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * The activity that the app asked for last, or null; the app's record of it is taken.
     */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the activity that the app asked for last.
     */
    protected Activity startNext(Class<? extends Activity> expected) {
        Intent intent = nextStarted();
        assertTrue("started " + intent, intent != null && expected.getName().equals(intent.getComponent().getClassName()));
        return start(expected, intent);
    }

    /**
     * Opens the route toon://host/path with the arguments given as name, value pairs; a failed
     * route fails the test.
     */
    protected static void route(String host, String path, Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put((String) params[i], params[i + 1]);
        }
        AndroidRouter.open("toon", host, path, map).call((Reject) e -> {
            throw new AssertionError(e);
        });
    }

    protected static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("the screen did not get there");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper for millis of its clock.
     */
    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The first visible text view showing text, or null.
     */
    protected static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The text of the text view with the id.
     */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Taps the nearest view around the text that reacts to taps.
     */
    protected static void tapText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Taps the row of a list or grid that shows the text.
     */
    protected static void tapRow(Activity activity, String text) {
        View row = findText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text, row != null);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }
}
