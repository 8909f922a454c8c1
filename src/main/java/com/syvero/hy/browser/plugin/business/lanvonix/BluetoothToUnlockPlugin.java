/*
 * Opens a Bluetooth lock for one order on behalf of JS. unlockByBluetooth needs a payload and a
 * web view whose context is an Activity, initialises the Bluetooth SDK with the caller's phone
 * number, and once init succeeds takes one of three paths before calling openLockByBleTooth with
 * orderId, identityId and identityName: unlock at once, ask the system to enable Bluetooth first,
 * or hand the permissions field and code 122 to EasyPermissions.a and wait for
 * onPermissionsResult. The two waiting paths register a page-status listener on the web view,
 * finish the unlock when it fires, then remove it. receiveJsMsg casts the payload and delegates.
 */
package com.syvero.hy.browser.plugin.business.lanvonix;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.lanvonix.abbluetoothkit.AbBleToothKitManager;
import com.lanvonix.abbluetoothkit.callback.AbBleOpenLockListener;
import com.lanvonix.abbluetoothkit.callback.AbBleToothInitializerListener;
import com.lanvonix.abbluetoothkit.net.AbBleApiException;
import com.lanvonix.abbluetoothkit.utils.BluetoothLe;
import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.BluetoothToUnlockModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyPageStatusAdapter;

import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS plugin "lanvonix.bluetoothToUnlock": initialises the Bluetooth SDK, makes sure
 * location/Bluetooth permissions are granted and Bluetooth is on, then opens the lock for
 * data.orderId.
 */
