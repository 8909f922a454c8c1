package app.map.callback;

import android.graphics.Bitmap;

/**
 * 描述：地图截图完成后的回调接口
 */

public interface SnapshotCallback {

    /**
     * 地图在截取好图片后会有个回调
     * @param bitmap 截取的Bitmap
     */
    void onSnapshot(Bitmap bitmap);
}
