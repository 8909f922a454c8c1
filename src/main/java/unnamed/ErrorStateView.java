/*
 * Presets an EmptyStateView for a failed load: an error icon, a message and a "重新加载" button, with
 * an empty title so the title line stays hidden.
 */
package unnamed;

import android.content.Context;

import com.syvero.hotel.R;

/** The view a {@link PageStateController} shows when loading failed; its button retries. */
public class ErrorStateView extends EmptyStateView {

    public ErrorStateView(Context context) {
        this(context, R.drawable.common_vacant_state_error, "加载失败，请稍后重试");
    }

    /**
     * Subclasses give their own icon and message but keep the retry button.
     */
    protected ErrorStateView(Context context, int icon, String message) {
        super(context, data(icon, message));
    }

    private static EmptyStateData data(int icon, String message) {
        EmptyStateData data = new EmptyStateData(icon, "", message);
        // A non-empty actionText is what makes the button visible; its click comes from
        // setOnActionClickListener.
        data.actionText = "重新加载";
        return data;
    }
}
