// Stand-in for the JD Pay SDK. Its payment screens are not here: author() starts nothing, so
// nothing is paid and no result comes back.
package com.jdpaysdk.author;

import android.app.Activity;

public class JDPayAuthor {
    public void author(Activity activity, String orderId, String merchant, String appId, String signData) {
    }
}
