package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tip bubble under an anchor view (the explanation of a merchant figure): built with the
 * activity, the anchor and the text, then shown. A touch outside closes it.
 */
public class TipPopupBuilder {

    private final Activity activity;
    private View anchor;
    private CharSequence text;

    private TipPopupBuilder(Activity activity) {
        this.activity = activity;
    }

    public static TipPopupBuilder with(Activity activity) {
        return new TipPopupBuilder(activity);
    }

    /** The view the tip points at. */
    public TipPopupBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** The tip's text. */
    public TipPopupBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Shows the tip under the anchor; nothing shows without an anchor or with a finished activity. */
    public PopupWindow show() {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return null;
        }
        TextView content = new TextView(activity);
        int padding = DensityUtils.dp2px(activity, 10);
        content.setPadding(padding, padding, padding, padding);
        content.setTextColor(Color.WHITE);
        content.setTextSize(12);
        content.setBackgroundColor(0xCC333333);
        content.setText(text);
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAsDropDown(anchor, 0, 0, Gravity.START);
        return popup;
    }
}
