package com.telnevio.simpletallycounter;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int background = 0x7f020000;
		public static final int decrbtndis = 0x7f020001;
		public static final int decrbtndown = 0x7f020002;
		public static final int decrbtnup = 0x7f020003;
		public static final int decrbuttonstates = 0x7f020004;
		public static final int hline = 0x7f020005;
		public static final int ic_launcher = 0x7f020006;
		public static final int incrbtndis = 0x7f020007;
		public static final int incrbtndown = 0x7f020008;
		public static final int incrbtnup = 0x7f020009;
		public static final int incrbuttonstates = 0x7f02000a;
		public static final int resbtndis = 0x7f02000b;
		public static final int resbtndown = 0x7f02000c;
		public static final int resbtnup = 0x7f02000d;
		public static final int resetbuttonstates = 0x7f02000e;
	}

	public static final class id {
		public static final int adsLayout = 0x7f090000;
		public static final int border = 0x7f090007;
		public static final int buttonholder = 0x7f090004;
		public static final int decr = 0x7f090006;
		public static final int frame = 0x7f090001;
		public static final int imageView1 = 0x7f090002;
		public static final int incr = 0x7f090009;
		public static final int left = 0x7f09000a;
		public static final int menu_settings = 0x7f09000b;
		public static final int outer = 0x7f090003;
		public static final int reset = 0x7f090005;
		public static final int tally = 0x7f090008;
	}

	public static final class layout {
		public static final int activity_tally = 0x7f030000;
	}

	public static final class menu {
		public static final int activity_tally = 0x7f080000;
	}

	public static final class raw {
		public static final int incrdecr = 0x7f050000;
		public static final int reset = 0x7f050001;
	}

	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int hello_world = 0x7f060001;
		public static final int menu_settings = 0x7f060002;
	}

	public static final class style {

		public static final int AppBaseTheme = 0x7f070000;

		public static final int AppTheme = 0x7f070001;
	}

	public static final class xml {
		public static final int settings = 0x7f040000;
	}
}
