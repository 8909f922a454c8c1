/*
 * Bridges the JS call app.qrcode to the scanning screen and returns the scanned text
 * asynchronously. receiveJsMsg stores the calling context and launches the scanner with event key
 * 109. The constructor registers the plugin on the event bus, and onEvent answers the stored
 * context when an event with key 109 arrives. onDestory unregisters the plugin from the bus.
 */
package com.syvero.hy.browser.plugin.common;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hotel.base.richscan.RichScanActivity;
import com.syvero.project.utils.richscan.RichScanUtils;

import app.plugin.base.BasePlugin;

import unnamed.EventBusHelper;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QRDecodePlugin extends BasePlugin<Object, Object> {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8093022716361593729L;
    /**
     * Holds the latest caller; a second scan request made before the first result arrives replaces
     * it, so only the newer caller is answered.
     */
    private PluginCallContext currentContextParam;

    public QRDecodePlugin() {
        EventBusHelper.register(this);
    }

    @JsApi(value = "app.qrcode")
    @Override
    public void receiveJsMsg(PluginCallContext context, Object qrDecodeModel, String callBackId) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, qrDecodeModel, callBackId);
            return;
        }
        // The context has to be stored before the scanner starts, because the result arrives later
        // through onEvent and is answered from this field.
        this.currentContextParam = context;
        RichScanActivity.StartRichScanActivityWithEvent(context.webView.getContext(), 109);
    }

    @Override
    public void onDestory() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestory.()V", this);
            return;
        }
        super.onDestory();
        EventBusHelper.unregister(this);
    }

    /**
     * Events with any key other than 109 are ignored.
     */
    public void onEvent(EventBusHelper.BusEvent _message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", this, _message);
            return;
        }
        int _key = _message.getKey();
        switch (_key) {
            case 109:
                try {
                    String result = _message.getData().getString("scanResult");
                    // When RichScanUtils asks for it, the result is URL-encoded as UTF-8, and the
                    // urlEncode flag tells the page that it must decode the result.
                    boolean urlEncode = RichScanUtils.shouldUrlEncode(result);
                    if (urlEncode) {
                        result = URLEncoder.encode(result, "UTF-8");
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", result);
                    jsonObject.put("urlEncode", urlEncode);
                    success(currentContextParam, jsonObject);
                } catch (Exception e) {
                    // Any exception while reading or packaging the result, such as missing scan
                    // data, is reported to the stored caller as ERROR_EXCEPTION.
                    error(currentContextParam, StatusCode.ERROR_EXCEPTION);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Calls the parent's onDestory directly, without the unregistering done by this class's
     * override.
     */
    public void super$onDestory() {
        super.onDestory();
    }
}
