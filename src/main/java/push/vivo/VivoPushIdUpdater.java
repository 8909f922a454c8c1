/*
 * Writes the current vivo registration id into the vivo field of a PushIdBean. getVivoPushId
 * prefers the live id from the push client. It falls back to the id saved in the bean from
 * PushManager2.loadPushIdBean when the live id is empty, and returns an empty string when the
 * client reports no support.
 */
package push.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushIdCallback;
import com.syvero.push.core.model.PushIdBean;
import com.vivo.push.PushClient;

/**
 * 将 vivo 推送的 regId 写入 PushIdBean
 */
public class VivoPushIdUpdater implements PushIdCallback {public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7165121547183683325L;


    @Override
    public PushIdBean onPushIdResolved(Context context, PushIdBean pushIdBean) {
        if ($flashChange != null) {
            return (PushIdBean) $flashChange._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/push/core/model/PushIdBean;)Lcom/syvero/push/core/model/PushIdBean;", this, context, pushIdBean);
        }
        // Null input returns null without asking the client for an id.
        if (pushIdBean == null) return null;
        pushIdBean.setVivoId(getVivoPushId(context));
        return pushIdBean;
    }

    public static String getVivoPushId(Context context) {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", context);
        }
        // loadPushIdBean is called a second time to read the id; a null bean gives an empty
        // fallback.
        String lastPushRegId = PushManager2.loadPushIdBean() == null ? "" : PushManager2.loadPushIdBean().getVivoId();

        // With support and an empty live id, a saved id X is returned. With support and a live id
        // Z, Z is returned. Without support the result is empty even if an id was saved.
        return (PushClient.getInstance(context).isSupport()
            ? TextUtils.isEmpty(PushClient.getInstance(context).getRegId()) ? lastPushRegId : PushClient.getInstance(context).getRegId() : "");

    }
}
