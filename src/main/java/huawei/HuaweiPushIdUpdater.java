/*
 * Fills the HMS push token into a PushIdBean. fetchHuaweiId picks an app ID based on which app is
 * running and requests a token from HmsInstanceId for it. It does this only when HMS is reported
 * available or the brand equals huawei or honor, ignoring case. Otherwise, or when the request
 * throws ApiException, it returns an empty string. The static $flashChange hook, when set, takes
 * over each call.
 */
package huawei;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.push.core.callback.PushIdCallback;
import com.syvero.push.core.model.PushIdBean;
import com.syvero.push.core.util.NotificationStatusUtil;
import com.syvero.tools.Logger;

public class HuaweiPushIdUpdater implements PushIdCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3098935972328402659L;

    @Override
    public PushIdBean onPushIdResolved(Context context, PushIdBean bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PushIdBean)change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/push/core/model/PushIdBean;)Lcom/syvero/push/core/model/PushIdBean;", this, context, bean);
        } else if (bean == null) {
            return null;
        } else {
            bean.setHwId(fetchHuaweiId(context));
            return bean;
        }
    }

    public static String fetchHuaweiId(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String)change._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", context);
        } else {
            // The empty default is what callers get for unsupported devices and failed requests,
            // never null.
            String token = "";
            // An exact brand match, unlike the substring test in HuaweiPushChannel: "HUAWEI"
            // passes, but a brand that merely contains it does not.
            if (NotificationStatusUtil.isHmsSupported() || Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("honor")) {
                try {
                    String appId = "YOUR_HMS_APP_ID";
                    // The app ID depends on which app build is running; APP_SYVERO uses its own ID.
                    if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) {
                        appId = "YOUR_HMS_APP_ID_SYVERO";
                    }

                    // Nothing is cached here: each call asks HMS again. An ApiException is printed
                    // and the empty token is kept.
                    token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            // Logged even when empty, so an empty entry marks an unsupported device or a failed
            // request.
            Logger.error("UpdatePushIdImpl", "[TJPush] HW : updateHwPushId : " + token);
            return token;
        }
    }
}
