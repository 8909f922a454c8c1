package unnamed;

import android.content.Context;

import com.syvero.hotel.ThirdPartySDKHelper;

/** The launch screen's hook into the third-party SDKs ({@link ThirdPartySDKHelper}). */
public class ThirdPartySdkHelper {

    public static void init(Context context) {
        ThirdPartySDKHelper.onLaunchPageCreate(context);
    }
}
