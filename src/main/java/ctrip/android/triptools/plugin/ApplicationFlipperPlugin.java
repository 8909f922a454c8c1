/*
 * Collects app, user, device, location and notification details into one nested FlipperObject and
 * delivers it to the Flipper desktop in two ways. When runBusiness gets a connection, the payload
 * is pushed once as "appSendAppInfo". Each later "desktopSendAppInfo" request rebuilds it and
 * answers through the responder. Because the payload is rebuilt on every send, values reflect
 * state at that moment rather than at registration. One shared instance is reached through
 * getInstance.
 */
package ctrip.android.triptools.plugin;

import android.content.Context;
import android.os.Build;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.flipper.core.ErrorReportingRunnable;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.bus.Bus;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.triptools.business.ITripToolsPlugin;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class ApplicationFlipperPlugin extends ITripToolsPlugin {
    public static final String PLUGIN_METHOD_NAME_SEND_APP_INFO = "appSendAppInfo";

    public static final String PLUGIN_ID = "CTApplicationFlipperPlugin";

    @Override
    public void runBusiness(FlipperConnection connection) {
        if (connection != null) {
            // The push runs at once on the calling thread; ErrorReportingRunnable handles an
            // exception thrown while building or sending, so it does not escape runBusiness or
            // stop the receiver below from being registered.
            new ErrorReportingRunnable(connection) {
                @Override
                protected void runOrThrow() throws Exception {

                    connection.send(PLUGIN_METHOD_NAME_SEND_APP_INFO, combineApplicationBaseInfoFlipperObject());
                }
            }.run();

        }

        if (connection != null) {
            // The request params are ignored. Each request builds a new payload, so the desktop
            // sees current login, memory and location values; if the responder is null the payload
            // is built but nothing is answered.
            connection.receive("desktopSendAppInfo", new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject params, FlipperResponder responder) {
                    FlipperObject data = combineApplicationBaseInfoFlipperObject();
                    if (responder != null) {
                        responder.success(data);
                    }
                }
            });
        }


    }

    /**
     * //format:
     * args : {
     * appInfo:{
     * appID: String,
     * CID: String,
     * VID: String,
     * appName: String,
     * appBuildID: String,
     * sourceID: String,
     * appVersion: String,
     * env_appVersion: String,
     * Env: String,
     * UserAgent: String
     * },
     * userInfo:{
     * UID: String,
     * AUTH: String
     * },
     * deviceInfo:{
     * romVersion: String,
     * platform: String,
     * deviceID: String,
     * manufacturers: String,
     * deviceName: String,
     * systemVersion: Number,
     * totalMemorySize: G,
     * freeMemorySize: G
     * },
     * otherInfo:
     * {
     * city: String,
     * country: String,
     * pushSwitch: Number// 0(Off)、1(On)
     * }
     * }
     */
    private final FlipperObject combineApplicationBaseInfoFlipperObject() {
        // "appName" carries the package name and "env_appVersion" the inner version code, so the
        // key names do not match the getters one for one.
        FlipperObject appInfo = new FlipperObject.Builder()
                .put("appID", AppInfoConfig.getAppId())
                .put("CID", AppInfoConfig.getClientId())
                .put("VID", UBTMobileAgent.getInstance().getVid())
                .put("appName", AppInfoConfig.getPackageName())
                .put("appBuildID", ctrip.android.basebusiness.env.Package.getPackageBuildID())
                .put("sourceID", AppInfoConfig.getSourceId())
                .put("appVersion", AppInfoConfig.getAppVersionName())
                .put("env_appVersion", AppInfoConfig.getAppInnerVersionCode())
                .put("Env", Env.getNetworkEnvType().getName())
                .put("UserAgent", DeviceUtil.getUserAgent())
                .build();

        //User
        FlipperObject userInfo = new FlipperObject.Builder()
                .put("UID", Bus.callData((Context) null, "login/getUserID"))
                .put("AUTH", Bus.callData((Context) null, "login/getLoginTicket"))
                .build();

        // "systemVersion" is the integer SDK level, not a release string, and both memory sizes
        // become strings such as "3G" through biteToG.
        FlipperObject deviceInfo = new FlipperObject.Builder()
                .put("romVersion", DeviceUtil.getRomVersion())
                .put("platform", "Android")
                .put("deviceID", AppInfoConfig.getDeviceId())
                .put("manufacturers", Build.MANUFACTURER)
                .put("deviceName", DeviceUtil.getDeviceName())
                .put("systemVersion", Build.VERSION.SDK_INT)
                .put("totalMemorySize", biteToG(DeviceUtil.getTotalMemorySize()))
                .put("freeMemorySize", biteToG(DeviceUtil.getAvailableMemory()))
                .build();

        //other
        CTCtripCity cityInfo = CTLocationUtil.getCachedCtripCity();
        // With no cached city both values stay null and fall back to "UnKnow" below; the "city"
        // key is filled from the province name.
        String country = cityInfo != null ? cityInfo.getCountryName() : null;
        String city = cityInfo != null ? cityInfo.getProvinceName() : null;
        // pushSwitch is 1 when notifications are enabled for the app context and 0 otherwise,
        // matching the 0/1 rule in the format above.
        FlipperObject otherInfo = new FlipperObject.Builder()
                .put("country", country != null ? country : "UnKnow")
                .put("city", city != null ? city : "UnKnow")
                .put("pushSwitch", PermissionUtils.areNotificationsEnabled(FoundationContextHolder.context) ? 1 : 0)
                .build();

        // The four sections are nested under fixed keys, so the desktop reads fields by path, such
        // as deviceInfo.freeMemorySize.
        return new FlipperObject.Builder()
                .put("appInfo", appInfo)
                .put("userInfo", userInfo)
                .put("deviceInfo", deviceInfo)
                .put("otherInfo", otherInfo)
                .build();
    }

    /**
     * Divides by 1024 three times in float arithmetic and formats with at most two decimals,
     * rounding half up and dropping trailing zeros. For example, 3221225472 bytes gives 3.0 and so
     * "3G", 1610612736 gives "1.5G", and 0 gives "0G".
     */
    private final String biteToG(long bytes) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.HALF_UP);

        return df.format(bytes / 1024f / 1024f / 1024f) + "G";
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    /**
     * The holder's static field is initialised on the first getInstance call, and JVM class
     * initialisation creates it exactly once even under concurrent calls.
     */
    private static final class HOLDER {
        private static final ApplicationFlipperPlugin INSTANCE = new ApplicationFlipperPlugin();

    }

    public static final ApplicationFlipperPlugin getInstance() {
        return HOLDER.INSTANCE;
    }
}
