package com.fenvozo.iap.google;

public final class R {

    private R() {
    }

    public static final class id {
        public static int background = 2131296356;
        public static int progress = 2131296733;
        public static int progress_bar = 2131296735;
        public static int web_view = 2131296928;

        private id() {
        }
    }

    public static final class layout {
        public static int stove_iap_google_repayment = 2131493059;
        public static int stove_iap_progress = 2131493060;

        private layout() {
        }

    }

    public static final class style {
        public static int Stove_Auth_UI = 2131886416;
        public static int Stove_Auth_UI_ProgressBar_Horizontal = 2131886417;

        private style() {
        }
    }
}
