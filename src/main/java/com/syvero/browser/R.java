package com.syvero.browser;

public final   class R {
    private R() {
        
    }

    public static final class LayoutRes {
        public static final int activity_main = 2131492972;
        public static final int hy_browser_background = 2131493592;
        public static final int hy_imagepreview_layout = 2131493593;
        public static final int hy_item_multi_photo = 2131493594;
        public static final int hy_multi_photo_chooser_page = 2131493595;
        public static final int hy_view_error_dialog_layout = 2131493596;
        public static final int hy_webview_layout = 2131493597;
        public static final int browser_title_default_right_layout = 
                2131493044;
        public static final int browser_title_layout = 2131493045;
        public static final int browser_webactivity_layout = 
                2131493047;
    }

    public static final class DrawableRes2 {
        public static final int ic_launcher = 2131624004;
        public static final int ic_launcher_round = 2131624005;
        public static final int arrow_back = 2131623962;
        public static final int fork_back = 2131623989;
    }

    public static final class IdRes2 {
        public static final int one = 2131299437;
        public static final int top = 2131301601;
        public static final int both = 2131296595;
        public static final int bottom = 2131296596;
        public static final int more = 2131299294;

        public static final int error_view = 2131297406;
        public static final int hy_browser_author = 2131297991;
        public static final int hy_view_error_dialog_iv_top_divider = 
                2131297996;
        public static final int hy_view_error_dialog_tv_title = 
                2131297999;
        public static final int hy_view_error_dialog_tv_content = 
                2131297998;
        public static final int hy_view_error_dialog_confirm_button_container = 
                2131297995;
        public static final int hy_view_error_dialog_tv_confirm_button = 
                2131297997;
        public static final int hy_view_title = 2131298000;
        public static final int pub_hy_view_title = 2131300283;
        public static final int hy_view_type = 2131298001;
        public static final int atom_browser_gridview = 2131296535;
        public static final int atom_browser_rlTitle = 2131296537;
        public static final int atom_browser_tvSelectCount = 
                2131296539;
        public static final int atom_browser_btn_sure = 2131296533;
        public static final int atom_browser_txTitle = 2131296540;
        public static final int atom_browser_imageView = 2131296536;
        public static final int atom_browser_checkBox1 = 2131296534;
        public static final int atom_browser_textView = 2131296538;
        public static final int atom_browser_btnBack = 2131296532;
        public static final int browser_web_image_pager = 
                2131296624;
        public static final int browser_txIndicator = 2131296623;
        public static final int webView = 2131302565;
        public static final int header_title = 2131297905;
        public static final int head_right_title = 2131297869;
        public static final int browser_layout = 2131296622;
        public static final int header_right_container_layout =
                2131297898;
        public static final int header_btn_left =  2131297881;
        public static final int header_btn_left_tv =  2131297883;
        public static final int header_bottom_line =  2131297879;
        public static final int header_btn_right = 2131297884;

    }

    public static final class StyleableRes {
        public static final int AutofitTextView_minTextSize = 
                0;
        public static final int AutofitTextView_precision = 
                1;
        public static final int AutofitTextView_sizeToFit = 
                2;
        public static final int[] AutofitTextView = new int[]{2130969472, 2130969574, 2130969834};
        public static final int SlidingLayout_background_view = 
                0;
        public static final int SlidingLayout_sliding_mode = 
                1;
        public static final int SlidingLayout_sliding_pointer_mode = 
                2;
        public static final int SlidingLayout_top_max = 
                3;
        public static final int[] SlidingLayout = new int[]{2130968663, 2130969841, 2130969842, 2130970305};
    }
}
