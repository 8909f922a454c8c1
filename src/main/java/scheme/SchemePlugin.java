/*
 * Serves the page calls sendScheme and sendSchemeForResult by opening the given URI through the
 * opener held by SchemeManager. For a result, receiveJs stores the call context in
 * pendingCallbacks under a fresh request code and registers a ResultCallback on the web view. When
 * an activity result with that code arrives, the callback answers the page with the returned
 * extras as JSON, drops the entry and unregisters itself. bundleToJson, toJsonValue and
 * toJsonArray turn the Bundle into JSON, converting arrays element by element. Most methods defer
 * to $flashChange when it is set.
 */
package scheme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.ImageUtils;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.hy.webview.HyWebView2;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemePlugin extends JsPlugin {
    public static final long serialVersionUID = -5919094171715152039L;
    public static transient volatile FlashChange $flashChange;
    /**
     * Maps each request code to the page call waiting on it. Entries are added in receiveJs and
     * removed once a result arrives or the launch fails.
     */
    private Map<Integer, PluginCallContext> pendingCallbacks = new HashMap();

    /**
     * Each instance looks up whatever request code arrives in the shared pendingCallbacks map, so
     * it answers any pending call found there.
     */
    public class ResultCallback extends HyPageStatusAdapter {
        public static final long serialVersionUID = 6100181020527562789L;
        public static transient volatile FlashChange $flashChange;

        private ResultCallback() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("a.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
            PluginCallContext callContext = (PluginCallContext) getPendingCallbacks(SchemePlugin.this).get(requestCode);
            if (callContext != null) {
                // -1 is Activity.RESULT_OK, and only then do the extras become the answer; a
                // missing Intent or missing extras makes bundleToJson return null. Any other
                // result still gets success with an empty object, so a known code is always
                // answered.
                if (resultCode == -1) {
                    Bundle extras = data != null ? data.getExtras() : null;
                    SchemePlugin schemePlugin = SchemePlugin.this;
                    schemePlugin.success(callContext, extrasToJson(schemePlugin, extras));
                } else {
                    SchemePlugin.this.success(callContext, new JSONObject());
                }
                // Removal comes after the answer, so a second result with the same code finds
                // nothing and does nothing.
                getPendingCallbacks(SchemePlugin.this).remove(Integer.valueOf(requestCode));
                if (callContext.webView != null) {
                    callContext.webView.removePageStatus(this);
                }
            }
        }

        /**
         * Calls the superclass handler directly, without the override above.
         */
        public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @JsApi(value = "sendScheme|sendSchemeForResult")
    public void receiveJs(PluginCallContext callContext, JSONObject parameters, String methodName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{this, callContext, parameters, methodName});
            return;
        }
        String scheme = parameters.optString("scheme");
        // A string with no scheme part, such as "page/home", is rejected before the web view is
        // checked. So is the empty string optString gives for a missing key.
        if (Uri.parse(scheme).getScheme() == null) {
            error(callContext, StatusCode.ERROR_PARAMS_NULL);
            return;
        }
        HyWebView2 webView = callContext.webView;
        // Without a web view there is no Context to open from, so the call returns without
        // answering the page.
        if (webView == null) {
            return;
        }
        if ("sendScheme".equals(methodName)) {
            SchemeManager.getInstance().getOpener().open(webView.getContext(), scheme);
            // sendScheme reports success right after handing the URI over, without waiting for the
            // opened screen.
            success(callContext, null);
        } else if ("sendSchemeForResult".equals(methodName)) {
            int hashCode = ImageUtils.nextRequestCode();
            this.pendingCallbacks.put(Integer.valueOf(hashCode), callContext);
            ResultCallback resultCallback = new ResultCallback();
            // The listener is registered before the launch, so it is already in place when the
            // result comes back.
            webView.addHyPageStatus(resultCallback);
            try {
                SchemeManager.getInstance().getOpener().openForResult(webView.getContext(), scheme, hashCode);
            } catch (ActivityNotFoundException e) {
                this.pendingCallbacks.remove(Integer.valueOf(hashCode));
                webView.removePageStatus(resultCallback);
                success(callContext, new JSONObject());
            }
        }
    }

    @Override
    public void onCallback(PluginCallContext callContext, String methodName, Object parameters) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, methodName, parameters);
        }
    }

    private JSONObject bundleToJson(Bundle b) {
        if ($flashChange != null) {
            return (JSONObject) $flashChange._access$dispatch("a.(Landroid/os/Bundle;)Lorg/json/JSONObject;", this, b);
        }
        // Null input yields null, which is what onActivityResult sends for a result without
        // extras.
        if (b == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : b.keySet()) {
            Object value = b.get(key);
            try {
                // A value that put rejects is logged and its key is left out; the other keys are
                // kept.
                json.put(key, toJsonValue(value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static Object toJsonValue(Object value) {
        if ($flashChange != null) {
            return $flashChange._access$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", value);
        }
        // Null maps to an empty string so the key stays present; putting null into a JSONObject
        // would remove it.
        if (value == null) {
            return "";
        }
        if ((value instanceof JSONArray) || (value instanceof JSONObject)) {
            return value;
        }
        try {
            // Lists and Maps are wrapped whole, and arrays are converted element by element
            // through toJsonArray.
            if (value instanceof List) {
                return new JSONArray((List) value);
            }
            if (value.getClass().isArray()) {
                return toJsonArray(value);
            }
            if (value instanceof Map) {
                return new JSONObject((Map) value);
            }
            if ((value instanceof Boolean) || (value instanceof Byte) || (value instanceof Character) || (value instanceof Double) || (value instanceof Float) || (value instanceof Integer) || (value instanceof Long) || (value instanceof Short) || (value instanceof String)) {
                return value;
            }
            // Other types from java.* packages, such as a Date, become their toString text.
            // Anything else becomes null, and so does any exception here, including a class with
            // no package.
            return value.getClass().getPackage().getName().startsWith("java.") ? value.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray toJsonArray(Object array) throws JSONException {
        if ($flashChange != null) {
            return (JSONArray) $flashChange._access$dispatch("b.(Ljava/lang/Object;)Lorg/json/JSONArray;", array);
        }
        JSONArray result = new JSONArray();
        // Only arrays are accepted; for example, int[]{1, 2} becomes [1,2], with each element
        // passed back through toJsonValue.
        if (array.getClass().isArray()) {
            int length = Array.getLength(array);
            for (int i = 0; i < length; i++) {
                result.put(toJsonValue(Array.get(array, i)));
            }
            return result;
        }
        throw new JSONException("Not a primitive array: " + array.getClass());
    }

    /**
     * Static accessors that give the inner ResultCallback the plugin's map and bundleToJson.
     */
    public static Map getPendingCallbacks(SchemePlugin plugin) {
        if ($flashChange != null) {
            return (Map) $flashChange._access$dispatch("a.(Ldx/d;)Ljava/util/Map;", plugin);
        }
        return plugin.pendingCallbacks;
    }

    public static JSONObject extrasToJson(SchemePlugin plugin, Bundle extras) {
        if ($flashChange != null) {
            return (JSONObject) $flashChange._access$dispatch("a.(Ldx/d;Landroid/os/Bundle;)Lorg/json/JSONObject;", plugin, extras);
        }
        return plugin.bundleToJson(extras);
    }
}
