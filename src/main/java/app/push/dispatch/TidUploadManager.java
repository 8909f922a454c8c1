/*
 * Queues uploads of the push id record through one TidRequestHelper. uploadIfNeeded and
 * uploadPushId load the bean from PushManager2 and pass it to uploadBean, which wraps it with the
 * Context in a TidBinder and enqueues it. A non-immediate upload goes ahead only while the
 * helper's state equals TID_REQUEST_UNUPLOAD; an immediate one skips that check.
 */
package app.push.dispatch;

import android.content.Context;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.model.PushIdBean;
import com.syvero.push.core.util.ConstantUtil;
import com.syvero.push.core.util.TidBinder;
import com.syvero.push.core.util.TidRequestHelper;

public class TidUploadManager {
    public static final long serialVersionUID = -5938651610566729755L;

    private static final String TAG = "e";
    private static TidUploadManager instance;

    private Context context;

    private TidRequestHelper uploader;

    /**
     * Returns the shared instance, created with the context of the first call.
     */
    public static TidUploadManager getInstance(Context context) {
        if (null == instance) {
            synchronized (TidUploadManager.class) {
                if (null == instance) {
                    instance = new TidUploadManager(context);
                }
            }
        }
        return instance;
    }

    public TidUploadManager(Context context) {
        this.context = context;
        uploader = new TidRequestHelper();
    }

    public int getRequestType() {
        return uploader.getRequestState();
    }

    /**
     * Non-immediate, so once the helper leaves the not-uploaded state this does nothing.
     */
    public void uploadIfNeeded() {
        if (null != PushManager2.loadPushIdBean()) {
            uploadPushId(false);
        }
    }

    public void uploadPushId(boolean immediate) {
        if (null != PushManager2.loadPushIdBean()) {
            uploadBean(PushManager2.loadPushIdBean(), immediate);
        }
    }

    public void uploadBean(PushIdBean bean, boolean immediate) {
        if (null == bean) {
            return;
        }

        // Example: with immediate false and any state other than TID_REQUEST_UNUPLOAD, the bean is
        // not queued.
        if (!immediate && getRequestType() != ConstantUtil.TidRequestType.TID_REQUEST_UNUPLOAD.getValue()) {
            return;
        }

        if (null == uploader) {
            return;
        }

        TidBinder binder = new TidBinder(context, bean);
        uploader.enqueue(binder);
    }
}
