/*
 * Answers geolocation.getCurrentPosition from a web page by asking the shared LocationService for
 * one location and replying to the same call. If the coarse-location permission is already held,
 * the request starts at once. Otherwise the plugin asks the user and registers a page listener
 * that, when the matching permission result arrives, either starts the request or reports error
 * 20202. A LocationHandler on the main looper receives the service's timeout or location message,
 * cancels the request, and sends error 20201 or the coordinates built by buildLocationJson.
 */
package location;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.ImageUtils;
import com.syvero.hy.utils.PermissionUtils2;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.hy.webview.HyWebView2;
import com.syvero.mapsdk.location.entity.TjLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：get Geolocation
 */
public class GeolocationPlugin extends JsPlugin
{

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3682460076037324978L;

    /**
     * Identifies this plugin's permission request; the listener in receiveJs compares incoming
     * results against it through getRequestCode.
     */
    private final static int REQUEST_CODE = ImageUtils.nextRequestCode();

    public static int getRequestCode()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return ((Number) change._access$dispatch("a.()I")).intValue();
        }
        return REQUEST_CODE;
    }

    /**
     * One handler is made per request and holds the call it must answer; the service keeps it as
     * the current result handler.
     */
    public class LocationHandler extends Handler
    {
        public static transient volatile FlashChange $flashChange;

        private PluginCallContext call;

        public static final long serialVersionUID = -2285901129157982334L;

        @Override
        public void handleMessage(Message msg)
        {
            FlashChange change = $flashChange;
            if (change != null)
            {
                change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                return;
            }
            super.handleMessage(msg);

            // Every message first stops the helper and removes any pending timeout message from
            // the service's handler, whatever its type.
            LocationService.getInstance().cancelRequest();
            if (msg.what == LocationService.TIMEOUT_WHAT)
            {
                error(call, 20201, "定位超时", null);
            }
            else if (msg.what == LocationService.LOCATION_WHAT)
            {
                TjLocation tLoc = (TjLocation) msg.obj;
                // A location message with a null object sends no reply at all.
                if (tLoc != null)
                {
                    JSONObject locationJson = buildLocationJson(tLoc);
                    success(call, locationJson);
                }
            }
        }

        public LocationHandler(PluginCallContext call)
        {
            // Bound to the main looper, so handleMessage and the start runnable the service posts
            // to this handler run on the main thread, whichever thread made the request.
            super(Looper.getMainLooper());
            this.call = call;
        }

        // Lets hot-fix patches reach the superclass implementation.
        public void super$handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }

    }

    @JsApi(value = "geolocation.getCurrentPosition")
    @Override
    public void receiveJs(final PluginCallContext call, JSONObject params, String methodName) throws JSONException
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this,
                    call, params, methodName);
            return;
        }
        // Both keys are read from call.params, not from the params argument, and missing either
        // ends with error 20202; a present value that is not a number reads as 0 through optLong.
        if (!call.params.has("timeout") || !call.params.has("maximumAge"))
        {
            error(call, 20202, "参数类型不符", null);
            return;
        }

        final long timeout = call.params.optLong("timeout");
        final long maximumAge = call.params.optLong("maximumAge");
        // Only the coarse-location permission is checked and requested.
        if (PermissionUtils2.hasPermission("android.permission.ACCESS_COARSE_LOCATION"))
        {
            LocationService.getInstance().requestLocation(new LocationHandler(call), timeout, maximumAge);
            return;
        }

        // The web view's context must be an Activity here, because the permission request needs
        // one.
        final Activity activity = (Activity) call.webView.getContext();
        // 申请权限。
        ActivityCompat.requestPermissions(activity, new String[] { "android.permission.ACCESS_COARSE_LOCATION" }, REQUEST_CODE);
        final HyWebView2 webView = call.webView;
        // The listener stays registered until a result carrying this plugin's request code
        // arrives; results for other codes are ignored.
        webView.addHyPageStatus(new HyPageStatusAdapter()
        {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 3159001876959129902L;

            @Override
            public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
            {
                FlashChange change = $flashChange;
                if (change != null)
                {
                    change._access$dispatch("a.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
                    return;
                }

                if (requestCode == getRequestCode())
                {
                    // An empty grantResults array counts as denied, as does any first result other
                    // than granted.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        LocationService.getInstance().requestLocation(new LocationHandler(call), timeout, maximumAge);
                    }
                    else
                    {
                        Toast.makeText(activity, "请您开启定位权限。", Toast.LENGTH_LONG).show();
                        GeolocationPlugin.this.error(call, 20202, "没有定位权限", null);
                    }
                    // Removed after either outcome, so a later result with the same code does not
                    // start another request.
                    webView.removePageStatus(this);
                }
            }
        });
    }

    public JSONObject buildLocationJson(TjLocation location)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (JSONObject) change._access$dispatch("a.(Lcom/syvero/mapsdk/location/entity/TjLocation;)Lorg/json/JSONObject;",
                    this, location);
        }
        JSONObject locationJson = new JSONObject();
        try
        {
            // A fixed type label comes first, then a nested coords object with latitude, longitude
            // and timestamp; the timestamp is the one LocationReceiver set or the cache stored.
            locationJson.put("type", "baidu");

            JSONObject coordsJson = new JSONObject();
            coordsJson.put("latitude", location.getLatitude());
            coordsJson.put("longitude", location.getLongitude());
            coordsJson.put("timestamp", location.getTime());

            locationJson.put("coords", coordsJson);
        }
        catch (JSONException e)
        {
        }
        // A JSONException leaves whatever keys were already added, so the page may receive a
        // partial object instead of an error.
        return locationJson;
    }

    @Override
    public void onCallback(PluginCallContext call, String action, Object param)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this,
                    call, action, param);
            return;
        }
    }
}
