package ctrip.business.pic.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.ui.PicSelectActivity;

/**
 * Opens the album picker (PicSelectActivity) with a config. The callback cannot travel in the
 * intent, so it is kept in a registry under a fresh intent id that the page looks it up by and
 * drops when it is destroyed.
 */
public class AlbumCore {

    private static final Map<String, AlbumCallback> CALLBACKS = new ConcurrentHashMap<>();

    private final AlbumConfig config;

    private AlbumCore(AlbumConfig config) {
        this.config = config == null ? new AlbumConfig() : config;
    }

    public static AlbumCore create(AlbumConfig config) {
        return new AlbumCore(config);
    }

    public void start(Context context, AlbumCallback callback) {
        if (context == null) {
            return;
        }
        String intentId = UUID.randomUUID().toString();
        if (callback != null) {
            CALLBACKS.put(intentId, callback);
        }
        Intent intent = new Intent(context, PicSelectActivity.class);
        intent.putExtra("intent_id_key", intentId);
        intent.putExtra("AlbumConfig", config);
        intent.putExtra("CallTimeMillis", System.currentTimeMillis());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static AlbumCallback getAlbumCallbackByIntentId(String intentId) {
        return intentId == null ? null : CALLBACKS.get(intentId);
    }

    public static void removeAlbumCallbackByIntentId(String intentId) {
        if (intentId != null) {
            CALLBACKS.remove(intentId);
        }
    }
}
