/*
 * A React Native module gives JavaScript device and client details in two shapes built the same
 * way. getConstants and syncDeviceInfo both serialize the client object of a new CRNRequestBase to
 * JSON. They then add the cached address fields and the cached coordinates, each only when cached,
 * plus the personalised-push preference. The constants nest all of this under "deviceInfo" and put
 * a numeric singleShareAPI beside it. syncDeviceInfo returns a flat map with a boolean flag.
 * singleShareAPI returns only that flag.
 */
package com.syvero.hotel.ctrip.plugin.JavaModulePlugin;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.base.stats.StatsReporter;
import com.syvero.base.util.JsonUtils2;
import ctrip.crn.utils.ReactNativeJson;
import com.syvero.hotel.ctrip.plugin.model.CRNRequestBase;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.project.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SyveroRNDeviceInfo extends ReactContextBaseJavaModule {
    public static final long serialVersionUID = -4362413767702191431L;

    public SyveroRNDeviceInfo(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SyveRoDeviceInfo";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        String json = JsonUtils2.toJson(new CRNRequestBase().client);
        // Parsing into a raw HashMap makes Gson turn every JSON number into a Double, so numeric
        // client fields reach JavaScript as doubles here.
        Map deviceInfoDic = JsonUtils2.getGson().fromJson(json, HashMap.class);
        String cacheAddress = StatsReporter.getCachedAddress();
        if(cacheAddress != null && !TextUtils.isEmpty(cacheAddress)){
            GeocoderModel address = JsonUtils2.getGson().fromJson(cacheAddress, GeocoderModel.class);
            deviceInfoDic.put("address", address.address);
            deviceInfoDic.put("cityId", address.cityId);
            deviceInfoDic.put("cityName", address.cityName);
        }
        String currentLocation = StatsReporter.getCachedLocation();
        if(currentLocation != null && !TextUtils.isEmpty(currentLocation)){
            // The cached location is read as "latitude,longitude", e.g. "31.2,121.5" gives
            // latitude "31.2" and longitude "121.5", both kept as strings.
            String latitude = currentLocation.split(",")[0];
            String longitude = currentLocation.split(",")[1];
            deviceInfoDic.put("longitude", longitude);
            deviceInfoDic.put("latitude", latitude);
        }
        // Defaults to true when the preference has never been stored.
        deviceInfoDic.put("personalRecommend", PreferenceUtils.getPmsBoolean("personalisedPush", true));
        constants.put("deviceInfo", deviceInfoDic);
        // Here the flag is the number 1, while the synchronous methods below put a boolean true.
        constants.put("singleShareAPI", 1);
        return constants;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncDeviceInfo(){
        WritableMap result = new WritableNativeMap();
        try {
            String json = JsonUtils2.toJson(new CRNRequestBase().client);
            // The empty map created above is replaced by the converted client JSON; the puts below
            // add to this converted map.
            result = ReactNativeJson.convertJsonToMap(new JSONObject(json));
            String cacheAddress = StatsReporter.getCachedAddress();
            if(cacheAddress != null && !TextUtils.isEmpty(cacheAddress)){
                GeocoderModel address = JsonUtils2.getGson().fromJson(cacheAddress, GeocoderModel.class);
                result.putString("address", address.address);
                // cityId is put as an int here, while getConstants stores whatever type the
                // GeocoderModel field holds.
                result.putInt("cityId", address.cityId);
                result.putString("cityName", address.cityName);
            }
            String currentLocation = StatsReporter.getCachedLocation();
            if(currentLocation != null && !TextUtils.isEmpty(currentLocation)){
                String latitude = currentLocation.split(",")[0];
                String longitude = currentLocation.split(",")[1];
                result.putString("longitude", longitude);
                result.putString("latitude", latitude);
            }
            result.putBoolean("personalRecommend", PreferenceUtils.getPmsBoolean("personalisedPush", true));
            result.putBoolean("singleShareAPI", true);
                
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step throws, the map is returned as built so far: empty when conversion failed,
        // partly filled when a later step failed.
        return result;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap singleShareAPI(){
        WritableMap result = new WritableNativeMap();
        result.putBoolean("singleShareAPI", true);
        return result;
    }

}
