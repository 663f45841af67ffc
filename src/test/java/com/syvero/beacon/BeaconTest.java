/*
 * Drives the beacon screens in Robolectric, starting from the home app. It covers the menu and its
 * entries, the device list, finding cards by shaking the phone among advertising beacons, opening
 * a beacon's card by touch, and the Bluetooth and location-permission hints. Each test starts with
 * Bluetooth on, BLE present and fine location granted, then changes only what it needs. Beacons
 * are added to the shadow LE scanner as scan results carrying an iBeacon frame with the fair's
 * UUID, and shakes are sent as accelerometer events. Screens are opened through the beaconProvider
 * router with the home activity as context.
 */
package com.syvero.beacon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.syvero.beacon.manager.view.BeaconDeviceMgrActivity;
import com.syvero.beacon.manager.view.BeaconSettingActivity;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailResult;
import com.syvero.beacon.user.view.BeaconShakeShakeActivity;
import com.syvero.beacon.user.view.BeaconShakeView;
import com.syvero.beacon.user.view.BeaconTouchTouchActivity;
import com.syvero.toon.business.frame.view.FrameActivity;
import com.syvero.toonlib.business.homepageround.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconTest extends HomeScreen {
    /**
     * Every advertised beacon carries this UUID; the device list shows it upper-cased.
     */
    private static final UUID UUID_OF_FAIR = UUID.fromString("6a8b1c20-3f4d-4e5a-9b7c-0d1e2f3a4b5c");
    /**
     * This is the application's sensor manager; its shadow both registers the accelerometer and
     * delivers events to the screens' listeners.
     */
    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    private BluetoothAdapter adapter;

    /**
     * Runs before each test, so every screen finds Bluetooth enabled, LE supported and location
     * granted; a test undoes one of these to reach a hint.
     */
    @Before
    public void bluetoothOn() {
        Context app = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A beacon of the fair advertising its iBeacon frame, heard at the signal strength. */
    private void advertise(int major, int minor, int rssi) {
        // The frame is 30 bytes: 9 header bytes, the 16-byte UUID as two longs, major and minor as
        // two bytes each, and one last byte. The casts to short keep the low 16 bits, so majors
        // such as 10001 fit.
        ByteBuffer frame = ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15})
                .putLong(UUID_OF_FAIR.getMostSignificantBits()).putLong(UUID_OF_FAIR.getLeastSignificantBits())
                .putShort((short) major).putShort((short) minor).put((byte) -59);
        // Each major/minor pair gets its own address: major 10001 is 0x2711, so 10001/1 becomes
        // 00:00:00:27:11:01 and 10001/2 becomes 00:00:00:27:11:02.
        BluetoothDevice device = adapter.getRemoteDevice(String.format("00:00:00:%02X:%02X:%02X", major >> 8, major & 0xFF, minor));
        // The signal strength is the result's rssi, and the last argument is the timestamp.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(frame.array()), rssi, 0));
    }

    /** The phone's accelerometer, there before a screen asks for it. */
    private Sensor accelerometer() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        return accelerometer;
    }

    /** The phone at rest, then moved sharply 150 ms later: a shake. */
    private void shakeThePhone(Sensor accelerometer) throws InterruptedException {
        // The first reading has only gravity, 9.8 on z.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        // A real 150 ms sleep separates the two readings.
        Thread.sleep(150);
        // The second reading adds 25 on x, a magnitude of sqrt(25² + 9.8²) ≈ 26.9 against 9.8 at
        // rest.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, 0, 9.8f}).build());
    }

    /**
     * Launches home, routes the path with home as context, and returns the activity of the given
     * class that the route started.
     */
    private Activity open(String path, Class<? extends Activity> screen) {
        route("beaconProvider", path, "context", launchHome());
        return startNext(screen);
    }


    @Test
    public void theHomeAppOpensTheMenuAndItsEntriesTheirScreens() {
        // Tapping the entry on home starts the beacon menu; each later tap on the menu is checked
        // only by the class name of the next started intent.
        tapText(launchHome(), "摇一摇");
        Activity menu = startNext(BeaconSettingActivity.class);
        View icon = menu.findViewById(R.id.iv_beacon_set_shake_icon);
        // The shake icon has been laid out with a non-zero width and exactly its minimum width and
        // height.
        assertTrue(icon.getWidth() > 0 && icon.getMinimumWidth() == icon.getWidth() && icon.getMinimumHeight() == icon.getHeight());
        tapText(menu, "摇一摇");
        assertEquals(BeaconShakeShakeActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapText(menu, "贴一贴");
        assertEquals(BeaconTouchTouchActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapText(menu, "设备管理");
        assertEquals(BeaconDeviceMgrActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deviceManagementListsTheUsersDevices() {
        Activity devices = open("/openBeacon", BeaconSettingActivity.class);
        tapText(devices, "设备管理");
        ListView list = (ListView) startNext(BeaconDeviceMgrActivity.class).findViewById(R.id.lv_beacon_devices);
        // The devices arrive later than the screen, so the test waits until the list has an
        // adapter.
        waitFor(() -> list.getAdapter() != null);
        // There are exactly two devices. The first one's detail joins the upper-cased UUID,
        // major/minor 10001/1, and the two entry labels.
        assertEquals(2, list.getCount());
        Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(0);
        assertEquals("名片：国家会议中心一号馆服务台", row.get("title"));
        assertEquals("6A8B1C20-3F4D-4E5A-9B7C-0D1E2F3A4B5C 10001/1  摇一摇 贴一贴", row.get("detail"));
    }

    @Test
    public void aShakeListsTheCardsOfTheBeaconsAroundAndARowOpensItsPage() throws InterruptedException {
        // The sensor exists before the screen opens; four beacons are in range, with rssi from -50
        // to -70.
        Sensor accelerometer = accelerometer();
        advertise(10001, 1, -60);
        advertise(10001, 2, -70);
        advertise(10002, 7, -65);
        advertise(10009, 9, -50);
        Activity shake = open("/openBeaconShakeShakeActivity", BeaconShakeShakeActivity.class);
        shakeThePhone(accelerometer);
        // The scan gets 3000 ms before the list is read.
        runFor(3000);
        ListView list = (ListView) shake.findViewById(R.id.lv_beacon_data);
        // Only two of the four beacons lead to a card. Row order is not fixed, so the feed ids are
        // compared as a set.
        waitFor(() -> list.getCount() == 2);
        HashSet<String> cards = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            cards.add(((TNPBeaconDeviceDetailResult) list.getItemAtPosition(i)).getFeedId());
        }
        assertEquals(new HashSet<>(Arrays.asList("o_4001", "o_4002")), cards);
        // the screen is brought up anew while it lists the cards
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(shake, new Intent());
        // The list keeps its rows after the new intent, and tapping the first row opens
        // FrameActivity with that row's feed id as beVisitFeedId.
        list.performItemClick(null, 0, 0);
        assertEquals(((TNPBeaconDeviceDetailResult) list.getItemAtPosition(0)).getFeedId(),
                startNext(FrameActivity.class).getIntent().getStringExtra("beVisitFeedId"));
    }

    @Test
    public void aShakeScreenLeftWhileItsCardsAreLookedUpIsLeftAlone() throws InterruptedException {
        Sensor accelerometer = accelerometer();
        // One beacon is enough to start a lookup.
        advertise(10001, 1, -60);
        route("beaconProvider", "/openBeaconShakeShakeActivity", "context", launchHome());
        // The activity is built with a controller from the routed intent, so the test can drive
        // its lifecycle by hand.
        ActivityController<?> shake = Robolectric.buildActivity(BeaconShakeShakeActivity.class, nextStarted()).setup();
        // This is the dialog showing before the shake, used to tell when a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        shakeThePhone(accelerometer);
        // Main-looper tasks run one at a time, at most 10000, until a dialog other than the
        // earlier one is the latest.
        for (int i = 0; i < 10000 && ShadowDialog.getLatestDialog() == before; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // the user leaves while the beacons heard are looked up
        shake.pause().stop().destroy();
        // About a second of real time (50 × 20 ms), idling each step, gives the lookup room to
        // answer after the screen is destroyed.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
        // The destroyed screen's list never got an adapter, so the late answer was not applied.
        assertNull(((ListView) shake.get().findViewById(R.id.lv_beacon_data)).getAdapter());
    }

    @Test
    public void aShakeOrScanAnimationStartedAgainStopsWithTheStop() {
        // The view is created and its layout built without an activity.
        BeaconShakeView view = new BeaconShakeView(RuntimeEnvironment.getApplication());
        View root = view.createView();
        // Each animation is started twice before its single stop, so a second start must not leave
        // an animation running that the stop misses.
        view.showShakeLoading(true);
        view.showShakeLoading(true);
        view.showScanLoading(true);
        view.showScanLoading(true);
        view.showShakeLoading(false);
        view.showScanLoading(false);
        // The rotations read right after the stops must stay the same over another 3000 ms.
        float shaken = root.findViewById(R.id.iv_shake_loading).getRotation();
        float turned = root.findViewById(R.id.iv_scan_circle).getRotation();
        runFor(3000);
        assertEquals(shaken, root.findViewById(R.id.iv_shake_loading).getRotation(), 0);
        assertEquals(turned, root.findViewById(R.id.iv_scan_circle).getRotation(), 0);
    }

    @Test
    public void aTouchScreenClosedMidScanStaysQuiet() {
        route("beaconProvider", "/openBeaconTouchTouchActivity", "context", launchHome());
        // The touch screen is destroyed 2000 ms in; the next 8000 ms must show no toast at all.
        ActivityController<?> touch = Robolectric.buildActivity(BeaconTouchTouchActivity.class, nextStarted()).setup();
        runFor(2000);
        touch.pause().stop().destroy();
        runFor(8000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTouchOpensTheNearestBeaconsCardOnceItIsCloseEnough() {
        // At first only a weak beacon, rssi -80, is heard; after 8000 ms the screen shows its
        // no-data hint.
        advertise(10001, 2, -80);
        Activity touch = open("/openBeaconTouchTouchActivity", BeaconTouchTouchActivity.class);
        runFor(8000);
        assertEquals(touch.getString(R.string.beacon_touch_no_data_hint), ShadowToast.getTextOfLatestToast());
        // A beacon at -50 is added and the rescan is tapped; the card that opens is that beacon's,
        // o_4001.
        advertise(10001, 1, -50);
        tapText(touch, "重新扫描");
        runFor(8000);
        // The card opens later, so the test waits until an activity start has been recorded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("o_4001", startNext(FrameActivity.class).getIntent().getStringExtra("beVisitFeedId"));
    }

    @Test
    public void bluetoothOffShowsTheHint() {
        // Bluetooth is turned off before the screen opens.
        shadowOf(adapter).setEnabled(false);
        open("/openBeaconTouchTouchActivity", BeaconTouchTouchActivity.class);
        assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheLocationPermissionItAsksAndScansOnceGranted() {
        // Location is denied before opening, so the screen has to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity touch = open("/openBeaconTouchTouchActivity", BeaconTouchTouchActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(touch).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The answer is passed to the activity by hand: a denial shows a toast and registers no
        // scan callback.
        touch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未获得定位权限，无法扫描蓝牙设备", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once the permission is granted, exactly one scan callback is registered.
        touch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }
}
