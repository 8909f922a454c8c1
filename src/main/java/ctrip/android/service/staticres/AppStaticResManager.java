/*
 * Keeps a cached copy of the static resource recovery data, refreshes it from the server, and
 * hands it to listeners. The single instance is created when the class loads, and its constructor
 * subscribes to the "HttpStaticResRecovery" mobile config. When that config first turns the
 * feature on, the instance loads the copy saved in key-value storage and then starts a remote
 * fetch. Each successful fetch is merged into the cache, saved again, and pushed to every
 * registered listener. Helper methods turn the vendor map into host-to-domain maps and read its
 * version.
 */
package ctrip.android.service.staticres;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStaticResManager {

    public static final String sTag = "AppStaticResManager";


    public static final String DowngradeStatusKey = "__downgrade_status";
    public static final String VendorStatusKey = "__vendor_status";

    /**
     * The only key read from the image and download vendor maps.
     */
    private static final String VendorMapKey = "vendorDataList";
    private static final String AppStaticResDomain = "AppStaticRes";
    private static final String AppStaticResKey = "v2_all";
    public static final String StaticResConfigCategory = "HttpStaticResRecovery";
    /**
     * Listeners are never removed, and the same listener can be added more than once.
     */
    private final List<OnStaticResUpdateListener> mOnStaticResUpdateListener = new ArrayList<>();

    /**
     * Creating the instance eagerly means the config subscription starts as soon as the class is
     * first used.
     */
    private static final AppStaticResManager sInstance = new AppStaticResManager();

    private boolean sEnable = false;

    /**
     * Cached response; it stays null until local storage or a successful fetch fills it.
     */
    private APPStaticResResp sAppStaticResResp;

    private AppStaticResManager() {

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(StaticResConfigCategory, new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(@Nullable CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                if (ctripMobileConfigModel != null) {

                    try {
                        LogUtil.e(sTag, "sEnable:" + sEnable + " getCtripMobileConfigModel:" + ctripMobileConfigModel.configJSON());
                        JSONObject configJSON = ctripMobileConfigModel.configJSON();
                        if (configJSON != null) {
                            LogUtil.d(sTag, "" + configJSON);

                            // If the config has no "configEnable" key, the feature counts as on.
                            boolean enable = configJSON.optBoolean("configEnable", true);

                            // Local loading and the startup fetch happen only when the flag goes
                            // from off to on, so a repeated config callback with enable true does
                            // not fetch again.
                            if (sEnable == false && enable == true) {
                                //初始化加载本地的数据
                                String appStaticJson = CTKVStorage.getInstance().getString(AppStaticResDomain, AppStaticResKey, "");
                                if (StringUtil.isNotEmpty(appStaticJson)) {
                                    LogUtil.e(sTag, "load static res from local");
                                    APPStaticResResp resp = JsonUtils.parse(appStaticJson, APPStaticResResp.class);
                                    sAppStaticResResp = resp;
                                }
                                //每次app启动进来时做一次更新拉取
                                sEnable = true;
                                enterFetchStaticRes();
                            }

                            // A later config with enable false stops further fetches but keeps the
                            // cached data.
                            sEnable = enable;
                        }

                    } catch (Exception e) {
                        // JSON or parse errors in the config are only logged, and the flag keeps
                        // its previous value.
                        LogUtil.e(sTag, "load config>", e);
                    }
                }
            }
        }, false);
    }

    public static AppStaticResManager getInstance() {
        return sInstance;
    }


    public void enterFetchStaticRes() {
        // The startup fetch always asks for the "vendor" and "downgrade" types.
        getInstance().fetchStaticRes(new ArrayList<String>() {{
            add("vendor");
            add("downgrade");
        }});
    }

    public void fetchStaticRes(List<String> types) {

        // Requests are silently dropped until the config has enabled the feature.
        if (sEnable == false) {
            return;
        }

        LogUtil.e(sTag, "start load static res from remote");

        JSONObject obj = new JSONObject();
        try {
            // For the startup call the body is {"types":["vendor","downgrade"],"verFlag":"v2"}.
            obj.put("types", new JSONArray(types));
            obj.put("verFlag", "v2");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("18088/getAppStaticResource", obj, APPStaticResResp.class);
        request.disableSOTPProxy(true);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<APPStaticResResp>() {
            @Override
            public void onResponse(CTHTTPResponse<APPStaticResResp> response) {
                if (response != null && response.responseBean != null) {
                    APPStaticResResp b = response.responseBean;
                    // Only resultCode 200 updates the cache; other codes and a missing body are
                    // ignored without a log line.
                    if (b.getResultCode() == 200) {
                        notifyChange(b);
                    }
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                LogUtil.e(sTag, "onError:" + error);
            }
        });
    }

    private void notifyChange(APPStaticResResp resp) {

        if (resp == null) {
            return;
        }

        // Merging into the existing object keeps the same instance that listeners already
        // received. Its resultCode is not overwritten, and a section missing from the new response
        // becomes null.
        if (sAppStaticResResp != null) {
            sAppStaticResResp.setDowngrade(resp.getDowngrade());
            sAppStaticResResp.setVendorMap(resp.getVendorMap());
            sAppStaticResResp.setVendor(resp.getVendor());
            sAppStaticResResp.setVendorPkg(resp.getVendorPkg());
        } else {
            sAppStaticResResp = resp;
        }

        // The merged result is saved so the next start can load it before any network response
        // arrives.
        CTKVStorage.getInstance().setString(AppStaticResDomain, AppStaticResKey, JsonUtils.toJson(sAppStaticResResp));

        LogUtil.e(sTag, "load static res from remote success");


        for (OnStaticResUpdateListener listener : mOnStaticResUpdateListener) {
            listener.onStaticResUpdate(sAppStaticResResp);
        }
    }

    public boolean staticEnable() {
        return sEnable;
    }


    public void registerOnStaticResUpdateListener(OnStaticResUpdateListener listener) {
        if (listener == null) {
            return;
        }

        mOnStaticResUpdateListener.add(listener);
        // A new listener is called at once with the current cache, which may be null if nothing is
        // loaded yet.
        listener.onStaticResUpdate(sAppStaticResResp);
    }


    public interface OnStaticResUpdateListener {
        void onStaticResUpdate(APPStaticResResp response);
    }

    // 容灾数据映射到map
    public Map<String, String> formatVendorMap(APPStaticResResp.VendorMapBean vendorMapBean, APPStaticResResp.VendorType type){
        // Returns null, not an empty map, whenever there is no data for the requested type.
        if (vendorMapBean == null){
            return null;
        }

        Map<String,List<APPStaticResResp.VendorBean>> listMap = null;
        // A null type matches neither branch, so listMap stays null and the method returns null.
        if (APPStaticResResp.VendorType.Image == type){
            listMap = vendorMapBean.getImage();
        }else if (APPStaticResResp.VendorType.Download == type){
            listMap = vendorMapBean.getDownload();
        }

        if (listMap == null || listMap.isEmpty()){
            return null;
        }

        List<APPStaticResResp.VendorBean> vendorBeans = listMap.get(VendorMapKey);
        if (vendorBeans == null || vendorBeans.isEmpty()){
            return null;
        }

        Map<String,String> listTemp = new HashMap<>();
        for (int i = 0; i < vendorBeans.size(); i++) {
            APPStaticResResp.VendorBean bean = vendorBeans.get(i);
            List<String> whiteList = bean.getAllowLists();
            String targetDomain = bean.getToDomain();
            // Beans with no allow-list are skipped, and empty host strings are never added as
            // keys.
            if (whiteList != null && whiteList.size() > 0) {
                for (int j = 0; j < whiteList.size(); j++) {
                    if (!TextUtils.isEmpty(whiteList.get(j))) {
                        listTemp.put(whiteList.get(j), targetDomain);
                    }
                }
            }
        }
        return listTemp;
    };


    // 返回容灾数据的版本号
    public String getVendorRuleVer(APPStaticResResp.VendorMapBean vendorMapBean, APPStaticResResp.VendorType type){

        // Missing data gives an empty string here, unlike formatVendorMap, which returns null.
        if (vendorMapBean == null){
            return "";
        }

        Map<String,List<APPStaticResResp.VendorBean>> listMap = null;
        if (APPStaticResResp.VendorType.Image == type){
            listMap = vendorMapBean.getImage();
        }else if (APPStaticResResp.VendorType.Download == type){
            listMap = vendorMapBean.getDownload();
        }

        if (listMap == null || listMap.isEmpty()){
            return "";
        }

        List<APPStaticResResp.VendorBean> vendorBeans = listMap.get(VendorMapKey);
        if (vendorBeans == null || vendorBeans.isEmpty()){
            return "";
        }

        // Only the first bean's version stands for the whole list; if that bean's ver is null,
        // null is returned.
        APPStaticResResp.VendorBean bean = vendorBeans.get(0);
        if(bean != null){
            return bean.getVer();
        }
        return "";
    }
}
