package app.base.view;

import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

/**
 * Holds the host activity and root view for ActivityView implementations. Both stay null until the
 * setters run.
 */
public abstract class AbstractActivityView implements ActivityView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2835812993009921033L;
    public BaseActivity activity;
    public View view;

    public void bindView(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
        } else {
            // Stores the reference only; nothing is inflated or attached here.
            this.view = view;
        }
    }

    public void bindActivity(BaseActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/base/BaseActivity;)V", this, activity);
        } else {
            this.activity = activity;
        }
    }

    // Empty default implementation.
    public void onHiddenChanged(boolean hidden) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(hidden));
        }
    }

    /** Finds the views in the root view; called once the root view is set. Nothing by default. */
    public void initViews() {
    }

    /** Sets the views' listeners, after initViews. Nothing by default. */
    public void initListeners() {
    }

    /** The host's lifecycle, handed on; nothing by default. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** Releases the holder's list adapter (its timers); shown and hidden; nothing by default. */
    public void clearAdapter() {
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
