package push.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.PushReporter;

import com.syvero.base.stats.StatsReporter;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.tools.Logger;

public class PushRegistrationHandler {

  // hot-fix dispatch hook, looked up by name
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 5052599890133895753L;

  public final String tag = PushRegistrationHandler.class.getSimpleName();

  public static PushRegistrationHandler getInstance() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (PushRegistrationHandler) change._access$dispatch("a.()Lcz/d;");
    }
    return new PushRegistrationHandler();
  }

  /**
   * Does nothing while push is disabled. The JPush key is preferred, with the generic register id
   * as the fallback.
   */
  public void handleRegistration(final Context context, Bundle bundle) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", this, context, bundle);
      return;
    }
    if (AppEnvUtils.isPushDisabled()) {
      return;
    }
    String registrationID = bundle.getString("cn.jpush.android.REGISTRATION_ID");
    if (TextUtils.isEmpty(registrationID)) {
      registrationID = bundle.getString("pushReceiverRegisterId");
    }
    // Every registration is reported, even when the id is empty.
    PushReporter.reportRegister(context, bundle, registrationID);

    // Only the JPush channel stores the token. Ids from other channels are reported but not kept.
    // An empty id can still be stored here.
    if (!TextUtils.isEmpty(bundle.getString("pushReceiverChannel")) && bundle.getString(
        "pushReceiverChannel").equals("JPushChannel")) {
      Logger.debug(tag, "[TJPush] 业务接收Registration Id : " + registrationID);
      SyveRoApplication.setPushToken(registrationID);
      StatsReporter.put("devToken", registrationID);
    }
  }

}
