package me.dm7.barcodescanner.core;

public final class R {

	

	private R() {
	}

	public static final class color {
		public static final int viewfinder_border;
		public static final int viewfinder_laser;
		public static final int viewfinder_mask;
		static {
			viewfinder_border = 0x7f060208;
			viewfinder_laser = 0x7f060209;
			viewfinder_mask = 0x7f06020a;
		}

		private color() {
		}
	}

	public static final class id {
		public static final int camera_preview = 0x7f09010a;
		public static final int view_finder_view = 0x7f090a11;

		private id() {
		}
	}

	public static final class integer {
		public static final int viewfinder_border_length;
		public static final int viewfinder_border_width;
		static {
			viewfinder_border_length = 0x7f0a0022;
			viewfinder_border_width = 0x7f0a0023;
		}

		private integer() {
		}
	}

	public static final class layout {
		public static final int merge_camera_preview_view_finder = 0x7f0c0233;

		private layout() {
		}
	}

}
