package ctrip.android.service.mobileconfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * The local remote-config entries (category, A/B code, id) as reported after each config request, so the server
 * side can compare them with what it sent. The report goes out through the trace log.
 */
public class MobileConfigContent {

    public static class MobileConfigContentModel {
        public String configAbCode;
        public String configCategory;
        public String configId;

        public MobileConfigContentModel(String configAbCode, String configCategory, String configId) {
            this.configAbCode = configAbCode;
            this.configCategory = configCategory;
            this.configId = configId;
        }
    }

    /** level "1" for the high-priority configs, "2" for the others; nothing is sent for an empty list. */
    public static void configContentRequest(String level, List<MobileConfigContentModel> contents) {
        if (contents == null || contents.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (MobileConfigContentModel m : contents) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(m.configCategory).append(',').append(m.configAbCode).append(',').append(m.configId);
        }
        Map<String, String> data = new HashMap<>();
        data.put("level", level);
        data.put("size", String.valueOf(contents.size()));
        data.put("contents", sb.toString());
        UBTLogUtil.logDevTrace("app_mobile_config_local_content", data);
    }
}
