/*
 * Fills the Heytap registration ID into a PushIdBean. fetchOppoId initialises the client and
 * returns an empty string when push is unsupported. Otherwise it returns the client's current
 * registration ID when that is non-empty, and the OPPO ID saved in PushManager2's bean when it is
 * not. The $flashChange hook takes over each call when set.
 */
package oppo;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushIdCallback;
import com.syvero.push.core.model.PushIdBean;

public class OppoPushIdUpdater implements PushIdCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3675051189665417801L;

    @Override
    public PushIdBean onPushIdResolved(Context context, PushIdBean bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PushIdBean)change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/push/core/model/PushIdBean;)Lcom/syvero/push/core/model/PushIdBean;", this, context, bean);
        } else if (bean == null) {
            return null;
        } else {
            bean.setOppoId(fetchOppoId(context));
            return bean;
        }
    }

    public static String fetchOppoId(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String)change._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", context);
        } else {
            // Calling init here lets this lookup run without depending on OppoPushChannel having
            // initialised the client first.
            HeytapPushManager.init(context, false);
            String savedId = PushManager2.loadPushIdBean() == null ? "" : PushManager2.loadPushIdBean().getOppoId();
            // Example: when supported, an empty register ID and a saved "x" return "x"; when
            // unsupported, the result is "" even if an ID was saved.
            return HeytapPushManager.isSupportPush(context) ? (TextUtils.isEmpty(HeytapPushManager.getRegisterID()) ? savedId : HeytapPushManager.getRegisterID()) : "";
        }
    }
}
