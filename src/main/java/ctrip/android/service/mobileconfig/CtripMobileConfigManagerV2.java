/*
 * Request and response payloads for fetching app configuration. The request's constructor fills
 * the app id, the Android platform code 2 and priority "1", while the public fields for the last
 * config time, last version and extra data stay open for the caller to set. The response returns
 * config models, categories to delete, the real list size, and a new max time and version.
 */
package ctrip.android.service.mobileconfig;

import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;

import java.util.List;
import java.util.Map;

@ProguardKeep
public class CtripMobileConfigManagerV2 {

    @ProguardKeep
    public static class GetMobileConfigRequest{

        String appId = "99999999";

        int platform = 2; // 2 表示Android

        String prioritLevel = "1";

        public String maxAppConfigTime;

        public String lastCver;

        public Map<String,String> extData;

        boolean includingPublic;

        public GetMobileConfigRequest(){

            // The constructor replaces the placeholder app id from the field initializer with the
            // one AppInfoConfig reports.
            appId = AppInfoConfig.getAppId();
            platform = 2;
            prioritLevel = "1";;
        }

        public void setIncludingPublic(boolean includingPublic) {
            this.includingPublic = includingPublic;
        }

        public void setPrioritLevel(String prioritLevel) {
            this.prioritLevel = prioritLevel;
        }

        public String getPath() {
            return "18088/GetAppConfig.json";
        }

    }

    @ProguardKeep
    public static class GetMobileConfigRespone{

        public int resultCode;

        public List<CtripMobileConfigManager.CtripMobileConfigModel> configList;

        public List<String> delCategoryList; // 删除列表

        public int actualSize; // 实际列表的大小

        public String maxAppConfigTime; // 最大配置时间

        public String lastCver;

    }

}
