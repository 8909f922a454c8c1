/*
 * Gives the CRN JavaScript side device sound and network state. getSettingValue returns the
 * current volume as a percentage, the ringer mode and the network type in one callback. Three
 * bind/unbind pairs register listeners that later push TJCheckNetEvent, TJCheckVolumeModeEvent and
 * TJCheckVolumeEvent messages. Each bind stores its observer in a static field so the matching
 * unbind can reach it. Every method, including the listener callbacks, first checks the static
 * $flashChange; when it is set, the call is handed to it with a method descriptor string and the
 * arguments, and the local body is skipped.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Handler;

import util.AudioUtils;
import util.NetworkHelper;
import app.util.RingerModeObserver;
import util.VolumeObserver;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.ctrip.event.SyveRoCRNBaseMessageEvent;
import com.syvero.project.network.NetworkUtils;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.util.ArrayList;

import org.json.JSONObject;

public class SyveRoSettingCheckPlugin implements CRNPlugin {
    /**
     * When non-null, each method forwards to this object's _access$dispatch and returns instead of
     * running its own body; volatile, so a value set on another thread is seen by the next call.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3114129375517670243L;

    /**
     * Written by bindNetEvent and read by unbindNetEvent; static, so it is shared by all plugin
     * instances and holds only the helper from the latest bind.
     */
    public static NetworkHelper networkHelper;
    /**
     * Written by bindVolume and read by unbindVolume; holds only the observer from the latest
     * bind, null until the first one.
     */
    public static VolumeObserver volumeObserver;
    /**
     * Null until bindVolumeMode has run once; a later bind replaces it, so unbindVolumeMode
     * reaches only the newest observer.
     */
    public static RingerModeObserver audioModeObserver;

    public static ArrayList<String> orderNumbers = new ArrayList<>();

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;",
                    this);
        } else {
            return "SyveRoSettingCheck";
        }
    }

    //获取音量、震动模式、网络状态
    @CRNPluginMethod("getSettingValue")
    public void getNetworkType(Activity activity, String callId, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getNetworkType.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // Volume goes out as an integer percentage of the stream maximum, truncated by integer
        // division: 7 of 15 gives 700 / 15 = 46. A maximum of 0 would throw ArithmeticException
        // out of this method.
        int tempVolume = AudioUtils.getCurrentVolume(activity);
        int volumeMode = AudioUtils.getVolumeMode(activity);
        // The int code of the NetworkState that NetworkUtils returns; TJCheckNetEvent messages use
        // the same codes.
        int networkType = NetworkUtils.getNetworkState(activity).getType();

        int temp = tempVolume * 100 / AudioUtils.getMaxVolume(activity);

        WritableNativeMap writableMap = new WritableNativeMap();
        writableMap.putInt("volume", temp);
        writableMap.putInt("volumeMode", volumeMode);
        writableMap.putInt("networkType", networkType);
        // All three values go back in one success callback tied to callId; params is not read.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callId), writableMap);
    }

    //网络监听
    @CRNPluginMethod("bindNetEvent")
    public void bindNetEvent(final Activity activity, String callId, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindNetEvent.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // Each call builds and registers a new helper and overwrites the static field, so
        // unbindNetEvent reaches only the helper from the latest call.
        networkHelper = new NetworkHelper(activity, new NetworkHelper.NetworkListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5151651208040606428L;

            @Override
            public void onAvailable(int networkType) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAvailable.(I)V", this, new Integer(networkType));
                    return;
                }

                // Sends the new type code as TJCheckNetEvent with a single "type" field; any
                // Exception is swallowed, so nothing propagates to the helper that calls this
                // listener.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", networkType);

                    SyveRoCRNBaseMessageEvent.sendCRNMessageEvent("TJCheckNetEvent", jsonObject);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onLost() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onLost.()V", this);
                    return;
                }

                try {
                    // Loss goes out under the same event name with the code of NetworkState.None,
                    // so JS reads connect and disconnect from one stream of type values.
                    int type = NetworkUtils.NetworkState.None.getType();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", type);

                    SyveRoCRNBaseMessageEvent.sendCRNMessageEvent("TJCheckNetEvent", jsonObject);
                } catch (Exception ex) {
                }
            }
        });
        // Registration comes before the success callback, so JS gets the acknowledgement only once
        // the listener is active.
        networkHelper.register();


        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callId), new WritableNativeMap());
    }

    //取消网络监听
    @CRNPluginMethod("unbindNetEvent")
    public void unbindNetEvent(Activity activity, String callId, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unbindNetEvent.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // The null check covers an unbind before any bind. The field is not cleared, so a second
        // unbind calls unregister again on the same helper.
        if (networkHelper != null) {
            networkHelper.unregister();
        }

        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callId), new WritableNativeMap());
    }

    //音量模式监听
    @CRNPluginMethod("bindVolumeModeEvent")
    public void bindVolumeMode(final Activity activity, String callId, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindVolumeMode.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // This observer is stored in the static audioModeObserver, which unbindVolumeMode
        // unregisters.
        RingerModeObserver ringerModeObserver = new RingerModeObserver(activity, new RingerModeObserver.RingerModeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 229126735315961370L;

            @Override
            public void onRingerModeChanged(int ringerMode) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onRingerModeChanged.(I)V", this, new Integer(ringerMode));
                    return;
                }

                try {
                    //声音开关模式：  -1：未知   0：静音  1：震动  2：响铃
                    JSONObject jsonBean = new JSONObject();
                    // Maps AudioManager constants to the JS codes in the comment above. NORMAL
                    // passes through as its own value, which is 2 on Android; SILENT becomes 0 and
                    // VIBRATE becomes 1. Any other value stays -1.
                    int mode = -1;
                    if(ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        mode = ringerMode;
                    } else if(ringerMode == AudioManager.RINGER_MODE_SILENT) {
                        mode = 0;
                    } else if(ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                        mode = 1;
                    }
                    jsonBean.put("mode", mode);

                    SyveRoCRNBaseMessageEvent.sendCRNMessageEvent("TJCheckVolumeModeEvent", jsonBean);

                    // Each ringer change also sends the current volume percentage, so one change
                    // produces two messages, mode first and then volume.
                    JSONObject jsonBean1 = new JSONObject();
                    // The listener captures activity, so the activity stays referenced for as long
                    // as this observer is registered.
                    int curVolume = AudioUtils.getCurrentVolume(activity);
                    int tempVolume = curVolume * 100 / AudioUtils.getMaxVolume(activity);
                    jsonBean1.put("volume", tempVolume);

                    SyveRoCRNBaseMessageEvent.sendCRNMessageEvent("TJCheckVolumeEvent", jsonBean1);
                } catch (Exception ex) {
                }
            }
        });
        ringerModeObserver.register();
        audioModeObserver = ringerModeObserver;

        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callId), new WritableNativeMap());
    }

    //取消音量模式监听
    @CRNPluginMethod("unbindVolumeModeEvent")
    public void unbindVolumeMode(Activity activity, String callId, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unbindVolumeMode.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // Null only when no bind has happened yet. The field is kept after unregister, so repeated
        // unbinds reach the same observer.
        if (audioModeObserver != null) {
            audioModeObserver.unregister();
        }

        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callId), new WritableNativeMap());
    }

    //音量监听
    @CRNPluginMethod("bindVolumeEvent")
    public void bindVolume(final Activity activity, String callId, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindVolume.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // The lambda gets the new volume level and scales it like getSettingValue: level 10 of max
        // 15 sends 66. new Handler() binds to the calling thread's Looper, so this method needs a
        // thread that has one.
        volumeObserver = new VolumeObserver(activity, new Handler(), (volume) -> {
            FlashChange lambdaChange = $flashChange;
            if (lambdaChange != null) {
                lambdaChange._access$dispatch("lambda$bindVolume$0.(Landroid/app/Activity;I)V", activity, new Integer(volume));
                return;
            }

            try {
                JSONObject jsonBean = new JSONObject();

                int tempVolume = volume * 100 / AudioUtils.getMaxVolume(activity);
                jsonBean.put("volume", tempVolume);

                SyveRoCRNBaseMessageEvent.sendCRNMessageEvent("TJCheckVolumeEvent", jsonBean);
            } catch (Exception ex) {
            }
        });
        volumeObserver.register();

        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callId), new WritableNativeMap());
    }

    //取消音量监听
    @CRNPluginMethod("unbindVolumeEvent")
    public void unbindVolume(Activity activity, String callId, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unbindVolume.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // Skips unregister only when bindVolume has never run; the field is not reset afterwards.
        if (volumeObserver != null) {
            volumeObserver.unregister();
        }

        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callId), new WritableNativeMap());
    }
}
