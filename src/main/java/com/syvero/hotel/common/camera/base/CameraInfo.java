/*
 * An immutable description of one camera (id, display name, preview size and orientation), each
 * set once in the constructor and returned unchanged by the getters, with no null checks.
 */
package com.syvero.hotel.common.camera.base;

import android.util.Size;

public class CameraInfo {


    public static final long serialVersionUID = -1377778939413561365L;
    private String cameraId;
    private String cameraName;
    /**
     * android.util.Size is immutable, so handing out this reference cannot alter the stored size.
     */
    private Size previewSize;
    private int orientation;

    public CameraInfo(String cameraId, String cameraName, Size previewSize, int orientation) {
        this.cameraId = cameraId;
        this.cameraName = cameraName;
        this.previewSize = previewSize;
        this.orientation = orientation;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getOrientation() {
        return orientation;
    }

}
