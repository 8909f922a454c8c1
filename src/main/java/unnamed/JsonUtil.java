package unnamed;

import android.text.TextUtils;

import com.syvero.base.util.JsonUtils2;

/** {@link JsonUtils2} under the name the push, IM and order screens use, with their call forms. */
public class JsonUtil extends JsonUtils2 {

    public static String toJSONString(Object object) {
        return toJson(object);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
