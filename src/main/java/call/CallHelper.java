package call;

import android.content.Context;

import unnamed.DialogHelper;

/** Calls a service line: asks first (the line shown by its text) and opens the dialler on yes. */
public class CallHelper {

    public static void call(Context context, String displayText, String phone, Object record) {
        DialogHelper.showCallDialog(context, displayText, phone, null, record);
    }
}
