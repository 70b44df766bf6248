package com.fenvozo.iap;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int stove_iap_background = 2131231093;
        public static int stove_iap_close_button = 2131231094;
        public static int stove_iap_close_button_default = 2131231095;
        public static int stove_iap_close_button_pressed = 2131231096;
        public static int stove_iap_progress = 2131231097;
        public static int stove_iap_progress_background = 2131231098;
        public static int stove_iap_progress_bar = 2131231099;

        private drawable() {
        }
    }

    public static final class string {
        public static int stove_iap_10 = 2131821123;
        public static int stove_iap_1000 = 2131821124;
        public static int stove_iap_10001 = 2131821125;
        public static int stove_iap_10002 = 2131821126;
        public static int stove_iap_10004 = 2131821127;
        public static int stove_iap_10005 = 2131821128;
        public static int stove_iap_10007 = 2131821129;
        public static int stove_iap_11 = 2131821130;
        public static int stove_iap_12 = 2131821131;
        public static int stove_iap_2 = 2131821132;
        public static int stove_iap_20001 = 2131821133;
        public static int stove_iap_20002 = 2131821134;
        public static int stove_iap_20003 = 2131821135;
        public static int stove_iap_20005 = 2131821136;
        public static int stove_iap_30000 = 2131821137;
        public static int stove_iap_30001 = 2131821138;
        public static int stove_iap_30003 = 2131821139;
        public static int stove_iap_30004 = 2131821140;
        public static int stove_iap_30005 = 2131821141;
        public static int stove_iap_30006 = 2131821142;
        public static int stove_iap_30009 = 2131821143;
        public static int stove_iap_30010 = 2131821144;
        public static int stove_iap_30011 = 2131821145;
        public static int stove_iap_30012 = 2131821146;
        public static int stove_iap_30013 = 2131821147;
        public static int stove_iap_30014 = 2131821148;
        public static int stove_iap_30016 = 2131821149;
        public static int stove_iap_30017 = 2131821150;
        public static int stove_iap_40001 = 2131821151;
        public static int stove_iap_40005 = 2131821152;
        public static int stove_iap_40006 = 2131821153;
        public static int stove_iap_50001 = 2131821154;
        public static int stove_iap_93104 = 2131821155;
        public static int stove_iap_93105 = 2131821156;
        public static int stove_iap_93106 = 2131821157;
        public static int stove_iap_93204 = 2131821158;
        public static int stove_iap_93206 = 2131821159;
        public static int stove_iap_93399 = 2131821160;
        public static int stove_iap_99998 = 2131821161;
        public static int stove_iap_99999 = 2131821162;

        public static int stove_iap_back_button = 2131821163;
        public static int stove_iap_background = 2131821164;
        public static int stove_iap_bottom = 2131821165;
        public static int stove_iap_close_button = 2131821166;
        public static int stove_iap_confirm = 2131821167;
        public static int stove_iap_purchase_error = 2131821168;
        public static int stove_iap_try_again = 2131821169;

        private string() {
        }

    }
}
