/*
 * Lets React Native open a native video player page and read the player's global mute flag, under
 * the plugin name "VideoPlayer". Both methods convert or read data synchronously and hand it to
 * the native player classes or back through the callback.
 */
package ctrip.business.plugin.crn;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerPagerManager;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.crn.utils.ReactNativeJson;

@ProguardKeep
public class CRNVideoPlayerPlugin implements CRNPlugin, Serializable {
    /**
     * 展示视频播放插件
     */
    @CRNPluginMethod(value = "showVideoPlayer")
    public void showVideoPlayer(final Activity activity, final String function, ReadableMap options, final Callback callback) {

        CTVideoPlayerPagerParams videoPagerParams = ReactNativeJson.convertToPOJO(options, CTVideoPlayerPagerParams.class);
        // If the options fail to convert, nothing opens. This method does not call the callback in
        // either case.
        if (videoPagerParams != null) {
            CTVideoPlayerPagerManager.openCTVideoPlayerActivity(activity, videoPagerParams);
        }
    }

    /**
     * 获取静音开关，回调 { isMute bool: 是否处于静音 }
     */
    @CRNPluginMethod(value = "fetchVideoMute")
    public void fetchVideoMute(final Activity activity, final String function, ReadableMap options, final Callback callback) {
        // Without a callback, nothing is read. Otherwise the reply is {isMute: bool} sent with a
        // success map, and a put failure is printed and leaves the object empty.
        if (callback != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("isMute", CTVideoPlayerAudioManager.isGlobalMute());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(data));
        }
    }

    @Override
    public String getPluginName() {
        return "VideoPlayer";
    }

}
