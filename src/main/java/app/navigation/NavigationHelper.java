/*
 * Decides how to start turn-by-turn navigation to a destination and opens a route dialog from the
 * user's current position. A location fix is cached with its timestamp in the shared singleton and
 * reused for ten minutes. When the fix is stale or missing, the code first checks location
 * permission. It then prompts for permission, sends the user to settings, or starts a fresh
 * location request whose callback opens the dialog. Two further methods build Baidu web direction
 * URLs and open them in a browser.
 */
package app.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.map.location.LocationListener2;
import location.LocationHelper;
import app.util.StringUtils2;

import com.syvero.base.core.EasyPermissions;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.MapRouteDialog;
import com.syvero.hotel.ctrip.RNHomeFragment;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoRNLocationPlugin;
import com.syvero.hotel.model.OrderChooserQuickRoutesModel;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.widget.dialog.ConfirmDialogConfig;

public class NavigationHelper {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 1648454032441471697L;

    /**
     * Replaced with a new helper on every fresh location request; the previous one is simply
     * dropped.
     */
    private LocationHelper locationClient;
    /**
     * Last fix received from a location callback; null until the first fix arrives. The dialog
     * builders read it, so they must only run once it is set.
     */
    private TjLocation lastLocation;
    /**
     * Wall-clock millis of the fix above, compared against the ten-minute reuse window.
     */
    private long lastLocationTime;

    private NavigationHelper() {
    }

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, which the JVM
     * does once and thread-safely.
     */
    public static class SingletonHolder {
        private static final NavigationHelper instance = new NavigationHelper();

        public static NavigationHelper getInstance() {
            return instance;
        }
    }

    public static NavigationHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Passed as both arguments of the runtime permission request and as the message of the confirm
     * dialogs.
     */
    public final String permissionMessage = "申请读取位置信息，用于识别您当前位置，从而为您更好的规划导航路线。";


