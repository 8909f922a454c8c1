/*
 * Sets up the app's HTTP and SOTP networking and starts the client-id sequence that later
 * core-service work depends on. initNetwork initializes HttpConfig with its own options. It then
 * gives NetworkConfigManager a SOTP option carrying a client-id provider, plus a second,
 * separately built HTTP options object from getHTTPConfig. sendCtripCoreService requests a client
 * id; on success it saves the id, asks for A/B test models and mobile configs, may initialize UBT,
 * queues the device-profile upload through access$000, and only then reports success. Every
 * method, including those of the anonymous classes, first forwards to its class's $flashChange
 * when one is set.
 */
package com.syvero.hotel.ctrip;

import android.app.Application;
import android.text.TextUtils;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.basebusiness.debug.CustomerHeaderManager;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.ClientIDManager;
import ctrip.android.service.clientinfo.DeviceProfileManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.comm.CommConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;

public class NetworkInit {
    /**
     * When non-null, each method of NetworkInit passes its arguments to this object's
     * _access$dispatch with a signature string and returns without running its own body; each
     * anonymous class below keeps its own field of the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1997994812494377526L;

    // Patchable accessor used by the client id callback to start the device profile upload.
    public static void access$000() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("access$000.()V");
            return;
        }
        deviceProfile();
    }

    /**
     * Configures the first HttpConfig: no automatic cookie handling, debug mode off, no extra
     * headers, and a base URL chosen per environment by the policy below.
     */
    public static void initNetwork(Application application) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initNetwork.(Landroid/app/Application;)V", application);
            return;
        }
        HttpConfig.HttpConfigOptions debugMode = new HttpConfig.HttpConfigOptions().setAutoSetCookie(false).setUrlPolicy(new DefaultCTHTTPUrlPolicy() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3267258442862448286L;

            @Override // ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy
            public String getBaseUrl(boolean isHttps) {
                String protocol;
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return (String) flashChange._access$dispatch("getBaseUrl.(Z)Ljava/lang/String;", this, new Boolean(isHttps));
                }
                StringBuilder sb = new StringBuilder();
                if (isHttps) {
                    protocol = "https://";
                } else {
                    protocol = "http://";
                }
                sb.append(protocol);
                if (isFAT()) {
                    sb.append("m.fat.testenv.example/restapi/soa2/");
                } else if (isUAT()) {
                    sb.append("m.uat.testenv.example/restapi/soa2/");
                } else {
                    sb.append(URL_PRO_PREFIX);
                }
                return sb.toString();
            }
        }).setDebugMode(false);
        debugMode.setCustomerHeader(new HashMap());
        // HttpConfig is initialized with these options before NetworkConfigManager is set up;
        // NetworkConfigManager then receives a new options object from getHTTPConfig, so nothing
        // set here carries over to it.
        HttpConfig.init(debugMode);
        NetworkConfigManager.getInstance().init(getSOTPConfigOption(), getHTTPConfig());
    }

    /**
     * Builds the HTTP options handed to NetworkConfigManager: cookies set automatically, debug
     * mode following Env.isTestEnv(), and headers taken from CustomerHeaderManager's target map.
     * The base-URL override is installed only when the package is not an MCD release package;
     * otherwise no URL policy is set here.
     */
    private static HttpConfig.HttpConfigOptions getHTTPConfig() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HttpConfig.HttpConfigOptions) flashChange._access$dispatch("getHTTPConfig.()Lctrip/android/http/HttpConfig$HttpConfigOptions;", new Object[0]);
        }
        HttpConfig.HttpConfigOptions debugMode = new HttpConfig.HttpConfigOptions().setAutoSetCookie(true).setDebugMode(Env.isTestEnv());
        debugMode.setCustomerHeader(CustomerHeaderManager.getInstance().getTargetHttpHeaderMap());
        if (!ctrip.android.basebusiness.env.Package.isMCDReleasePackage()) {
            debugMode.setUrlPolicy(new DefaultCTHTTPUrlPolicy() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6102405308241839876L;

                @Override // ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy
                public String getBaseUrl(boolean isHttps) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        return (String) flashChange._access$dispatch("getBaseUrl.(Z)Ljava/lang/String;", this, new Boolean(isHttps));
                    }
                    String string = SharedPreferenceUtil.getString("test_soa_base_url", "");
                    return TextUtils.isEmpty(string) ? super.getBaseUrl(isHttps) : string;
                }

                // Gives code dispatched through $flashChange a way to reach the superclass
                // getBaseUrl, which the override hides.
                public String super$getBaseUrl(boolean isHttps) {
                    return super.getBaseUrl(isHttps);
                }
            });
        }
        return debugMode;
    }

    /**
     * Builds a SOTP option whose only setting here is the client-id provider: ids are stored
     * through ClientID and the Android ID is reported as the client-made id.
     */
    public static NetworkConfigManager.SOTPConfigOption getSOTPConfigOption() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (NetworkConfigManager.SOTPConfigOption) flashChange._access$dispatch("getSOTPConfigOption.()Lctrip/android/network/NetworkConfigManager$SOTPConfigOption;", new Object[0]);
        }
        NetworkConfigManager.SOTPConfigOption configOption = new NetworkConfigManager.SOTPConfigOption();
        configOption.setClientIDProvider(new CommConfig.SOTPClientIDProvider() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5081103946493586278L;

            @Override // ctrip.business.comm.CommConfig.SOTPClientIDProvider
            public void saveClientID(String clientId) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("saveClientID.(Ljava/lang/String;)V", this, clientId);
                } else {
                    ClientID.saveClientID(clientId);
                }
            }

            @Override // ctrip.business.comm.CommConfig.SOTPClientIDProvider
            public String getClientIDCreateByClient() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return (String) flashChange._access$dispatch("getClientIDCreateByClient.()Ljava/lang/String;", this);
                }
                return DeviceUtil.getAndroidID();
            }

            @Override // ctrip.business.comm.CommConfig.SOTPClientIDProvider
            public boolean isCurrentNewClientID() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return ((Boolean) flashChange._access$dispatch("isCurrentNewClientID.()Z", this)).booleanValue();
                }
                // Without a dispatched override this is always false, so the current id is never
                // reported as newly created.
                return false;
            }
        });
        return configOption;
    }

    /**
     * Issues the client-id request, then the package download request right after it without
     * waiting for the client-id result. The listener hears onInitSucceed at the end of the success
     * chain or onInitFailure on failure.
     */
    public static void sendCtripCoreService(final Application application, final BaseLibInit.OnCRNInitListener onCRNInitListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("sendCtripCoreService.(Landroid/app/Application;Lcom/syvero/hotel/ctrip/BaseLibInit$OnCRNInitListener;)V", application, onCRNInitListener);
            return;
        }
        ClientIDManager.sendCreateClientId(application, BaseLibInit.APP_ID, new ClientIDManager.OnGetClientResult() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6909344096002561965L;

            @Override // ctrip.android.service.clientinfo.ClientIDManager.OnGetClientResult
            public void onSuccess(String clientId) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onSuccess.(Ljava/lang/String;)V", this, clientId);
                    return;
                }
                ClientID.saveClientID(clientId);
                LogUtil.e("CtripCoreService", "clientId:" + clientId);
                CtripABTestingManager.getInstance().sendGetABTestModels();
                CtripMobileConfigManager.sendGetMobileConfigs(null);
                // Only UBT initialization depends on this check; every other step runs either way.
                if (!AppEnvUtils.shouldSkipUbtInit()) {
                    BaseLibInit.initUBTIfNeed(application);
                }
                // Going through the accessor lets a dispatched replacement of access$000 take over
                // the device-profile step.
                NetworkInit.access$000();
                onCRNInitListener.onInitSucceed();
            }

            @Override // ctrip.android.service.clientinfo.ClientIDManager.OnGetClientResult
            public void onFailed() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onFailed.()V", this);
                } else {
                    onCRNInitListener.onInitFailure();
                }
            }
        });
        PackageManager.requestAndDownloadNewestPackagesIfNeed();
    }

    /**
     * Runs the upload off the calling thread through ThreadUtils, passing 1000 along with the
     * task. The upload uses the application context from FoundationContextHolder and
     * BaseLibInit.APP_ID. Its outcome is only logged and never reaches sendCtripCoreService or its
     * listener.
     */
    private static void deviceProfile() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("deviceProfile.()V", new Object[0]);
        } else {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5571660193013525672L;

                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    DeviceProfileManager.uploadDeviceProfile(FoundationContextHolder.getContext(), BaseLibInit.APP_ID, null, new DeviceProfileManager.OnSendDeviceInfoResult() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 4392104646060691994L;

                        @Override // ctrip.android.service.clientinfo.DeviceProfileManager.OnSendDeviceInfoResult
                        public void onSuccess() {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onSuccess.()V", this);
                            } else {
                                LogUtil.e("CtripCoreService", "deviceProfile success");
                            }
                        }

                        @Override // ctrip.android.service.clientinfo.DeviceProfileManager.OnSendDeviceInfoResult
                        public void onFailed() {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onFailed.()V", this);
                            } else {
                                LogUtil.e("CtripCoreService", "deviceProfile fail");
                            }
                        }
                    });
                }
            }, 1000);
        }
    }
}
