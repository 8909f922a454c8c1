package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;

/** JSON of the config and bundle models, through fastjson. */
public class JsonUtils {

    /** Throws when the text is not JSON of that shape. */
    public static <T> T parse(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
