/*
 * Keeps a process-wide registry of video player models keyed by player ID. Each request builds a
 * new ExoMediaPlayer, wraps it in a VideoPlayerAttributeModel and stores it under that model's ID.
 * Later calls use the ID to look the model up or to release it. Releasing both stops the player
 * and drops the registry entry.
 */
package ctrip.base.ui.videoplayer.player.shareInstance;

import android.content.Context;
import android.text.TextUtils;

import ctrip.base.ui.videoplayer.player.core.exo.ExoMediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class CTVideoPlayerInstanceManager {

    /**
     * Plain HashMap with no locking, so access is expected from one thread; entries are removed
     * when the player is released.
     */
    private Map<String, VideoPlayerAttributeModel> cacheMediaPlayers = new HashMap<>();

    /**
     * The holder class is only initialized on first access, so the single manager is created
     * lazily, and the JVM's class-initialization locking creates it once.
     */
    public static CTVideoPlayerInstanceManager getInstance() {
        return CTVideoPlayerInstanceManager.CTMediaPlayerManagerHolder.INSTANCE;
    }

    /**
     * 获取播放器
     *
     * @param playerID
     * @return
     */
    public VideoPlayerAttributeModel getMediaPlayerById(String playerID) {
        // A null or empty ID, or an empty registry, gives null without a map lookup, as does an
        // unknown ID.
        if (!TextUtils.isEmpty(playerID) && !cacheMediaPlayers.isEmpty()) {
            return cacheMediaPlayers.get(playerID);
        }
        return null;
    }

    /**
     * 默认会新建实例
     *
     * @param context
     * @return
     */
    public VideoPlayerAttributeModel getMediaPlayerInstance(Context context) {
        return this.getMediaPlayerInstance(context, null);
    }

    /**
     * Always builds a fresh player and never reuses a cached one, so each call adds a new registry
     * entry that stays until releaseMediaPlayer is called with its ID.
     */
    public VideoPlayerAttributeModel getMediaPlayerInstance(Context context, Map externalBaseLog) {
        ExoMediaPlayer instance = new ExoMediaPlayer(context);
        // 设置内建的logmap,业务侧建的日志会自动带上该值
        instance.setExternalBaseLog(externalBaseLog);
        VideoPlayerAttributeModel attributeModel = new VideoPlayerAttributeModel(instance);
        cacheMediaPlayers.put(attributeModel.getPlayerID(), attributeModel);
        return attributeModel;
    }

    /**
     * Releases the player and removes the model from the cache.
     */
    public void releaseMediaPlayer(String playerID) {
        VideoPlayerAttributeModel model = getMediaPlayerById(playerID);
        if (model != null && model.getMediaPlayer() != null) {
            model.getMediaPlayer().release();
        }
        // Runs even when no model or player was found, so an ID is always cleared from the
        // registry.
        cacheMediaPlayers.remove(playerID);
    }


    private static class CTMediaPlayerManagerHolder {
        private static CTVideoPlayerInstanceManager INSTANCE = new CTVideoPlayerInstanceManager();
    }

}
