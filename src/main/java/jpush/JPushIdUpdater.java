/*
 * Fills the JPush registration ID into a PushIdBean. It prefers the ID saved in the bean loaded by
 * PushManager2 and falls back to the live ID from the JPush SDK. The $flashChange hook, when set,
 * handles each call instead.
 */
package jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushIdCallback;
import com.syvero.push.core.model.PushIdBean;

public class JPushIdUpdater implements PushIdCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6504816230624571874L;

    @Override
    public PushIdBean onPushIdResolved(Context context, PushIdBean bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PushIdBean)change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/push/core/model/PushIdBean;)Lcom/syvero/push/core/model/PushIdBean;", this, context, bean);
        } else if (bean == null) {
            return null;
        } else {
            // A null bean is returned as null earlier, so only a real bean gets its JPush ID set
            // here.
            bean.setJpushId(fetchJPushId(context));
            return bean;
        }
    }

    public static String fetchJPushId(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String)change._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", context);
        } else {
            // A null saved bean or an empty saved ID both fall back to getRegistrationID. A
            // non-empty saved ID wins even if the SDK now reports a different one, e.g. saved "a"
            // is returned over a live "b".
            return PushManager2.loadPushIdBean() != null && !TextUtils.isEmpty(PushManager2.loadPushIdBean().getJpushId()) ? PushManager2.loadPushIdBean().getJpushId() : JPushInterface.getRegistrationID(context);
        }
    }
}
