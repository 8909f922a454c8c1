/*
 * Connects the app to a Flipper-based DevTools desktop. tripToolsClientStart initialises SoLoader
 * with a remote native-library folder prepended. Then, on a background thread, it checks for a
 * connection route, stops the Flipper client, registers the debugging plugins and starts it again.
 * Query parameters in the start params, or in tool URLs later routed through TripToolsManager, can
 * store or clear a remote server address, after which the user is prompted to restart. The enable
 * and disable helpers pair starting or stopping the client with FlipperBusinessUtil's product
 * switch.
 */
package ctrip.android.triptools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.flipper.android.AndroidFlipperClientModify;
import com.facebook.flipper.core.FlipperClient;
import com.facebook.flipper.plugins.crashreporter.CrashReporterPlugin;
import com.facebook.flipper.plugins.inspector.DescriptorMapping;
import com.facebook.soloader.DirectorySoSource;
import com.facebook.soloader.SoLoader;

import ctrip.android.basebusiness.remote.triptools.TripToolsManager;
import ctrip.android.basebusiness.remote.util.RemoteFileUtil;
import ctrip.android.triptools.business.HttpInfoReporter;
import ctrip.android.triptools.business.RNProfileReporter;
import ctrip.android.triptools.plugin.ABTestFlipperPlugin;
import ctrip.android.triptools.plugin.ApplicationFlipperPlugin;
import ctrip.android.triptools.plugin.CTNetworkFlipperPlugin;
import ctrip.android.triptools.plugin.DataStorageFlipperPlugin;
import ctrip.android.triptools.plugin.DebugSettingFlipperPlugin;
import ctrip.android.triptools.plugin.FileStorageFlipperPlugin;
import ctrip.android.triptools.plugin.MobileConfigFlipperPlugin;
import ctrip.android.triptools.plugin.PerformanceFlipperPlugin;
import ctrip.android.triptools.plugin.RNProfileFlipperPlugin;
import ctrip.android.triptools.plugin.UBTFlipperPlugin;
import ctrip.android.triptools.plugin.UrlFlipperPlugin;
import ctrip.android.triptools.plugin.WrapInspectorFlipperPlugin;
import ctrip.android.triptools.util.FlipperForegroundCallbacks;
import ctrip.android.triptools.util.TripToolsToastUtil;
import ctrip.flipper.business.FlipperBusinessUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

@ProguardKeep
public final class TripToolPluginManager {

    /**
     * The constructor is private and every public member is static, so this instance is not needed
     * to call them.
     */
    public static final TripToolPluginManager INSTANCE = new TripToolPluginManager();

    /**
     * Starts the client before turning on the dev-tools flag; disable stops it before turning the
     * flag off.
     */
    public static final void enableTripToolsInProduct(String initParams) {
        tripToolsClientStart(initParams);
        FlipperBusinessUtil.enableFlipperDevToolsInProduct();
    }

    public static final void disableTripToolsInProduct() {
        tripToolsClientStop();
        FlipperBusinessUtil.disableFlipperDevToolsInProduct();
    }

    /**
     * The callback ignores its status argument and forwards the client's last recorded connect
     * status; a null listener turns callbacks into no-ops.
     */
    public static final void registerTripToolsConnectStatus(final TripToolsManager.TripToolsStatusListener statusListener) {
        AndroidFlipperClientModify.setDevToolsConnectChangeListener(new AndroidFlipperClientModify.DevToolsConnectChangesListener() {
            @Override
            public final void onConnectChanges(int status) {
                if (statusListener != null) {
                    statusListener.connectStatusCallback(AndroidFlipperClientModify.getLastConnectStatus());
                }
            }
        });
    }

    public static final boolean tripToolsBundleLoaded() {
        return FlipperBusinessUtil.isTripToolsEnable();
    }

    /**
     * Each call wraps the shared plugin singleton in a new reporter; unknown names return null,
     * and a null name throws from the string switch.
     */
    public static final Object getTripToolPlugin(String pluginName) {
        switch (pluginName) {
            case "CTRNProfile":
                return new RNProfileReporter(RNProfileFlipperPlugin.getInstance());
            case "CTHttp":
                return new HttpInfoReporter(CTNetworkFlipperPlugin.getInstance());
            default:
                return null;
        }
    }


