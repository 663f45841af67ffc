/*
 * Robolectric tests cover the venue map, opened from the home tab, whose markers, info windows and
 * location dot are read as children of the map view. openMap waits for the 8 markers of the first
 * tab. fix feeds a GPS location to the shadowed LocationManager, which the route actions wait for.
 * Route requests are expected to go to a web page in AppDisplayActivity, or to a map app's route
 * URI once that app's package is installed. A parking search whose answer arrives after the user
 * switched tabs must add no markers.
 */
package com.syvero.jingjiaohui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.jingjiaohui.views.JMapServiceActivity;
import com.syvero.toon.R;
import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toonlib.business.homepageround.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JMapServiceTest extends HomeScreen {

    /**
     * Opens the venue map from the home tab's app.
     */
    private Activity openMap() {
        tapText(launchHome(), "展馆地图");
        Activity map = startNext(JMapServiceActivity.class);
        // The first tab is expected to place 8 markers before any test acts.
        waitFor(() -> markers(map).size() == 8);
        return map;
    }

    private static ViewGroup mapView(Activity map) {
        return (ViewGroup) map.findViewById(R.id.mv_map);
    }

    /** The markers the map shows, by their icons. */
    private static List<View> markers(Activity map) {
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < mapView(map).getChildCount(); i++) {
            View child = mapView(map).getChildAt(i);
            // Matches the exact ImageView class, so subclasses and the plain-View location dot are
            // left out.
            if (child.getClass() == android.widget.ImageView.class) {
                markers.add(child);
            }
        }
        return markers;
    }

    private static boolean locatedInTheMiddle(Activity map) {
        idle();
        for (int i = 0; i < mapView(map).getChildCount(); i++) {
            View dot = mapView(map).getChildAt(i);
            if (dot.getClass() == View.class) {
                // The first plain View child is taken as the dot, and the check is whether its
                // center lies within 2 px of the map's center on both axes. With a map 1000 px
                // wide, a dot 20 px wide and translationX 490, the center is at 500, so it counts.
                // With no dot, the result is false.
                return Math.abs(dot.getTranslationX() + dot.getWidth() / 2f - mapView(map).getWidth() / 2f) < 2
                        && Math.abs(dot.getTranslationY() + dot.getHeight() / 2f - mapView(map).getHeight() / 2f) < 2;
            }
        }
        return false;
    }

    private static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The current time is set so the location carries a fix time, and idling afterwards
        // delivers it to listeners before the caller asserts.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    @Test
    public void aMarkersInfoWindowLeadsToTheWebRoute() {
        Activity map = openMap();
        tapText(map, "交通");
        View marker = markers(map).get(2);
        marker.performClick();
        // A second tap on the same marker is expected to close its info window, and a third to
        // open it again.
        marker.performClick();
        assertTrue(findText(mapView(map), "新闻中心") == null);
        marker.performClick();
        ((View) findText(mapView(map), "新闻中心").getParent()).performClick();
        // The route waits for a location fix. The web URL puts longitude before latitude, so the
        // fix 39.99, 116.38 appears as from=116.38,39.99.
        fix(39.99, 116.38);
        Intent web = nextStarted();
        assertEquals(AppDisplayActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("路径规划", web.getStringExtra(AppDisplayActivity.EXTRA_TITLE));
        assertEquals("http://uri.amap.com/navigation?from=116.38,39.99&to=116.386788,40.000755&mode=car&src=京交会",
                web.getStringExtra(AppDisplayActivity.EXTRA_URL));
        // Once the route page starts, the info window is expected to be closed.
        assertTrue(findText(mapView(map), "新闻中心") == null);
    }

    @Test
    public void aParkingAnswerAfterTheUserTookAnotherTabAddsNothingThere() throws InterruptedException {
        Activity map = openMap();
        // both taps before the main thread hears the parking search's answer
        View screen = map.getWindow().getDecorView();
        ((View) findText(screen, "停车场").getParent()).performClick();
        ((View) findText(screen, "酒店").getParent()).performClick();
        // Waits for every thread named "poi-search" to finish, so both searches have answered
        // before the main thread handles them.
        for (Thread search : Thread.getAllStackTraces().keySet()) {
            if ("poi-search".equals(search.getName())) {
                search.join();
            }
        }
        idle();
        // After both answers are handled, 3 markers are expected, and the late parking answer adds
        // none.
        assertEquals(3, markers(map).size());
    }

    @Test
    public void theParkingTabSearchesAroundTheVenueAndAnInstalledMapAppTakesTheRoute() {
        Activity map = openMap();
        tapText(map, "停车场");
        waitFor(() -> markers(map).size() == 3);
        markers(map).get(0).performClick();
        PackageInfo app = new PackageInfo();
        // Installing the package makes the route open that app's URI for a result instead of the
        // web page.
        app.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ((View) findText(mapView(map), "国家会议中心地下停车场").getParent()).performClick();
        fix(39.99, 116.38);
        // The destination name is URI-encoded in the expected URI, while the start name is not,
        // and the fix again supplies slat and slon.
        assertEquals("amapuri://route/plan/?sname=我的位置&slat=39.99&slon=116.38&dname=" + Uri.encode("国家会议中心地下停车场") + "&dlat=39.99922&dlon=116.38801&dev=0&t=1",
                shadowOf(map).getNextStartedActivityForResult().intent.getDataString());
        // the user's location, in the middle of the map until another tab moves the camera
        assertTrue(locatedInTheMiddle(map));
        tapText(map, "交通");
        // Taking another tab moves the camera, so the dot leaves the middle. Tapping "我的位置" with a
        // new fix is expected to center it again.
        assertTrue(!locatedInTheMiddle(map));
        tapText(map, "我的位置");
        fix(39.995, 116.385);
        assertTrue(locatedInTheMiddle(map));
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the parking search fail with the search-failed toast. The port is restored
        // in finally.
        System.setProperty("http.proxyPort", "1");
        try {
            tapText(map, "停车场");
            waitFor(() -> "检索失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
