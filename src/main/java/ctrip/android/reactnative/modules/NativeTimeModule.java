/*
 * Turns a server time string into a millisecond timestamp for React Native (module "TripTime"),
 * gated by remote configuration. getTimeStampSync returns 0 unless enableFixTime allows the CRN
 * product in use; otherwise it parses the string with parseServerTime.
 */
package ctrip.android.reactnative.modules;

import com.facebook.fbreact.specs.NativeTripTimeSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.crn.instance.CRNInstanceInfo;
import ctrip.foundation.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONObject;

@ReactModule(name = NativeTimeModule.NAME)
public class NativeTimeModule extends NativeTripTimeSpec {


    public static final String NAME = "TripTime";

    public NativeTimeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public double getTimeStampSync(String timeInfo) {
        // A result of 0 means either that the feature is off for this product or that the string
        // could not be parsed.
        if (enableFixTime()) {
            return parseServerTime(timeInfo);
        }
        return  0;
    }

    /**
     * Needs a non-empty product name from the CRN instance info. Then the "CRNFixTimeConfig"
     * config allows every product when "enable" is true, or only the products listed in
     * "whiteList". For example, with enable false and whiteList ["rn_a"], product "rn_a" gives
     * true and any other product gives false.
     */
    public boolean enableFixTime() {
        String productName = "";
        if (getReactApplicationContext() != null && getReactApplicationContext().getCatalystInstance() != null
                && getReactApplicationContext().getCatalystInstance().getCRNInstanceInfo() != null) {
            CRNInstanceInfo crnInstanceInfo = getReactApplicationContext().getCatalystInstance().getCRNInstanceInfo();
            if (crnInstanceInfo != null){
                productName = crnInstanceInfo.inUseProductName;
            }

        }
        if (StringUtil.isEmpty(productName)) {
            return false;
        }
        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("CRNFixTimeConfig");
        boolean allowFixTime = false;
        if (config != null) {
            JSONObject jsonObject = config.configJSON();
            if (jsonObject != null) {
                allowFixTime = jsonObject.optBoolean("enable");
            }
            // The global flag short-circuits the whitelist check.
            if (allowFixTime){
                return true;
            }
            JSONArray whiteList = jsonObject != null ? jsonObject.optJSONArray("whiteList") : null;
            if (whiteList != null && whiteList.length() >0){
                for (int i=0;i<whiteList.length();i++){
                    if (productName.equals(whiteList.optString(i))){
                        return true;
                    }

                }
            }

        }
        // Reaching this line means the flag was false and no whitelist entry matched, so this
        // returns false.
        return allowFixTime;
    }

    /**
     * 从传入的服务器时间解析为时间戳
     *
     * @param currentTime 服务器时间
     */
    public double parseServerTime(String currentTime) {
        SimpleDateFormat dateFormat = null;
        double time = 0;
        try {
            // A new formatter is made on each call, so no SimpleDateFormat state is shared between
            // callers on different threads.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The string is read in the device's default time zone, so the same string yields
            // different timestamps on devices set to different zones. A null or non-matching
            // string throws and gives 0.
            dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
            time = dateFormat.parse(currentTime).getTime();
        } catch (Exception e) {
            return 0;
        }
        return time;
    }
}
