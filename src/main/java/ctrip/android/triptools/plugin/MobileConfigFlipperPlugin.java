/*
 * Lets a Flipper desktop client inspect the app's mobile configuration entries and override,
 * restore or refresh them. runBusiness registers six receivers on the connection. The three list
 * requests each read a list from CtripMobileConfigManager and convert every model with
 * combineMobileConfigModelToFlipperObject. The remove and update requests change a single
 * category. The refresh request fetches configs asynchronously, then clears local entries and
 * pushes the merged list back through appSendUpdateAllMobileConfig, which uses the one outgoing
 * method name.
 */
package ctrip.android.triptools.plugin;

import com.facebook.flipper.core.FlipperArray;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.triptools.business.ITripToolsPlugin;

import java.util.List;

public final class MobileConfigFlipperPlugin extends ITripToolsPlugin {

    public static final String PLUGIN_ID = "CTMobileConfigFlipperPlugin";

    /**
     * The desktop side addresses each handler by these exact strings, so renaming a constant
     * breaks the matching desktop call.
     */
    public static final String PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_MOBILE_CONFIG = "desktopSendRequestAllMobileConfig";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_HIGH_PRIORITY_MOBILE_CONFIG = "requestAllHighPriorityMobileConfig";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_LOW_PRIORITY_MOBILE_CONFIG = "requestAllLowPriorityMobileConfig";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_REMOVE_LOCAL_MOBILE_CONFIG_MODEL = "desktopSendRemoveLocalMobileConfigModel";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_UPDATE_LOCAL_MOBILE_CONFIG_MODEL = "desktopSendUpdateLocalMobileConfigModel";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_REFRESH_ALL_MOBILE_CONFIG = "desktopSendRefreshAllMobileConfig";

    /**
     * This is the only name used with connection.send rather than connection.receive; it carries a
     * push the app starts, not a reply.
     */
    public static final String PLUGIN_METHOD_NAME_SEND_UPDATE_ALL_MOBILE_CONFIG = "appSendUpdateAllMobileConfig";

    /**
     * The nested holder is initialized by the JVM only when INSTANCE is first read, so the plugin
     * is created once, on the first getInstance call, without explicit locking.
     */
    private static final class HOLDER {
        private static final MobileConfigFlipperPlugin INSTANCE = new MobileConfigFlipperPlugin();
    }

