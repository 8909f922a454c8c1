package unnamed;

import com.syvero.push.core.PushManager2;

/** Each vendor receiver's {@link PushCallback}, over the channel callback registered with {@link PushManager2} when it is asked for. */
public class PushCallbackProvider {

    public static PushCallback getJPushCallback() {
        return new PushCallback(PushManager2.getJPushCallback());
    }

    public static PushCallback getMiPushCallback() {
        return new PushCallback(PushManager2.getMiCallback());
    }

    public static PushCallback getHuaweiPushCallback() {
        return new PushCallback(PushManager2.getHwCallback());
    }

    public static PushCallback getOppoPushCallback() {
        return new PushCallback(PushManager2.getOppoCallback());
    }
}
