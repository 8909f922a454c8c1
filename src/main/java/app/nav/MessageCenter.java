/*
 * Static entry points for the message center: opening its screen and clearing chat state.
 * openMessageCenter opens the MessageCenter route through Routers only while UserInfoLoader
 * reports ready. reset clears ChatSession, then MessageCounter, then cancels all notifications.
 */
package app.nav;

import android.content.Context;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.observer.NotificationHelper;

import app.state.MessageCounter;
import im.account.UserInfoLoader;

public class MessageCenter {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -4111726682714133217L;

	public static boolean isEnabled() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return ((Boolean) flashChange
					._access$dispatch("a.()Z"))
					.booleanValue();
		return true;
	}

	public static void initialize(Context context) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			flashChange._access$dispatch("a.(Landroid/content/Context;)V",
					context);
	}

	/**
	 * While the loader is not ready the call simply returns, with no callback, error or queued
	 * retry.
	 */
	public static void openMessageCenter(Context context) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			flashChange._access$dispatch("b.(Landroid/content/Context;)V",
					context);
		else if (UserInfoLoader.getInstance().isReady())
			Routers.open(context, "syvero://MessageCenter");
	}

	public static void reset() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange
					._access$dispatch("b.()V");
		} else {
			// ChatSession.reset also stops the NimObserver, so this must not be called while a
			// chat is still expected to receive events.
			ChatSession.getInstance().reset();
			MessageCounter.getInstance().reset();
			NotificationHelper.cancelAllNotifications();
		}
	}
}
