// Stand-in for an obfuscated internal of the Xiaomi push SDK called by the tree's MiPushClient$6.
// Its work belongs to the vendor's push service, which is not here: it does nothing.
package com.xiaomi.push;

import android.content.Context;

public class ek {
    public static void a_7(Context context) {
    }
}
