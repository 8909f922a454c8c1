package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The bottom sheets of the booking screens (the calendars): full width, focusable, closed by a tap outside. */
public class PopupWindowFactory {
    private static final PopupWindowFactory INSTANCE = new PopupWindowFactory();

    public static PopupWindowFactory getInstance() {
        return INSTANCE;
    }

    /** A popup over activity holding content, not yet shown (the caller places it, usually at the bottom). */
    public PopupWindow createPopup(Activity activity, View content) {
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        return popup;
    }
}
