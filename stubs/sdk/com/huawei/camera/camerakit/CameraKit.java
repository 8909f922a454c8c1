// Stand-in for Huawei's camera kit: it is only on Huawei devices, so getInstance answers null
// (not supported), as the kit does elsewhere.
package com.huawei.camera.camerakit;

import android.content.Context;

public class CameraKit {
    public static CameraKit getInstance(Context context) {
        return null;
    }
}
