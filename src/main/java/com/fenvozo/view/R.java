package com.fenvozo.view;

public final class R {
    private R() {

}
    public static final class dimen {
        private dimen() {

        }

        public static int stove_view_popup_height_margin = 2131165629;
        public static int stove_view_popup_land_height_margin = 2131165630;
        public static int stove_view_popup_land_width_margin = 2131165631;
        public static int stove_view_popup_width_margin = 2131165632;

        public static int stove_view_top_close_button_landscape_translation_x = 2131165633;
        public static int stove_view_top_close_button_landscape_translation_x_rtl = 2131165634;
        public static int stove_view_top_close_button_landscape_translation_y = 2131165635;
        public static int stove_view_top_close_button_portrait_translation_x = 2131165636;
        public static int stove_view_top_close_button_portrait_translation_y = 2131165637;
    }

    public static final class drawable {
        private drawable() {

        }

        public static int stove_view_close_button_template_1 = 2131231100;
        public static int stove_view_close_button_template_1_default = 2131231101;
        public static int stove_view_close_button_template_1_pressed = 2131231102;
        public static int stove_view_close_button_template_2 = 2131231103;
        public static int stove_view_close_button_template_2_default = 2131231104;
        public static int stove_view_close_button_template_2_pressed = 2131231105;
        public static int stove_view_close_button_template_3 = 2131231106;
        public static int stove_view_close_button_template_3_default = 2131231107;
        public static int stove_view_close_button_template_3_pressed = 2131231108;
        public static int stove_view_close_button_template_4 = 2131231109;
        public static int stove_view_close_button_template_4_default = 2131231110;
        public static int stove_view_close_button_template_4_pressed = 2131231111;
        public static int stove_view_close_button_template_5 = 2131231112;
        public static int stove_view_close_button_template_5_default = 2131231113;
        public static int stove_view_close_button_template_5_pressed = 2131231114;
        public static int stove_view_close_button_template_6 = 2131231115;
        public static int stove_view_close_button_template_6_default = 2131231116;
        public static int stove_view_close_button_template_6_pressed = 2131231117;

        public static int stove_view_ic_back_default = 2131231118;
        public static int stove_view_ic_back_disabled = 2131231119;
        public static int stove_view_ic_back_pressed = 2131231120;
        public static int stove_view_ic_check_default = 2131231121;
        public static int stove_view_ic_check_pressed = 2131231122;
        public static int stove_view_ic_close_default = 2131231123;
        public static int stove_view_ic_close_pressed = 2131231124;
        public static int stove_view_ic_forward_default = 2131231125;
        public static int stove_view_ic_forward_disabled = 2131231126;
        public static int stove_view_ic_forward_pressed = 2131231127;
        public static int stove_view_ic_home_default = 2131231128;
        public static int stove_view_ic_home_disabled = 2131231129;
        public static int stove_view_ic_home_pressed = 2131231130;
        public static int stove_view_ic_refresh_default = 2131231131;
        public static int stove_view_ic_refresh_disabled = 2131231132;
        public static int stove_view_ic_refresh_pressed = 2131231133;

        public static int stove_view_navigation_back_button = 2131231134;
        public static int stove_view_navigation_check_button = 2131231135;
        public static int stove_view_navigation_close_button = 2131231136;
        public static int stove_view_navigation_forward_button = 2131231137;
        public static int stove_view_navigation_home_button = 2131231138;
        public static int stove_view_navigation_refresh_button = 2131231139;

        public static int stove_view_progress = 2131231140;
        public static int stove_view_progress_background = 2131231141;
        public static int stove_view_progress_bar = 2131231142;
    }

    public static final class id {
        private id() {

        }

        public static int back = 2131296354;
        public static int background = 2131296356;
        public static int bottom = 2131296363;
        public static int close = 2131296414;
        public static int close_button = 2131296415;
        public static int forward = 2131296540;
        public static int frame = 2131296543;
        public static int home = 2131296560;
        public static int progress = 2131296733;
        public static int progress_bar = 2131296735;
        public static int refresh = 2131296749;
        public static int top_close_button = 2131296893;
        public static int web_view = 2131296928;
    }

    public static final class layout {
        private layout() {

        }

        public static int stove_view_activity_main = 2131493062;
        public static int stove_view_fragment_full = 2131493063;
        public static int stove_view_fragment_popup = 2131493064;
        public static int stove_view_progress = 2131493065;
        public static int stove_view_fragment_exit_popup = 2131493066;
    }

    public static final class string {
        private string() {

        }

        public static int stove_view_close_button = 2131821171;
        public static int stove_view_do_not_show = 2131821172;
        public static int stove_view_do_not_show_never = 2131821173;
        public static int stove_view_popup_land_ratio = 2131821174;
        public static int stove_view_popup_ratio = 2131821175;
    }

    public static final class style {
        private style() {

        }

        public static int Stove_View = 2131886418;
    }
}
