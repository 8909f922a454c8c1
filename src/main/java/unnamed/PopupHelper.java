package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The full-screen popups of the date pickers (a content view over the screen, closed by back or a
 * tap outside its content), and the status bar height the sticky list headers allow for.
 */
public class PopupHelper {

    private static final PopupHelper INSTANCE = new PopupHelper();

    public static PopupHelper getInstance() {
        return INSTANCE;
    }

    /** A popup of the content view filling the screen; the caller shows it. */
    public PopupWindow createPopup(Activity activity, View contentView) {
        PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);
        return popup;
    }

    public PopupWindow createPopupWindow(Activity activity, View contentView) {
        return createPopup(activity, contentView);
    }

    /** Builds the popup and shows it over the activity's window at once. */
    public PopupWindow show(Activity activity, View contentView) {
        PopupWindow popup = createPopup(activity, contentView);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popup;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
