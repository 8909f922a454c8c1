/*
 * Tells whether one of a list of main activities appears in the running tasks, by matching class
 * names against each task's top and base activity. isMainActivityRunning walks activityNames,
 * which start as three fixed class names and can be replaced through setActivityClasses, and asks
 * isActivityRunning about each. Every method checks the static $flashChange hook first and
 * forwards to it when set.
 */
package im.foreground;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.hooker.PrivacyHook;

public class ForegroundActivityChecker {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -4411370701702928313L;
	/**
	 * Fully qualified class names compared with exact string equality; their order only changes
	 * how many task lookups run before a match.
	 */
	private static String[] activityNames = { "com.syvero.hotel.main.NewHomeMenuActivity",
											  "com.syvero.merchantcenter.main.activity.MainMenuActivity",
			                                  "com.syvero.rbaManagement.RBAMainMenuActivity.RBAMainMenuActivity"

	};

	public static void prepare(Context context) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			flashChange._access$dispatch("a.(Landroid/content/Context;)V",
					context);
	}

	public static void setActivityClasses(Class<?>... classArr) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("a.([Ljava/lang/Class;)V",
					new Object[] { classArr });
		}else{
		// A null or empty argument keeps the current names instead of clearing them; otherwise the
		// whole list is replaced.
		if (classArr == null || classArr.length <= 0)
			return;
		activityNames = new String[classArr.length];
		for (int i = 0; i < activityNames.length; i++)
			activityNames[i] = classArr[i].getName(); }
	}

	public static boolean isActivityRunning(Context context, String activityName) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return ((Boolean) flashChange._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/String;)Z",
					new Object[] { context, activityName })).booleanValue();
		}else{
		try {
			android.app.ActivityManager activityManager = (android.app.ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Looks at up to 100 tasks and queries the system anew on every call, so
			// isMainActivityRunning can query once per name.
			java.util.List<android.app.ActivityManager.RunningTaskInfo> runningTaskList = activityManager
					.getRunningTasks(100);
			PrivacyHook.reportPrivacyError("com/syvero/messagemodule/im/receiver/PushUtils",
					"android/app/ActivityManager", "getRunningTasks", "(I)Ljava/util/List;");
			java.util.Iterator<android.app.ActivityManager.RunningTaskInfo> runningTaskInfos = runningTaskList
					.iterator();
			android.app.ActivityManager.RunningTaskInfo runningTaskInfo;
			while (runningTaskInfos.hasNext()) {
				runningTaskInfo = runningTaskInfos
						.next();
				String runningActivityName = runningTaskInfo.topActivity
						.getClassName();
				String baseActivityName = runningTaskInfo.baseActivity
						.getClassName();
				// Only each task's top and base activities are compared, so an activity in the
				// middle of a task's stack is not found.
				if (runningActivityName.equals(activityName)
						|| baseActivityName.equals(activityName)) {

					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
}
		return false;
	}

	public static boolean isMainActivityRunning(Context context) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return ((Boolean) flashChange._access$dispatch("b.(Landroid/content/Context;)Z",
					new Object[] { context })).booleanValue();
		}else{
		if (activityNames != null) {
			for (String activityName : activityNames) {
				if (isActivityRunning(context, activityName)) {

					return true;
				}
			}
		}
		return false;}
	}
}
