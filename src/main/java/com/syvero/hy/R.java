package com.syvero.hy;

/** Application resources.
 *
 */
public final class R {
    private R() { }

    /** Attributes of the SlidingLayout view.
     */
    public static final class Attr {
        public static final int[] SlidingLayout = new int[]{2130968663, 2130969841, 2130969842, 2130970305};
        public static final int SlidingLayout_sliding_mode = 1;
        public static final int SlidingLayout_sliding_pointer_mode = 2;
        public static final int SlidingLayout_top_max = 3;
        public static final int SlidingLayout_background_view = 0;
    }

    /** Dimens in the App.
     */
    public static final class Dimen {
        public static final int hy_view_size_10dp = 2131165483;
        public static final int hy_view_size_20dp = 2131165484;
        public static final int hy_view_size_30dp = 2131165485;

        public static final int hy_view_size_40dp = 2131165486;
        public static final int hy_view_size_47dp = 2131165487;

    }

    /** Drawables in the App.
     */
    public static final class Drawable {
        public static final int hy_placeholder = 2131232360;
        public static final int hy_icon_back = 2131232356;
        public static final int hy_multi_photo_chooser_checkbox_image = 2131232357;
        public static final int hy_multi_photo_chooser_image_checked = 2131232358;
        public static final int hy_multi_photo_chooser_image_normal = 2131232359;
        public static final int hy_btn_bg_orange = 2131232355;

        public static final int hy_shape_white_round_background = 2131232361;

        public static final int pub_hy_bottom_normal = 2131233531;

        public static final int ic_launcher_background = 2131232476;
        public static final int ic_launcher_foreground = 2131232477;

    }

    /** Styles in the App.
     */
    public static final class Style {
        public static final int ErrorDialog = 2131820840;
    }

    /** Strings in the App.
     */
    public static final class Strings {
        public static final int app_name = 2131755206;
        public static final int hy_count_of_selected_photo = 2131755671;

    }

    /** Layouts in the App.
     */
    public static final class Layout {
        public static final int activity_main = 2131492972;
        public static final int hy_browser_background = 2131493592;
        public static final int hy_imagepreview_layout = 2131493593;
        public static final int hy_item_multi_photo = 2131493594;
        public static final int hy_multi_photo_chooser_page = 2131493595;
        public static final int hy_view_error_dialog_layout = 2131493596;
        public static final int hy_webview_layout = 2131493597;
    }

    /** Ids in the App.
     */
    public static final class Id {
        public static final int browser_web_image_pager = 2131296624;
        public static final int browser_txIndicator = 2131296623;
        public static final int hy_view_title = 2131298000;
        public static final int webView = 2131302565;

        public static final int hy_view_error_dialog_confirm_button_container = 2131297995;
        public static final int hy_view_error_dialog_iv_top_divider = 2131297996;
        public static final int hy_view_error_dialog_tv_confirm_button = 2131297997;
        public static final int hy_view_error_dialog_tv_content = 2131297998;
        public static final int hy_view_error_dialog_tv_title = 2131297999;

        public static final int hy_view_type = 2131298001;
        public static final int hy_browser_author = 2131297991;

        public static final int atom_browser_textView = 2131296538;
        public static final int atom_browser_rlTitle = 2131296537;
        public static final int atom_browser_tvSelectCount = 2131296539;
        public static final int atom_browser_txTitle = 2131296540;
        public static final int atom_browser_btnBack = 2131296532;
        public static final int atom_browser_btn_sure = 2131296533;
        public static final int atom_browser_gridview = 2131296535;
        public static final int atom_browser_checkBox1 = 2131296534;
        public static final int atom_browser_imageView = 2131296536;
        public static final int error_view = 2131297406;
        public static final int both = 2131296595;
        public static final int bottom = 2131296596;
        public static final int top = 2131301601;
        public static final int one = 2131299437;
        public static final int more = 2131299294;

    }

    /** Colors in the App.
     */
    public static final class Colors {
        public static final int browser_gray_color_cccccc = 2131099767;
        public static final int hy_blue_color_0076ff = 2131100152;

        public static final int hy_transparent = 2131100156;

        public static final int hy_button_orange_normal = 2131100153;
        public static final int hy_button_orange_press = 2131100154;
        public static final int hy_dark_color_030303 = 2131100155;

        public static final int hy_white_color = 2131100157;
    }

    /** Ids of the camera test screen's views. */
    public static final class id {
        public static final int camera1_previewTextureView = 2131304704;
        public static final int recordButton = 2131304705;
    }
}
