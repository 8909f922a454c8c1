// Stand-in for the Jiguang core SDK's context holder: the application context of the app.
package cn.jiguang.commons.telephony;

import android.content.Context;

import app.utils.AndroidUtils2;

public class ContextHolder {
    public static Context getContext() {
        return AndroidUtils2.getAppContext();
    }
}
