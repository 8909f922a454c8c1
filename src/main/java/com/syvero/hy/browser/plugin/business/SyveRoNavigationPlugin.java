/*
 * Serves the app.driveTo | appDriveTo call. The page's navigation parameters arrive as a
 * TJHYNavigationBean and are serialized with the shared Gson instance. The JSON is URL-encoded as
 * UTF-8 and passed as the navigationJson query value of a driveNavigation router URL. After the
 * router call the page gets success with an empty JSON object, and a null bean gets
 * ERROR_PARAMS_MISS instead.
 */
package com.syvero.hy.browser.plugin.business;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.JsonUtils2;
import app.plugin.base.BasePlugin;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type arguments let receiveJsMsg take a TJHYNavigationBean directly, with no cast.
 */
public class SyveRoNavigationPlugin extends BasePlugin<SyveRoNavigationPlugin.TJHYNavigationBean, Object> {
    /**
     * When this static FlashChange is set, receiveJsMsg forwards its call to it with a signature
     * string and arguments, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2885122555997085583L;

    /**
     * 打开出行导航页面，导航参数序列化为 JSON 后通过路由传递
     */
    @JsApi(value = "app.driveTo | appDriveTo")
    @Override
    public void receiveJsMsg(PluginCallContext callContext, TJHYNavigationBean bean, String methodName) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/plugin/business/SyveRoNavigationPlugin$TJHYNavigationBean;Ljava/lang/String;)V", this, callContext, bean, methodName);
            return;
        }

        if (bean != null) {
            try {
                // Encoding keeps the JSON's quotes, braces and commas intact inside the query.
                // Java always supports UTF-8, so the UnsupportedEncodingException branch is not
                // reached in practice.
                String routerStr = "syvero://driveNavigation?navigationJson=" + URLEncoder.encode(JsonUtils2.getGson().toJson(bean), "UTF-8");
                UrlRouter.openUrl(callContext.webView.getContext(), routerStr);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            JSONObject object = new JSONObject();
            successCallback(callContext, object);
        } else {
            error(callContext, StatusCode.ERROR_PARAMS_MISS);
        }
    }


    /**
     * Gson writes these fields under their own names, so renaming one changes the navigationJson
     * content. The static $flashChange and serialVersionUID are left out because Gson skips static
     * fields.
     */
    public class TJHYNavigationBean implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 4906498848679835155L;

        public HyNavigationVo from;

        public HyNavigationVo to;

        public int mode;

        /**
         * One end point of the route; both from and to use this shape.
         */
        public class HyNavigationVo implements Serializable {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -8023184873883551730L;

            public int enumCoordinate;
            public double latitude;
            public double longitude;
            public String address;
            public String cityName;
            public String enumCoordinateArea;
            public String geoCoordSysType;
        }
    }
}
