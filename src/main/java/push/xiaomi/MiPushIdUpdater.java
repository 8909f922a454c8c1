/*
 * Writes the MiPush registration id into the Mi field of a PushIdBean. getMiPushId applies the
 * same test as MiPushChannel: notifications are enabled, or the brand is xiaomi or redmi. When the
 * test passes, it takes the client's live id, or the id saved in PushManager2.loadPushIdBean when
 * the live id is empty, and logs the result. When the test fails, it returns an empty string.
 */
package push.xiaomi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushIdCallback;
import com.syvero.push.core.model.PushIdBean;
import com.syvero.push.core.util.NotificationStatusUtil;
import com.syvero.tools.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 将小米推送的 regId 写入 PushIdBean
 */
public class MiPushIdUpdater implements PushIdCallback {

    public static final long serialVersionUID = 7952492844969690593L;

    public static transient volatile FlashChange $flashChange;

    @Override
    public PushIdBean onPushIdResolved(Context context, PushIdBean pushIdBean) {
        if ($flashChange != null) {
            return (PushIdBean) $flashChange._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/push/core/model/PushIdBean;)Lcom/syvero/push/core/model/PushIdBean;", this, context, pushIdBean);
        }
        // Null input returns null without reading any id.
        if (pushIdBean == null) return null;
        pushIdBean.setMiId(getMiPushId(context));
        return pushIdBean;
    }

    public static String getMiPushId(Context context) {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", context);
        }
        String miPushId = "";
        // The saved id is read before the test, so loadPushIdBean runs even when its value ends up
        // unused.
        String lastMiPushId = PushManager2.loadPushIdBean() == null ? "" : PushManager2.loadPushIdBean().getMiId();

        if (NotificationStatusUtil.isNotificationEnabled()
            || Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("redmi")) {
            // getRegId is called again for the value. On an eligible device, an empty live id with
            // saved id Y gives Y, and a live id Z gives Z.
            if (TextUtils.isEmpty(MiPushClient.getRegId(context))) {
                miPushId = lastMiPushId;
            } else {
                miPushId = MiPushClient.getRegId(context);
            }
            Logger.error("UpdatePushIdImpl", "[TJPush] Mi updateMiPushId : " + miPushId);

        }
        // Ineligible devices get an empty string even if an id was saved.
        return miPushId;
    }

}
