package com.selratro.ccks;

public final class R {
	public static final class string {
		public static final int title_activity_manage_async_task = 0x7f09129d;
		public static final int title_activity_01 = 0x7f09129b;
		public static final int title_activity_02 = 0x7f09129c;
		public static final int hello_world = 0x7f09081d;
		public static final int action_settings = 0x7f090054;
		public static final int app_name = 0x7f0900d1;
		public static final int xwf = 0x7f091565;
	}
	public static final class mipmap {
		public static final int ic_launcher = 0x7f030014;
	}
	public static final class drawable {
		public static final int selratro = 0x7f020a3e;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0a001d;
		public static final int activity_vertical_margin = 0x7f0a0060;
	}
}
