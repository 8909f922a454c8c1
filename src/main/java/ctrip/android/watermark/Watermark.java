/*
 * addWatermark places a small text label in the bottom end corner of the activity's content frame,
 * removing a label found by its tag first.
 */
package ctrip.android.watermark;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A faint, untouchable label over a page naming its type, class and page name; a later call on the
 * same page replaces the earlier label.
 */
public class Watermark {

    public enum PageType {
        NATIVE, CRNPAGE, H5PAGE
    }

    private static final String TAG = "ctrip_page_watermark";

    public void addWatermark(Activity activity, PageType pageType, String className, String pageName) {
        // Finishing activities and content roots that aren't FrameLayouts are skipped, since the
        // label's FrameLayout params need a FrameLayout.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        View old = content.findViewWithTag(TAG);
        if (old != null) {
            content.removeView(old);
        }
        TextView label = new TextView(activity);
        label.setTag(TAG);
        // H5PAGE with class Foo and page name home gives "H5PAGE Foo" with "home" on a second
        // line; a null pageName gives one line.
        label.setText(pageType + " " + className + (pageName == null ? "" : "\n" + pageName));
        // An alpha of 0x40 out of 0xFF makes the grey text about a quarter opaque.
        label.setTextColor(Color.argb(0x40, 0x80, 0x80, 0x80));
        label.setTextSize(10);
        // Neither clickable nor focusable, so touches and focus reach the page below.
        label.setClickable(false);
        label.setFocusable(false);
        label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        content.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }
}