    public static MobileConfigFlipperPlugin getInstance() {
        return HOLDER.INSTANCE;
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    @Override
    public void runBusiness(FlipperConnection connection) {
        // Each registration repeats this check, so a null connection registers no handlers at all.
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_MOBILE_CONFIG, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject info, FlipperResponder responder) {
                    // The request payload is ignored. The reply mixes in local entries, and each
                    // item's fromLocal flag tells the desktop which entries those are.
                    List<CtripMobileConfigManager.CtripMobileConfigModel> modelList = CtripMobileConfigManager.getMobileConfigListMixLocal();
                    FlipperArray.Builder flipperArrayBuilder = new FlipperArray.Builder();
                    for (CtripMobileConfigManager.CtripMobileConfigModel model : modelList) {
                        flipperArrayBuilder.put(combineMobileConfigModelToFlipperObject(model));
                    }
                    if (responder != null) {
                        // This reply goes through the commonSuccess wrapper, while the high- and
                        // low-priority handlers hand the bare array to responder.success, so the
                        // desktop may receive differently shaped replies.
                        FlipperResponderKt.commonSuccess(responder, flipperArrayBuilder.build());
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_HIGH_PRIORITY_MOBILE_CONFIG, new FlipperReceiver() {
                @Override
                public final void onReceive(FlipperObject info, FlipperResponder responder) {
                    List<CtripMobileConfigManager.CtripMobileConfigModel> modelList = CtripMobileConfigManager.getHighPriorityMobileConfigListForDebug();
                    FlipperArray.Builder flipperArrayBuilder = new FlipperArray.Builder();
                    for (CtripMobileConfigManager.CtripMobileConfigModel model : modelList) {
                        flipperArrayBuilder.put(combineMobileConfigModelToFlipperObject(model));
                    }
                    if (responder != null) {
                        responder.success(flipperArrayBuilder.build());
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_LOW_PRIORITY_MOBILE_CONFIG, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject info, FlipperResponder responder) {
                    List<CtripMobileConfigManager.CtripMobileConfigModel> modelList = CtripMobileConfigManager.getLowPriorityMobileConfigListForDebug();
                    FlipperArray.Builder flipperArrayBuilder = new FlipperArray.Builder();
                    for (CtripMobileConfigManager.CtripMobileConfigModel model : modelList) {
                        flipperArrayBuilder.put(combineMobileConfigModelToFlipperObject(model));
                    }
                    if (responder != null) {
                        responder.success(flipperArrayBuilder.build());
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REMOVE_LOCAL_MOBILE_CONFIG_MODEL, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject info, FlipperResponder responder) throws Exception {
                    // A null info, an absent key or an empty string all take the error branch and
                    // change nothing. A non-String value would fail the cast with a
                    // ClassCastException.
                    String configCategory = info != null ? (String) info.get("configCategory") : null;
                    if (configCategory != null && configCategory.length() != 0) {
                        // The success reply below is sent only after this call returns; if it
                        // throws, the exception leaves onReceive and no reply is sent from here.
                        CtripMobileConfigManager.recoverLocalMobileConfig(configCategory);
                    } else {
                        if (responder != null) {
                            FlipperResponderKt.commonError(responder, "configCategory Cant be Empty!");
                        }
                        return;
                    }
                    if (responder != null) {
                        FlipperResponderKt.commonSuccess(responder);
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_UPDATE_LOCAL_MOBILE_CONFIG_MODEL, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject info, FlipperResponder responder) throws Exception {
                    String configCategory = info != null ? (String) info.get("configCategory") : null;
                    if (configCategory != null && configCategory.length() != 0) {
                        // info is known to be non-null here, because a non-null configCategory
                        // could only have come from a non-null info.
                        String newValue = (String) info.get("newValue");
                        if (newValue != null && newValue.length() != 0) {
                            // Only configContent is set on the new model; the category is passed
                            // as a separate argument. For example,
                            // {"configCategory":"A","newValue":"x"} calls
                            // setLocalMobileConfigForFlipper("A", model) with content "x".
                            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = new CtripMobileConfigManager.CtripMobileConfigModel();
                            mobileConfigModel.configContent = newValue;
                            CtripMobileConfigManager.setLocalMobileConfigForFlipper(configCategory, mobileConfigModel);
                        } else {
                            if (responder != null) {
                                FlipperResponderKt.commonError(responder, "data Cant be Empty!");
                            }
                            return;
                        }
                    } else {
                        if (responder != null) {
                            FlipperResponderKt.commonError(responder, "configCategory Cant be Empty!");
                        }
                        return;
                    }

                    if (responder != null) {
                        FlipperResponderKt.commonSuccess(responder);
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REFRESH_ALL_MOBILE_CONFIG, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject info, FlipperResponder responder) {
                    // The reply is sent later, from this callback, not when onReceive returns; the
                    // responder and connection are captured for that later use.
                    CtripMobileConfigManager.sendGetMobileConfigs(new CtripMobileConfigManager.CtripMobileConfigCallBack() {
                        @Override
                        public void mobileConfigCallback(boolean s) {
                            if (s) {
                                if (responder != null) {
                                    FlipperResponderKt.commonSuccess(responder);
                                }
                                //后端刷了新的配置
                                CtripMobileConfigManager.removeAllLocalMobileConfig();
                                // The order is: reply success, clear the local entries, then push
                                // the full list, so the pushed data already lacks the removed
                                // local entries.
                                appSendUpdateAllMobileConfig(connection);
                            } else {
                                if (responder != null) {
                                    FlipperResponderKt.commonError(responder, "Refresh Failed");
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The same conversion as the request-all handler, but sent unsolicited under the outgoing
     * method name. The list is built even when the connection is null; only the send is skipped.
     */
    private void appSendUpdateAllMobileConfig(FlipperConnection connection) {
        List<CtripMobileConfigManager.CtripMobileConfigModel> modelList = CtripMobileConfigManager.getMobileConfigListMixLocal();
        FlipperArray.Builder flipperArrayBuilder = new FlipperArray.Builder();
        for (CtripMobileConfigManager.CtripMobileConfigModel model : modelList) {
            flipperArrayBuilder.put(combineMobileConfigModelToFlipperObject(model));
        }
        if (connection != null) {
            connection.send(PLUGIN_METHOD_NAME_SEND_UPDATE_ALL_MOBILE_CONFIG, flipperArrayBuilder.build());
        }
    }

    /**
     * Each item carries exactly three keys, with fromLocal boxed to a Boolean; for example,
     * {configCategory:"A", configContent:"x", fromLocal:true}.
     */
    private FlipperObject combineMobileConfigModelToFlipperObject(CtripMobileConfigManager.CtripMobileConfigModel model) {
        return new FlipperObject.Builder()
                .put("configCategory", model.configCategory)
                .put("configContent", model.configContent)
                .put("fromLocal", Boolean.valueOf(model.fromLocal))
                .build();
    }
}
