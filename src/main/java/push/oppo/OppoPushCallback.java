/*
 * Receives result callbacks from the HeyTap push client and passes a successful registration on to
 * the OPPO callback from PushManager2. onRegister puts the channel name and register id into a
 * Bundle and hands it on only when the response code is 0 and the id is non-empty. The two status
 * callbacks only log, and the unregister, push-time and error callbacks have no body of their own.
 * Every callback method first checks the static $flashChange field; when it is set, the method
 * passes its arguments to _access$dispatch and returns without running its own body.
 */
package push.oppo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushMessageCallback;
import com.syvero.tools.Logger;

public class OppoPushCallback implements ICallBackResultService {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4467592403380236864L;
    /**
     * Kept so onRegister can pass it to the push manager together with the Bundle.
     */
    private Context context;

    private final String tag = OppoPushCallback.class.getSimpleName();
    /**
     * Field initialisers run before the constructor body, so this lookup happens once for each
     * instance, when the instance is created.
     */
    public PushMessageCallback pushManager = PushManager2.getOppoCallback();

    public OppoPushCallback(Context context) {
        this.context = context;
    }


    @Override
    public void onRegister(int responseCode, String registerId) {

        if ($flashChange != null) {
            // The int is boxed so it can travel in the dispatch argument list along with the
            // object references.
            $flashChange._access$dispatch("onRegister.(ILjava/lang/String;)V", this, new Integer(responseCode), registerId);
            return;
        }
        Logger.error(tag, "[TJPush] OppoPushId : " + registerId);


        Bundle bundle = new Bundle();
        // The Bundle names the channel that produced the id and carries the id itself.
        bundle.putString("pushReceiverChannel", "OppoPushChannel");
        bundle.putString("pushReceiverRegisterId", registerId);
        // A code of 0 counts as success. Code 0 with an empty id, or any non-zero code, sends
        // nothing, although the id is still logged above.
        if (responseCode == 0 && !TextUtils.isEmpty(registerId)) {

            pushManager.onNotificationOpenedWithTag(context, bundle, registerId);
        }

    }

    @Override
    public void onUnRegister(int i) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onUnRegister.(I)V", this, new Integer(i));
            return;
        }
    }

    @Override
    public void onSetPushTime(int i, String s) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onSetPushTime.(ILjava/lang/String;)V", this, new Integer(i), s);
            return;
        }
    }

    @Override
    public void onGetPushStatus(int i, int status) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onGetPushStatus.(II)V", this, new Integer(i), new Integer(status));
            return;
        }
        Logger.info(tag, "[TJPush] onGetPushStatus()=" + status);

    }

    @Override
    public void onGetNotificationStatus(int i, int status) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onGetNotificationStatus.(II)V", this, new Integer(i), new Integer(status));
            return;
        }
        Logger.info(tag, "[TJPush] onGetNotificationStatus()=" + status);

    }

    @Override
    public void onError(int i, String s) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onError.(ILjava/lang/String;)V", this, new Integer(i), s);
            return;
        }
    }
}
