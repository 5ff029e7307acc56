package com.mivono.pebble;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int pebble_back = 0x7f0e0180;
        public static int pebble_cancel = 0x7f0e0181;
        public static int pebble_clear_text = 0x7f0e0182;
        public static int pebble_done = 0x7f0e0183;
        public static int pebble_load_failed = 0x7f0e0184;
        public static int pebble_loading = 0x7f0e0185;
        public static int pebble_next_month = 0x7f0e0186;
        public static int pebble_no_results = 0x7f0e0187;
        public static int pebble_not_found = 0x7f0e0188;
        public static int pebble_previous_month = 0x7f0e0189;
        public static int pebble_try_again = 0x7f0e018a;
    }
}
