// Stand-in for the Jiguang core SDK's settings (there is no Jiguang service to wake here).
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setWakeEnable(Context context, boolean enable) {
    }
}
