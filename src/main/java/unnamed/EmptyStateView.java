/*
 * Builds, in code, a centred vertical column of icon, title, message, hint and button, then fills
 * it from an EmptyStateData. A part is hidden when its value is 0 or empty, so one view serves
 * empty and error pages alike. setData refills the same children and can be called again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view a {@link PageStateController} shows for an empty page: icon, title, message, hint and an
 * action button (shown only when the data names its text).
 */
public class EmptyStateView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final TextView hint;
    private final Button action;

    public EmptyStateView(Context context, EmptyStateData data) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        message = new TextView(context);
        hint = new TextView(context);
        action = new Button(context);
        // The addView order sets the top-to-bottom order on screen.
        addView(icon);
        addView(title);
        addView(message);
        addView(hint);
        addView(action);
        setData(data);
    }

    /** Title and message, no icon. */
    public EmptyStateView(Context context, String title, String message) {
        this(context, 0, title, message);
    }

    public EmptyStateView(Context context, int iconRes, String title, String message) {
        this(context, new EmptyStateData(iconRes, title, message));
    }

    public void setData(EmptyStateData data) {
        // Null data hides every part, leaving a blank view.
        if (data == null) {
            data = new EmptyStateData();
        }
        // An icon of 0 means no icon; the image is then left unchanged, but the view is hidden.
        icon.setVisibility(data.icon != 0 ? VISIBLE : GONE);
        if (data.icon != 0) {
            icon.setImageResource(data.icon);
        }
        show(title, data.title);
        show(message, data.message);
        show(hint, data.hint);
        show(action, data.actionText);
    }

    /** The message line, e.g. the text showEmpty or showError is given. */
    public void setMessage(String text) {
        show(message, text);
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        action.setOnClickListener(listener);
    }

    /**
     * Button is a TextView, so the same helper covers it: show(action, "") hides the button, while
     * show(action, "重新加载") shows it with that text.
     */
    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
