/*
 * Robolectric tests drive the public-WLAN screen from the home page through shadowed Wi-Fi,
 * location and connectivity services. Before each test, nearBy turns the GPS provider on, grants
 * both location permissions and sets a scan of three networks, of which only "Cafe" is secured.
 * Tests then change the Wi-Fi state, send Wi-Fi broadcasts, advance time and check the title text,
 * the list, toasts and started intents. The helpers share one application and its WifiManager, so
 * results set by scanFinds or setScanResults are what the screen reads on its next scan.
 */
package com.syvero.bjt.biz.wifibeijing;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.bjt.biz.wifibeijing.view.WifiBeijingActivity;
import com.syvero.toon.R;
import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toonlib.business.homepageround.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiBeijingTest extends HomeScreen {
    /**
     * The same two permissions are granted in setup, denied in the GPS-off test and compared, in
     * this order, with what the activity requests.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The helpers and tests share this shadowed WifiManager, so its enabled flag, scan results and
     * configured networks carry across one test.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /**
     * Runs before every test, so a test that wants GPS off, denied permissions or other networks
     * must override these settings after this method has run.
     */
    @Before
    public void nearBy() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(LOCATION);
        scanFinds("MyBeijing", "Library", "Cafe");
    }

    private void scanFinds(String... ssids) {
        ScanResult[] results = new ScanResult[ssids.length];
        for (int i = 0; i < ssids.length; i++) {
            // The BSSID ends in the index, so "MyBeijing" gets ...:00 and "Cafe" ...:02. Past ten
            // names the suffix grows to two digits. Only "Cafe" gets WPA2-PSK capabilities, and
            // every network gets level -50 on 2412 MHz, which is channel 1 in the 2.4 GHz band.
            results[i] = ShadowScanResult.newInstance(ssids[i], "00:00:00:00:00:0" + i, ssids[i].equals("Cafe") ? "[WPA2-PSK-CCMP][ESS]" : "[ESS]", -50, 2412);
        }
        // Replaces the whole scan list rather than adding to it, so a second call drops the
        // networks from setup.
        shadowOf(wifi).setScanResults(Arrays.asList(results));
    }

    /**
     * Opens the screen from its app on the home page.
     */
    private WifiBeijingActivity openWlan() {
        // Reaches the activity the way a user does, by tapping the app's label on the launched
        // home screen, and then takes the next started activity as the screen under test.
        tapText(launchHome(), "公共WLAN");
        return (WifiBeijingActivity) startNext(WifiBeijingActivity.class);
    }

    private static String title(WifiBeijingActivity wlan) {
        return ((TextView) wlan.findViewById(R.id.tv_wifi_title)).getText().toString();
    }

    private void network(NetworkInfo.State state) {
        // Only CONNECTED maps to the detailed CONNECTED state. Any other state, such as
        // DISCONNECTED, maps to detailed DISCONNECTED, and the network is reported as an available
        // Wi-Fi network with subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        // Time is advanced past 2100 ms after each broadcast, so the title checks that follow see
        // the screen after its delayed updates.
        runFor(2100);
    }

    @Test
    public void withGpsOffTheSettingsOpenThenLocationIsAskedAndTheScanRuns() {
        // Undoes nearBy's setup so the screen opens with GPS off and without location permission.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app).denyPermissions(LOCATION);
        WifiBeijingActivity wlan = openWlan();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您没有开启GPS定位功能", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // Returns from the location settings with result code 0. The test then expects the
        // activity to ask for both location permissions, and it answers with both granted.
        shadowOf(wlan).receiveResult(settings, 0, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(wlan).getLastRequestedPermission();
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(asked.requestedPermissions));
        wlan.onRequestPermissionsResult(asked.requestCode, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        runFor(2100);
        // The setup scan still contains "MyBeijing", so once permission is granted the scan is
        // expected to report it in the title.
        assertEquals("已经发现My-Beijing-WIFI", title(wlan));
    }

    @Test
    public void myBeijingIsFoundJoinedAndLeftAndAnotherNetworkJoined() {
        WifiBeijingActivity wlan = openWlan();
        runFor(2100);
        assertEquals("已经发现My-Beijing-WIFI", title(wlan));
        ListView list = (ListView) wlan.findViewById(R.id.wifi_listsss);
        // Only 2 of the 3 scanned networks are expected in the list, and position 0 is later shown
        // as "Library".
        assertEquals(2, list.getAdapter().getCount());

        tapText(wlan, "连接My-Beijing-WIFI");
        network(NetworkInfo.State.CONNECTED);
        assertEquals("My-Beijing-WIFI", title(wlan));
        // After joining, the layout for disconnecting is expected to be visible.
        assertEquals(View.VISIBLE, wlan.findViewById(R.id.break_layout).getVisibility());

        tapText(wlan, "安全断开");
        network(NetworkInfo.State.DISCONNECTED);
        assertEquals("已经发现My-Beijing-WIFI", title(wlan));

        // Clicks position 0 without a row view, so the click is handled from the position alone.
        list.performItemClick(null, 0, 0);
        network(NetworkInfo.State.CONNECTED);
        assertEquals("Library", title(wlan));
        assertEquals("Library  已连接", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_wifi_ssid)).getText().toString());
        // a secured network that was never saved is not joined without its password
        list.performItemClick(null, 1, 1);
        assertEquals(2, wifi.getConfiguredNetworks().size());
    }

    @Test
    public void withWifiOffItIsTurnedOnAndTheScanTellsWhatIsNear() {
        wifi.setWifiEnabled(false);
        // With Wi-Fi off and "MyBeijing" left out of the scan, the title after enabling counts
        // hotspots, and the 2 matches the two names scanned here.
        scanFinds("Library", "Cafe");
        WifiBeijingActivity wlan = openWlan();
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        runFor(2100);
        assertEquals("WlAN未开启，点击按钮设置开启", title(wlan));

        tapText(wlan, "开启WIAN，连接无线");
        assertEquals("WiFi已开启", ShadowToast.getTextOfLatestToast());
        // A longer wait than after a broadcast, 4100 ms, is given for enabling and scanning to
        // finish before the checks.
        runFor(4100);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("附近发现了2个热点", title(wlan));

        // An empty scan followed by a manual refresh is expected to show the title for no Wi-Fi
        // nearby.
        shadowOf(wifi).setScanResults(Arrays.<ScanResult>asList());
        wlan.findViewById(R.id.btn_refresh).performClick();
        assertEquals("你似乎来到了没有WiFi的荒野", title(wlan));
    }

    @Test
    public void wifiTurnedOnElsewhereBeforeTheFirstScanAndOffAgainAfterMyBeijingWasFound() {
        wifi.setWifiEnabled(false);
        WifiBeijingActivity wlan = openWlan();
        // Wi-Fi is enabled with no broadcast, so the found network must be picked up during the
        // 2100 ms that follow.
        wifi.setWifiEnabled(true);
        runFor(2100);
        assertEquals("已经发现My-Beijing-WIFI", title(wlan));

        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // After the disabled broadcast and 1100 ms, the enable button is tapped, and Wi-Fi is
        // expected to be on again with the enable toast.
        runFor(1100);
        tapText(wlan, "开启WIAN，连接无线");
        assertEquals("WiFi已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void theQuestionsFoldTheLinkAndTheFeedbackOpenTheirPages() {
        WifiBeijingActivity wlan = openWlan();
        View answer = wlan.findViewById(R.id.rl_content_second);
        tapText(wlan, "如何连接MyBeijing？");
        assertEquals(View.VISIBLE, answer.getVisibility());
        tapText(wlan, "如何连接MyBeijing？");
        // The hide is asserted only after 500 ms have run, while the show is checked at once after
        // the first tap.
        runFor(500);
        assertEquals(View.GONE, answer.getVisibility());

        TextView first = (TextView) wlan.findViewById(R.id.wifi_title_one);
        ((Spanned) first.getText()).getSpans(0, first.length(), ClickableSpan.class)[0].onClick(first);
        assertEquals("http://www.mybeijingwlan.com", nextStarted().getStringExtra(AppDisplayActivity.EXTRA_URL));

        tapText(wlan, "反馈");
        // The feedback page opens asynchronously, so the test polls until an activity start is
        // queued.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Uri page = Uri.parse(nextStarted().getStringExtra(AppDisplayActivity.EXTRA_URL));
        assertEquals("/wlan/feedback.html", page.getPath());
        // The page URL carries the signed-in token, expected to begin with "10001-", and
        // original=1.
        assertTrue(page.getQueryParameter("token").startsWith("10001-"));
        assertEquals("1", page.getQueryParameter("original"));

        // Replacing the stored person token with "expired" makes the next feedback tap expected to
        // end in the login-expired toast rather than the page.
        BJSharedPreferencesUtil.getInstance().putPersonToken("expired");
        tapText(wlan, "反馈");
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