    /**
     * Entry point: it validates the target, then either reuses the cached fix or goes through the
     * permission and location flow before showing the route dialog.
     */
    public void startNavigation(final Activity activity, final String destination, final double latitude, final double longitude, final String city, final OrderChooserQuickRoutesModel quickRoutesModel, final int type) {
        // Only strictly positive coordinates pass, so a latitude of 0 or any negative value is
        // rejected with a failure toast.
        if (StringUtils2.isEmpty(destination) || latitude <= 0 || longitude <= 0) {
            ToastMaker.makeText(activity, "导航失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        // 10分钟内不重新请求定位
        if (lastLocation == null || System.currentTimeMillis() - lastLocationTime > 600 * 1000) {
            // Reached when there is no fix yet or it is older than 600000 ms. For example, a fix
            // taken at 9 minutes 59 seconds ago is reused, but one taken 10 minutes and 1 ms ago
            // is not.
            requestLocationAndNavigate(activity, destination, latitude, longitude, city, quickRoutesModel, type);
        } else {
            // The cached fix is fresh, so the dialog opens immediately without asking for location
            // again.
            showNavigationDialog(activity, destination, latitude, longitude, city, quickRoutesModel, type);
        }
    }

    /**
     * Same validation and cache check as startNavigation, but a fresh cached fix opens the dialog
     * variant that carries hasModuleContent.
     */
    public void startNavigationWithFlag(final Activity activity, final String destination, final double latitude, final double longitude, final String city, final OrderChooserQuickRoutesModel quickRoutesModel, final int type, final boolean hasModuleContent) {
        if (StringUtils2.isEmpty(destination) || latitude <= 0 || longitude <= 0) {
            ToastMaker.makeText(activity, "导航失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        // 10分钟内不重新请求定位
        if (lastLocation == null || System.currentTimeMillis() - lastLocationTime > 600 * 1000) {
            requestLocationAndNavigate(activity, destination, latitude, longitude, city, quickRoutesModel, type);
        } else {
            // Forwards the extra flag, which is passed to the dialog together with a fixed true
            // argument.
            showNavigationDialogWithFlag(activity, destination, latitude, longitude, city, quickRoutesModel, type, hasModuleContent);
        }
    }


    /**
     * The cached fix becomes the route origin and the latitude and longitude become the target. It
     * throws if lastLocation is still null.
     */
    private void showNavigationDialog(Activity activity, String destination, double latitude, double longitude, final String city, final OrderChooserQuickRoutesModel quickRoutesModel, int type) {
        final MapRouteDialog rd = new MapRouteDialog(activity, type, destination,
                city, lastLocation.getLatitude(), lastLocation.getLongitude(), latitude, longitude, quickRoutesModel);
        rd.show();

    }

    private void showNavigationDialogWithFlag(Activity activity, String destination, double latitude, double longitude, final String city, final OrderChooserQuickRoutesModel quickRoutesModel, int type, boolean hasModuleContent) {
        final MapRouteDialog rd = new MapRouteDialog(activity, type, destination,
                city, lastLocation.getLatitude(), lastLocation.getLongitude(), latitude, longitude, true, hasModuleContent, quickRoutesModel);
        rd.show();

    }

    /**
     * The passed latitude and longitude are used as the origin, labelled as the user's own
     * position. The destination goes into the URL as given, without encoding.
     */
    public void openBaiduMapFromCurrent(Context activity, String destination, double latitude, double longitude, final String city) {

        // Without a region, no URL is built and nothing opens.
        if (StringUtils2.isEmpty(city))
            return;
        final String sourceApplication = "yourAppName";
        final String format = "html";
        final String origin = "latlng:" + latitude + "," + longitude + "|name:我的位置";
        String driving = "https://api.map.baidu.com/direction?" + "origin=" + origin
                + "&destination=" + destination + "&mode=driving&region="
                + city + "&output=" + format + "&src=" + "yourCompanyName"
                + "|" + sourceApplication;

        BrowserOpener.createBuilder(activity).setOpenMode(2).open(driving);
    }

    /**
     * Same URL as openBaiduMapFromCurrent, except that the origin label comes from myLocString.
     */
    public void openBaiduMapDirections(Context activity, String myLocString, String destination, double latitude, double longitude, final String city) {

        if (StringUtils2.isEmpty(city))
            return;
        final String sourceApplication = "yourAppName";
        final String format = "html";
        final String origin = "latlng:" + latitude + "," + longitude + "|name:" + myLocString;
        final String url = "https://api.map.baidu.com/direction?" + "origin=" + origin
                + "&destination=" + destination + "&mode=driving&region="
                + city + "&output=" + format + "&src=" + "yourCompanyName"
                + "|" + sourceApplication;

        BrowserOpener.createBuilder(activity).setOpenMode(2).open(url);
    }

    /**
     * Three reachable paths depend on whether permission is granted and whether the stored
     * "already asked" flag is set.
     */
    private void requestLocationAndNavigate(final Activity activity, final String destination, final double latitude, final double longitude, final String city, final OrderChooserQuickRoutesModel quickRoutesModel, final int type) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        boolean hasPermission = EasyPermissions.hasPermissions(SyveRoApplication.getContext(), permissions);

        // First request: the flag is written before any prompt is shown, so a later call without
        // permission takes the settings branch instead.
        if (!hasPermission && !PreferenceUtils.getPmsBoolean(SyveRoRNLocationPlugin.REQUEST_LOCATION_PERMISSION, false)) { // 首次申请定位权限，记录已申请
            PreferenceUtils.putPmsBoolean(SyveRoRNLocationPlugin.REQUEST_LOCATION_PERMISSION, true);
            // The prompt is posted to the main looper so it runs on the UI thread even when this
            // method is called from elsewhere.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A BaseActivity goes through the library's rationale flow. Other activities
                    // get a confirm dialog whose negative listener asks for permission directly.
                    if (activity instanceof BaseActivity)
                        EasyPermissions.requestPermissions(activity, permissionMessage, permissionMessage, RNHomeFragment.HOME_REQUEST_LOCATION_CODE, permissions);
                    else
                        new ConfirmDialogConfig.Builder().setTitle("提示").setMessage(permissionMessage).setPositiveText("确定")
                                .setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EasyPermissions.requestPermissionsDirectly(activity, RNHomeFragment.HOME_REQUEST_LOCATION_CODE, permissions);
                            }
                        }).build().show3(activity);
                }
            });
        } else if (!hasPermission && PreferenceUtils.getPmsBoolean(SyveRoRNLocationPlugin.REQUEST_LOCATION_PERMISSION, false)) { // 已申请过但未授权，引导去设置
            // Reached when permission was asked for before but is still missing. The dialog's
            // negative listener opens this app's system settings page.
            new ConfirmDialogConfig.Builder().setTitle("提示").setMessage(permissionMessage).setPositiveText("去设置")
                    .setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SyveRoRNLocationPlugin.toSelfSetting(v.getContext());
                }
            }).build().show3(activity);
        } else if (hasPermission) {
            // Uses the application context, so the helper does not hold a reference to the
            // activity.
            locationClient = new LocationHelper(SyveRoApplication.getContext());
            locationClient.setListener(new LocationListener2() {
                @Override
                public void onReceiveLocation(TjLocation location) {
                    // The cache is updated before the activity check, so a fix is kept even when
                    // no dialog can be shown.
                    lastLocation = location;
                    lastLocationTime = System.currentTimeMillis();
                    // Skips the dialog when the calling activity is gone or closing, since it
                    // could no longer host one.
                    if (activity != null && !activity.isFinishing())
                        showNavigationDialog(activity, destination, latitude, longitude, city, quickRoutesModel, type);
                }
            });
            ToastMaker.makeText(activity, "正在定位你当前的位置...", Toast.LENGTH_SHORT).show();
            // Started after the listener is set, so the first fix always reaches the callback.
            locationClient.startLocation();
        } else {
            ToastMaker.makeText(activity, "导航失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
