package com.kongzue.dialogxmaterialyou;

public final class R {
    public static final class drawable {
        private drawable() {}
        public static final int button_dialogx_material_you_light = 2131230871;
        public static final int button_dialogx_material_you_night = 2131230872;
        public static final int rect_dialogx_low_api_material_you_button_press = 2131231082;
        public static final int rect_dialogx_low_api_material_you_button_press_night = 2131231083;
        public static final int rect_dialogx_material_you_bkg_light = 2131231099;
        public static final int rect_dialogx_material_you_bkg_night = 2131231100;
        public static final int rect_dialogx_material_you_bottom_bkg_light = 2131231101;
        public static final int rect_dialogx_material_you_bottom_bkg_night = 2131231102;
        public static final int rect_dialogx_material_you_button_light_forword = 2131231103;
        public static final int rect_dialogx_material_you_button_night_forword = 2131231104;
        public static final int rect_dialogx_material_you_dialogtap = 2131231105;
        public static final int rect_dialogx_material_you_dialogtap_night = 2131231106;
        public static final int rect_dialogx_material_you_popmenu_bkg = 2131231107;
        public static final int rect_dialogx_material_you_popmenu_bkg_night = 2131231108;
        public static final int rect_dialogx_material_you_popnotification_bkg = 2131231109;
        public static final int rect_dialogx_material_you_popnotification_bkg_night = 2131231110;
        public static final int rect_dialogx_material_you_poptip_bkg = 2131231111;
        public static final int rect_dialogx_material_you_poptip_bkg_night = 2131231112;
    }

    public static final class color {
        private color() {}
        public static final int dialogxMaterialYouBkgDark = 2131099855;
        public static final int dialogxMaterialYouBkgLight = 2131099856;
    }

    public static final class id {
        private id() {}
        public static final int bkg = 2131296405;
        public static final int box_bkg = 2131296413;
        public static final int box_body = 2131296414;
        public static final int box_button = 2131296415;
        public static final int box_content = 2131296416;
        public static final int box_custom = 2131296417;
        public static final int box_list = 2131296420;
        public static final int box_root = 2131296422;
        public static final int btn_selectNegative = 2131296471;
        public static final int btn_selectOther = 2131296472;
        public static final int btn_selectPositive = 2131296473;
        public static final int img_dialogx_pop_icon = 2131296652;
        public static final int img_tab = 2131296655;
        public static final int img_zoom_activity = 2131296659;
        public static final int listMenu = 2131296774;
        public static final int scrollView = 2131296969;
        public static final int space_other_button = 2131297011;
        public static final int txt_dialog_tip = 2131297224;
        public static final int txt_dialog_title = 2131297225;
        public static final int txt_dialogx_button = 2131297226;
        public static final int txt_dialogx_pop_message = 2131297228;
        public static final int txt_dialogx_pop_text = 2131297229;
        public static final int txt_dialogx_pop_title = 2131297230;
        public static final int txt_input = 2131297232;
    }

    public static final class layout {
        private layout() {}
        public static final int layout_dialogx_bottom_material_you = 2131492982;
        public static final int layout_dialogx_bottom_material_you_dark = 2131492983;
        public static final int layout_dialogx_fullscreen_material_you = 2131492990;
        public static final int layout_dialogx_fullscreen_material_you_dark = 2131492991;
        public static final int layout_dialogx_material_you = 2131492998;
        public static final int layout_dialogx_material_you_dark = 2131492999;
        public static final int layout_dialogx_popmenu_material_you = 2131493008;
        public static final int layout_dialogx_popmenu_material_you_dark = 2131493009;
        public static final int layout_dialogx_popnotification_material_you = 2131493018;
        public static final int layout_dialogx_popnotification_material_you_dark = 2131493019;
        public static final int layout_dialogx_poptip_material_you = 2131493028;
        public static final int layout_dialogx_poptip_material_you_dark = 2131493029;
    }

    public static final class style {
        private style() {}
        public static final int DialogXCompatThemeLight = 2131886330;
        public static final int DialogXCompatThemeNight = 2131886331;
    }
}