    public static final void tripToolsClientStart(String initParams) {
        // SoLoader must be initialised before prependSoSource; prepending places the remote folder
        // ahead of the existing sources.
        SoLoader.init(FoundationContextHolder.getApplication().getApplicationContext(), false);
        try {
            SoLoader.prependSoSource(new DirectorySoSource(new File(RemoteFileUtil.getRemoteSoFolderPath("CTTripTools")), 1));
        } catch (IOException e) {
            // An IOException is rethrown unchecked, aborting start before the callbacks, the
            // client thread and the URL handler are set up.
            throw new RuntimeException(e);
        }

        FlipperForegroundCallbacks.init(FoundationContextHolder.getApplication());
        // The connection test and plugin registration run off the caller's thread, and the rest of
        // this method does not wait for them.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public void run() {
                // With no usable route a toast is shown and no plugins are added or started.
                if (!AndroidFlipperClientModify.testConnectionType()) {
                    TripToolsToastUtil.showToast("无法连接DevTools工具，请插上USB数据线或者扫码连接");
                    return;
                }

                TripToolsToastUtil.showToast("尝试连接DevTools, 连接方式" + AndroidFlipperClientModify.getFlipperServerIP());

                FlipperClient client = AndroidFlipperClientModify.getInstance(FoundationContextHolder.getApplication().getApplicationContext());
                // Stopped first and started again only after every plugin is added, so the running
                // client has the full plugin set.
                client.stop();
                client.addPlugin(new WrapInspectorFlipperPlugin(FoundationContextHolder.getApplication().getApplicationContext(), DescriptorMapping.withDefaults()));
                client.addPlugin(CrashReporterPlugin.getInstance());
                client.addPlugin(CTNetworkFlipperPlugin.getInstance());
                client.addPlugin(ApplicationFlipperPlugin.getInstance());
                client.addPlugin(ABTestFlipperPlugin.getInstance());
                client.addPlugin(MobileConfigFlipperPlugin.getInstance());
                Context applicationContext = FoundationContextHolder.getApplication().getApplicationContext();
                client.addPlugin(new DataStorageFlipperPlugin(applicationContext));
                client.addPlugin(FileStorageFlipperPlugin.getInstance());
                client.addPlugin(DebugSettingFlipperPlugin.getInstance());
                client.addPlugin(UBTFlipperPlugin.getInstance());
                client.addPlugin(RNProfileFlipperPlugin.getInstance());
                client.addPlugin(PerformanceFlipperPlugin.getInstance());
                client.addPlugin(UrlFlipperPlugin.getInstance());

                client.start();
            }
        });
        // Non-empty start params are applied once here; later tool URLs reach parseInitParams
        // through the handler below.
        if (initParams != null && initParams.length() > 0) {
            parseInitParams(initParams, false);
        }
        TripToolsManager.setTripDevToolsHandler(new TripToolsManager.TriToolsHandler() {
            @Override
            public boolean handleToolUrl(String toolUrl) {
                return parseInitParams(toolUrl, true);
            }
        });
    }

    /**
     * networkInfo takes precedence, and networkInfoSwitch is only read when networkInfo is empty.
     * Every path returns true, so the handler reports each URL as handled.
     */
    private static boolean parseInitParams(String url, boolean allowChange) {
        Uri uri = Uri.parse(url);
        String networkInfoValue = uri.getQueryParameter("networkInfo");
        if (!TextUtils.isEmpty(networkInfoValue)) {
            String deskId = URLDecoder.decode(uri.getQueryParameter("desktopId"));
            String orangeHost = URLDecoder.decode(uri.getQueryParameter("remoteHost"));
            List<String> newIps = Arrays.asList(URLDecoder.decode(networkInfoValue).split(","));
            String usefulIp = AndroidFlipperClientModify.findValidIp(newIps);
            if (TextUtils.isEmpty(usefulIp)) {
                return true;
            }

            AndroidFlipperClientModify.updateFlipperServerIP(usefulIp, deskId, orangeHost);
            // The restart prompt is built against the current activity and posted rather than
            // shown inline.
            ThreadUtils.post(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FoundationContextHolder.getCurrentActivity());
                    builder.setMessage("DevTools设置成功，Android仅支持USB连接，请插上USB并重启App");
                    builder.setPositiveButton("重启App", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Relaunches the app's own launch intent with two added flags before
                            // the current process is killed.
                            Intent intent = FoundationContextHolder.getContext().getPackageManager().getLaunchIntentForPackage(AppInfoConfig.getPackageName());
                            if (intent != null) {
                                intent.addFlags(67108864);
                                intent.addFlags(268435456);
                                FoundationContextHolder.getContext().startActivity(intent);
                            }


                            // The process is killed even when no launch intent was found, so the
                            // stored address is only used on the next launch.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });


                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });

            return true;
        }

        // Clears the stored remote address; the toast says USB will be used after a restart.
        if (!TextUtils.isEmpty(uri.getQueryParameter("networkInfoSwitch"))) {
            AndroidFlipperClientModify.clearFlipperServerIP();
            ThreadUtils.post(new Runnable() {
                public void run() {
                    TripToolsToastUtil.showToast("远程连接配置已删除，将使用USB连接TripDevTools，重启生效");
                }
            });
        }


        return true;
    }

    /**
     * Stops only the Flipper client; the SoLoader setup and the tool URL handler stay in place.
     */
    public static final void tripToolsClientStop() {
        AndroidFlipperClientModify.getInstance(FoundationContextHolder.getApplication().getApplicationContext()).stop();
    }

    private TripToolPluginManager() {
    }
}
