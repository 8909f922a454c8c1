package ctrip.android.basebusiness.pageid;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/**
 * The remote switch for page-view identities on hybrid pages: the "enable" flag of the "PageIdTest"
 * mobile config; off when the config is missing or unreadable.
 */
public class PageIdTest {

    public static boolean enable() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("PageIdTest");
            if (model != null && model.configContent != null) {
                JSONObject json = JSONObject.parseObject(model.configContent);
                return json != null && json.getBooleanValue("enable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
