package unnamed;

import android.content.Context;

import com.syvero.base.net.RequestConfig;

/**
 * Base of the stay-demand (intention order) controllers: holds the screen's context and tags every request it sends
 * with this controller, so {@link #cancelRequests()} drops the ones still pending.
 */
public abstract class BaseController {

    /** Why a controller's request failed, as reported to its view. */
    public enum IntentionErrorType {
        NetError
    }

    protected final Context mContext;

    protected BaseController(Context context) {
        this.mContext = context;
    }

    public void cancelRequests() {
        RequestConfig.cancelAll(this);
    }
}
