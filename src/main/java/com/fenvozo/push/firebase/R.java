package com.fenvozo.push.firebase;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int pushImage = 2131296742;
    }

    public static final class layout {
        private layout() {
        }

        public static int stove_push_custom_noticiation_collapsed = 2131493061;
    }

    public static final class string {
        private string() {
        }

        public static int stove_push_image = 2131821170;
    }
}
