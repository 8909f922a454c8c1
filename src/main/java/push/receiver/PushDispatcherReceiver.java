package push.receiver;

import android.content.Context;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.callback.PushEventListener;
import com.syvero.tools.Logger;

/**
 * Fans push SDK callbacks out to the handlers. The callback names do not match what they do: start
 * registers, stop handles receipt, and received handles a click.
 */
public class PushDispatcherReceiver implements PushEventListener {

  // hot-fix dispatch hook, looked up by name
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -1216719206038254937L;

  public final String tag = PushDispatcherReceiver.class.getSimpleName();

  @Override
  public void onPushStart(final Context context, Bundle bundle) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", this, context, bundle);
      return;
    }
    // Registration carries the device token.
    PushRegistrationHandler.getInstance().handleRegistration(context, bundle);
  }

  @Override
  public void onPushStop(final Context context, Bundle bundle) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("b.(Landroid/content/Context;Landroid/os/Bundle;)V", this, context, bundle);
      return;
    }
    Logger.error(tag, "[TJPush] DispatcherReceiver Receive Message");
    // onPushStop delivers an incoming message.
    PushReceiveHandler.getInstance().handleReceivedMessage(context, bundle);
  }

  @Override
  public void onPushReceived(final Context context, Bundle bundle) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("c.(Landroid/content/Context;Landroid/os/Bundle;)V", this, context, bundle);
      return;
    }
    Logger.error(tag, "[TJPush] DispatcherReceiver Open Message");
    // onPushReceived delivers a notification click.
    PushClickHandler.getInstance().handleOpenedMessage(context, bundle);
  }

}