public class BluetoothToUnlockPlugin extends BasePlugin {
    /**
     * Flash Change Support
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4081324002356793039L;
    /**
     * The same list goes to EasyPermissions.a both for the branch after init and with code 122 in
     * the permission path, and the permission callback reads this field again through
     * BluetoothToUnlockPlugin.this.
     */
    public final String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,};

    @JsApi(value = "lanvonix.bluetoothToUnlock")
    public void unlockByBluetooth(final PluginCallContext contextParam, final BluetoothToUnlockModel data, String jsid) throws JSONException {
        // When the static $flashChange field is set, the call goes to its _access$dispatch and
        // nothing below runs, so no SDK call and no reply happen here; each overriding callback in
        // this file opens with the same guard on its own static field.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/BluetoothToUnlockModel;Ljava/lang/String;)V", this, contextParam, data, jsid);
            return;
        }

        // The Activity check matters because the context is cast to Activity both for init and for
        // startActivityForResult; any failed condition answers ERROR_PARAMS_NULL, even when only
        // the web view is missing.
        if (data != null && contextParam != null && contextParam.webView != null && contextParam.webView.getContext() instanceof Activity) {
            //调用SDK进行初始化
            AbBleToothKitManager.init((Activity) contextParam.webView.getContext(), "YOUR_LANVONIX_APP_KEY", data.phoneNumber, new AbBleToothInitializerListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4288257609363446695L;

                @Override
                public void onSuccessInit() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onSuccessInit.()V", this);
                        return;
                    }

                    // When EasyPermissions.a returns true for the permissions field, the adapter
                    // state then decides between unlocking now and asking to enable Bluetooth;
                    // when it returns false, the permission path in the else branch runs.
                    if (EasyPermissions.a(contextParam.webView.getContext(), permissions)) {
                        // Only when connectLocalDevice() is true and isOpened() is false is the
                        // user asked to switch Bluetooth on; if connectLocalDevice() is false the
                        // code falls through and tries the unlock directly.
                        if (BluetoothLe.getInstance(contextParam.webView.getContext()).connectLocalDevice() && !BluetoothLe.getInstance(contextParam.webView.getContext()).isOpened()) {
                            //判断蓝牙是否打开，若未打开，则调起蓝牙
                            contextParam.webView.addHyPageStatus(new HyPageStatusAdapter() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -4029719088920784005L;

                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("a.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), intent);
                                        return;
                                    }

                                    // Base handling runs first; the adapter state is then read
                                    // again through isOpened() rather than from resultCode.
                                    super.onActivityResult(requestCode, resultCode, intent);
                                    // Bluetooth now open leads to the unlock; still closed ends
                                    // the call with error 10005 and a fixed message.
                                    if (BluetoothLe.getInstance(contextParam.webView.getContext()).isOpened()) {
                                        AbBleToothKitManager.openLockByBleTooth(data.orderId, data.identityId, data.identityName, new AbBleOpenLockListener() {
                                            public static transient volatile FlashChange $flashChange;
                                            public static final long serialVersionUID = 1689730280894639666L;

                                            @Override
                                            public void onSuccess() {
                                                FlashChange change = $flashChange;
                                                if (change != null) {
                                                    change._access$dispatch("onSuccess.()V", this);
                                                    return;
                                                }
                                                successCallback(contextParam, new JSONObject());
                                            }

                                            @Override
                                            public void onError(AbBleApiException exp) {
                                                FlashChange change = $flashChange;
                                                if (change != null) {
                                                    change._access$dispatch("onError.(Lcom/lanvonix/abbluetoothkit/net/AbBleApiException;)V", this, exp);
                                                    return;
                                                }

                                                // In each unlock path an SDK failure becomes error
                                                // 10005 carrying exp.getEmsg() and no data.
                                                error(contextParam, 10005, exp.getEmsg(), null);
                                            }
                                        });
                                    } else {
                                        error(contextParam, 10005, "未获取蓝牙权限", null);
                                    }

                                    // Removed after the first activity result, whichever branch
                                    // ran, so a later result cannot start a second unlock; the
                                    // unlock itself may still be in progress at this point.
                                    contextParam.webView.removePageStatus(this);
                                }

                                // Calls HyPageStatusAdapter.onActivityResult directly, bypassing
                                // this class's override.
                                public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
                                    super.onActivityResult(requestCode, resultCode, intent);
                                }
                            });
                            // ACTION_REQUEST_ENABLE asks the user to switch Bluetooth on; the
                            // return below skips the direct unlock so the lock is opened at most
                            // once, from the listener.
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            ((Activity) contextParam.webView.getContext()).startActivityForResult(intent, 1011);
                            return;
                        }

                        // Reached when EasyPermissions.a returned true and no enable request was
                        // needed; the unlock starts right away with the payload's identity fields.
                        AbBleToothKitManager.openLockByBleTooth(data.orderId, data.identityId, data.identityName, new AbBleOpenLockListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 1333863125162128527L;

                            @Override
                            public void onSuccess() {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onSuccess.()V", this);
                                    return;
                                }

                                successCallback(contextParam, new JSONObject());
                            }

                            @Override
                            public void onError(AbBleApiException exp) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onError.(Lcom/lanvonix/abbluetoothkit/net/AbBleApiException;)V", this, exp);
                                    return;
                                }

                                error(contextParam, 10005, exp.getEmsg(), null);
                            }
                        });
                    } else {
                        // Permission path: the listener is registered before EasyPermissions.a is
                        // called with code 122, so onPermissionsResult reaches it.
                        contextParam.webView.addHyPageStatus(new HyPageStatusAdapter() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 8847384994177881097L;

                            @Override
                            public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("a.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
                                    return;
                                }

                                // Removing the listener first makes it one-shot; the outcome is
                                // then judged by calling EasyPermissions.a again rather than by
                                // reading grantResults.
                                super.onPermissionsResult(requestCode, permissions, grantResults);
                                contextParam.webView.removePageStatus(this);
                                // The check uses the plugin's own permissions field, not the
                                // callback's shadowing parameter. If anything is still denied, an
                                // error reply is sent to JS.
                                if (EasyPermissions.a(contextParam.webView.getContext(), BluetoothToUnlockPlugin.this.permissions)) {
                                    // Once EasyPermissions.a returns true here, the unlock starts
                                    // at once, without the Bluetooth-enabled step taken on the
                                    // path after init.
                                    AbBleToothKitManager.openLockByBleTooth(data.orderId, data.identityId, data.identityName, new AbBleOpenLockListener() {
                                        public static transient volatile FlashChange $flashChange;
                                        public static final long serialVersionUID = 7700674085992340202L;

                                        @Override
                                        public void onSuccess() {
                                            FlashChange change = $flashChange;
                                            if (change != null) {
                                                change._access$dispatch("onSuccess.()V", this);
                                                return;
                                            }

                                            successCallback(contextParam, new JSONObject());
                                        }

                                        @Override
                                        public void onError(AbBleApiException exp) {
                                            FlashChange change = $flashChange;
                                            if (change != null) {
                                                change._access$dispatch("onError.(Lcom/lanvonix/abbluetoothkit/net/AbBleApiException;)V", this, exp);
                                                return;
                                            }

                                            error(contextParam, 10005, exp.getEmsg(), null);
                                        }
                                    });
                                } else {
                                    error(contextParam, 10005, "未获取蓝牙权限", null);
                                }
                            }

                            // Calls HyPageStatusAdapter.onPermissionsResult directly, skipping
                            // this class's override.
                            public void super$onPermissionsResult(int requestCode, String[] permissions, int... grantResults) {
                                super.onPermissionsResult(requestCode, permissions, grantResults);
                            }
                        });
                        // Passes request code 122 and the permission list to EasyPermissions.a;
                        // the call continues only when the listener registered above receives
                        // onPermissionsResult.
                        EasyPermissions.a(contextParam.webView.getContext(), 122, permissions);
                    }
                }

                @Override
                public void onErrorInit(AbBleApiException exp) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onErrorInit.(Lcom/lanvonix/abbluetoothkit/net/AbBleApiException;)V", this, exp);
                        return;
                    }

                    // Init failure ends the call with 10005 and the SDK message, and no permission
                    // or adapter step runs.
                    error(contextParam, 10005, exp.getEmsg(), null);
                }
            });
        } else {
            error(contextParam, StatusCode.ERROR_PARAMS_NULL);
        }
    }

    @Override
    @JsApi(value = "lanvonix.bluetoothToUnlock")
    public void receiveJsMsg(PluginCallContext contextParam, Object data, String jsid) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, contextParam, data, jsid);
            return;
        }

        // The cast expects the bridge to have built a BluetoothToUnlockModel; any other payload
        // type throws ClassCastException here, while a null payload passes the cast and is
        // answered with ERROR_PARAMS_NULL inside unlockByBluetooth.
        unlockByBluetooth(contextParam, (BluetoothToUnlockModel) data, jsid);
    }

}
