package org.altbeacon.beaconreference;

public final class R {
	public static final class string {
		public static final int menu_stop = 0x7f090979;
		public static final int app_name = 0x7f0900d1;
		public static final int unknown_device = 0x7f0913de;
		public static final int label_device_address = 0x7f0908d7;
		public static final int unknown_service = 0x7f0913df;
		public static final int connected = 0x7f09041e;
		public static final int unknown_characteristic = 0x7f0913dd;
		public static final int no_data = 0x7f090a42;
		public static final int label_data = 0x7f0908d6;
		public static final int menu_scan = 0x7f090978;
		public static final int label_state = 0x7f0908d8;
		public static final int disconnected = 0x7f09058a;
		public static final int menu_connect = 0x7f090976;
		public static final int ble_not_supported = 0x7f09016a;
		public static final int error_bluetooth_not_supported = 0x7f0905d6;
		public static final int menu_disconnect = 0x7f090977;
		public static final int title_devices = 0x7f0912a0;
	}
	public static final class layout {
		public static final int activity_ranging = 0x7f04011e;
		public static final int activity_monitoring = 0x7f0400fd;
		public static final int actionbar_indeterminate_progress = 0x7f04001b;
		public static final int listitem_device = 0x7f04050d;
		public static final int gatt_services_characteristics = 0x7f040311;
	}
	public static final class id {
		public static final int device_address = 0x7f100dbe;
		public static final int connection_state = 0x7f100dbf;
		public static final int device_name = 0x7f101382;
		public static final int monitoringText = 0x7f10066a;
		public static final int device_all = 0x7f101386;
		public static final int Button01 = 0x7f10062c;
		public static final int rangingText = 0x7f1006c8;
		public static final int device_txPower_rssi = 0x7f101385;
		public static final int device_beacon_uuid = 0x7f101383;
		public static final int data_value = 0x7f100dc0;
		public static final int device_major_minor = 0x7f101384;
		public static final int gatt_services_list = 0x7f100dc1;
		public static final int textView1 = 0x7f100639;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0b000c;
		public static final int AppTheme = 0x7f0b00b1;
	}
}
