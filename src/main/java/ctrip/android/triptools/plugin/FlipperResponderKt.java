/*
 * Builds the single reply envelope the plugin uses: a "success" flag plus an optional "message"
 * and "data". Errors also go through responder.success with success set to false, so callers tell
 * outcomes apart by the flag.
 */
package ctrip.android.triptools.plugin;

import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperResponder;

public class FlipperResponderKt {
    /**
     * Null data or message leaves that key out; responder must be non-null because it is
     * dereferenced.
     */
    public static void commonSuccess(FlipperResponder responder, Object data, String message) {
        FlipperObject.Builder builder = new FlipperObject.Builder();
        builder.put("success", true);//是否成功的基本信息
        if (message != null) {
            builder.put("message", message);//提示文案
        }
        if (data != null) {
            builder.put("data", data);//数据
        }
        responder.success(builder.build());
    }

    public static void commonSuccess(FlipperResponder responder, Object data) {
        commonSuccess(responder, data, "成功");
    }

    public static void commonSuccess(FlipperResponder responder) {
        commonSuccess(responder, null, "成功");
    }

    public static void commonSuccess(FlipperResponder responder, String msg) {
        commonSuccess(responder, null, msg);
    }

    /**
     * Unlike commonSuccess, the message is always put, and no data key is ever added.
     */
    public static void commonError(FlipperResponder responder, String msg) {
        FlipperObject.Builder builder = new FlipperObject.Builder();
        builder.put("success", false);//是否成功的基本信息
        builder.put("message", msg);//提示文案
        responder.success(builder.build());
    }
}
