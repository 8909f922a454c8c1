/*
 * Chooses the preview and picture sizes for an Android camera and writes them into its
 * Camera.Parameters. prepareSize fills two size maps from the supported size lists, and the
 * setters store requests. configure then reads the maps and requests to pick the sizes, applies
 * the parameters to the camera and derives the preview buffer length. In picture-driven mode the
 * preview follows the largest picture size's ratio, and preview size and ratio requests are
 * ignored. The getters return the results of the last configure.
 */
package org.lasque.tusdkpulse.cx.hardware.camera.impl;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;

import java.util.SortedSet;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.struct.TuSdkSize;
import org.lasque.tusdkpulse.core.utils.ContextUtils;
import org.lasque.tusdkpulse.core.utils.TLog;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs;
import org.lasque.tusdkpulse.core.utils.hardware.CameraHelper;
import org.lasque.tusdkpulse.core.utils.hardware.TuSdkGPU;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraBuilder;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraOrient;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraSize;
import org.lasque.tusdkpulse.cx.hardware.utils.TuCameraAspectRatio;
import org.lasque.tusdkpulse.cx.hardware.utils.TuCameraSizeMap;

public class TuCameraSizeImpl implements TuCameraSize
{
    private Rect outputBounds;
    private float outputScaleFactor;
    /**
     * Kept in the range (0, 1]. The constructor sets it from the GPU class and screen size, and
     * setPerformceScale can change it later within that range.
     */
    private float performanceScale = 0F;
    /**
     * Bytes per preview frame, computed at the end of configure; it stays 0 until then.
     */
    private int bufferLength = 0;

    private TuCameraOrient cameraOrient;

    private TuCameraBuilder cameraBuilder;
    private TuCameraSizeMap previewSizeMap = new TuCameraSizeMap();
    /**
     * Fixed at construction. When true, preview size and aspect ratio requests are ignored and the
     * preview follows the largest picture size.
     */
    private final boolean pictureDriven;
    private TuSdkSize maxPictureSize;
    private TuSdkSize currentPreviewSize;
    /**
     * Requested sizes are only stored here and take effect at the next configure call.
     */
    private TuSdkSize requestedPreviewSize;
    private TuSdkSize optimizeSize;
    private TuSdkSize requestedPictureSize;
    private TuSdkSize pictureSize;
    private TuCameraSizeMap pictureSizeMap = new TuCameraSizeMap();
    private TuCameraAspectRatio aspectRatio = TuCameraAspectRatio.of(4, 3);

    public TuCameraSizeImpl(boolean pictureDriven)
    {
        this.pictureDriven = pictureDriven;

        int pv = TuSdkGPU.getGpuType().getPerformance();

        // A GPU performance above 4 keeps full scale. Otherwise a screen whose longer side exceeds
        // 1000 pixels gets 0.85 and smaller screens get 0.75.
        performanceScale = pv > 4 ? 1.0F : ContextUtils.getScreenSize(TuSdkContext.context()).maxSide() > 1000 ? 0.85F : 0.75F;
    }

    @Override
    public void changeStatus(CameraConfigs.CameraState status)
    {

    }

    @Override
    public void configure(TuCameraBuilder builder, TuCameraOrient cameraOrient)
    {
        // configure expects prepareSize to have run on the same builder, since the size maps it
        // reads are filled there.
        if (builder == null)
        {
            TLog.e("%s configure builder is empty.", "TuCameraSizeImpl");
            return;
        }

        cameraBuilder = builder;
        this.cameraOrient = cameraOrient;

        Camera.Parameters parameters = cameraParameters();

        if (parameters == null)
        {
            TLog.e("%s configure Camera.Parameters is empty.", "TuCameraSizeImpl");
            return;
        }

        if (pictureDriven)
        {
            maxPictureSize = CameraHelper.maxPictureSize(parameters);
            // The preview is set from the ratio of the largest picture, so preview and picture
            // frames share the same shape.
            currentPreviewSize = CameraHelper.setMaxPreviewSize(parameters, maxPictureSize.getRatioFloat());
        }
        else
        {
            SortedSet<TuSdkSize> sizes = null;
            // The ratio of a requested preview size takes priority over aspectRatio.
            if (requestedPreviewSize != null) {
                sizes = previewSizeMap.sizes(TuCameraAspectRatio.of(requestedPreviewSize.width, requestedPreviewSize.height));
            } else if (aspectRatio != null) {
                sizes = previewSizeMap.sizes(aspectRatio);
            }

            // When no size group is found for the ratio, this falls back to aspectRatio and then
            // to 4:3, and takes the last size without any area matching.
            if (sizes == null) {
                sizes = previewSizeMap.sizes(aspectRatio);
                if (sizes == null) {
                    sizes = previewSizeMap.sizes(TuCameraAspectRatio.of(4, 3));
                }

                currentPreviewSize = sizes.last();
            } else {
                // With only an aspect ratio set, the largest size of that ratio becomes the
                // request for this configure call only.
                TuSdkSize targetPreviewSize = requestedPreviewSize == null ? sizes.last() : requestedPreviewSize;

                int diffSimple = targetPreviewSize.width * targetPreviewSize.height;
                int diffMatch = sizes.last().width * sizes.last().height;

                currentPreviewSize = sizes.last();
                // Pick the exact area match, else the smallest size larger than the requested area
                if (diffSimple < diffMatch) {
                    // Example: a request of 960x540 (518400) among 640x360, 1280x720 and
                    // 1920x1080. 640x360 is smaller and skipped, 1280x720 becomes the choice, and
                    // 1920x1080 is not smaller than it, so 1280x720 wins. A request at or above
                    // the last size's area keeps the last size.
                    for (TuSdkSize item : sizes) {
                        int diff = item.width * item.height - diffSimple;
                        if (diff > 0) {
                            if (item.width * item.height < diffMatch) {
                                currentPreviewSize = item;
                                diffMatch = item.width * item.height;
                            }
                        } else if (diff == 0) {
                            currentPreviewSize = item;
                            break;
                        }
                    }
                }
            }

            // Only the non-picture-driven path writes the preview size here; the picture-driven
            // path relies on CameraHelper.setMaxPreviewSize for that.
            parameters.setPreviewSize(currentPreviewSize.width, currentPreviewSize.height);
        }

        if (currentPreviewSize == null)
        {
            TLog.e("%s configure can not set preview size", "TuCameraSizeImpl");
            return;
        }

        // optimizeSize mirrors the chosen preview size; previewOptimizeSize falls back to
        // previewSize while it is null.
        optimizeSize = currentPreviewSize;

        SortedSet<TuSdkSize> sizes = null;

        if (requestedPictureSize != null) {
            sizes = pictureSizeMap.sizes(TuCameraAspectRatio.of(requestedPictureSize.width, requestedPictureSize.height));
        }

        // A picture request is honoured only if pictureSizeMap holds sizes of its ratio. Otherwise
        // CameraHelper picks a picture size based on the chosen preview size.
        if (sizes != null) {
            int diffSimple = requestedPictureSize.width * requestedPictureSize.height;
            int diffMatch = sizes.last().width * sizes.last().height;

            pictureSize = sizes.last();

            // Pick the exact area match, else the smallest size larger than the requested area
            if (diffSimple < diffMatch) {
                for (TuSdkSize item : sizes) {
                    int diff = item.width * item.height - diffSimple;
                    if (diff > 0) {
                        if (item.width * item.height < diffMatch) {
                            pictureSize = item;
                            diffMatch = item.width * item.height;
                        }
                    } else if (diff == 0) {
                        pictureSize = item;
                        break;
                    }
                }
            }

        } else {
            pictureSize = CameraHelper.setPictureSize(TuSdkContext.context(), parameters, currentPreviewSize);
        }

        // Both sizes are written to the parameters object first, and applyParameters then sends
        // them to the camera in one call.
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        applyParameters(parameters);

        // Example: 1280x720 in a 12-bit format such as NV21 gives 921600 * 12 / 8 = 1382400 bytes.
        // Multiplying before dividing by 8 keeps formats with fractional bytes per pixel exact.
        bufferLength = (currentPreviewSize.width * currentPreviewSize.height) * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8;

        logParameters();
    }

    @Override
    public TuCameraSizeMap getPictureSizeMap()
    {
        return pictureSizeMap;
    }

    @Override
    public TuCameraSizeMap getPreviewSizeMap()
    {
        return previewSizeMap;
    }

    @Override
    public Rect outputRect()
    {
        return outputBounds;
    }

    @Override
    public float outputScale()
    {
        return outputScaleFactor;
    }

    @Override
    public void prepareSize(TuCameraBuilder builder)
    {
        // Clearing first keeps sizes from an earlier camera out of the maps when this runs again.
        previewSizeMap.clear();
        pictureSizeMap.clear();

        Camera.Parameters parameters = builder.getParameters();
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            previewSizeMap.add(TuSdkSize.create(size.width, size.height));
        }

        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            pictureSizeMap.add(TuSdkSize.create(size.width, size.height));
        }
    }

    @Override
    public int previewBufferLength()
    {
        return bufferLength;
    }

    @Override
    public TuSdkSize previewOptimizeSize()
    {
        return optimizeSize == null ? previewSize() : optimizeSize;
    }

    @Override
    public TuSdkSize previewSize()
    {
        return currentPreviewSize;
    }

    @Override
    public void setAspectRatio(TuCameraAspectRatio ratio)
    {
        // Ignored in picture-driven mode; otherwise the ratio applies on the next configure.
        if (pictureDriven) return;
        aspectRatio = ratio;
    }

    @Override
    public void setPerformceScale(float scale)
    {
        // Non-positive values are ignored, and larger values are capped at 1.
        if (scale <= 0F)
        {
            return;
        }

        performanceScale = Math.min(scale, 1F);
    }

    @Override
    public void setPictureSize(TuSdkSize pictureSize)
    {
        // Unlike the preview requests, the picture request is stored in both modes.
        requestedPictureSize = pictureSize;
    }

    @Override
    public void setPreviewSize(TuSdkSize previewSize)
    {
        if (pictureDriven) return;
        requestedPreviewSize = previewSize;
    }

    private Camera.Parameters cameraParameters()
    {
        if (cameraBuilder == null) return null;

        return cameraBuilder.getParameters();
    }
    
    private void applyParameters(Camera.Parameters parameters)
    {
        // Without an opened camera, the chosen sizes stay in the parameters object and are not
        // sent to a camera.
        if (cameraBuilder == null || cameraBuilder.getOrginCamera() == null) return;
        
        cameraBuilder.getOrginCamera().setParameters(parameters);
    }
    
    private void logParameters()
    {
        // Logs whatever the builder's getParameters returns at this point, after the sizes have
        // been applied.
        CameraHelper.logParameters(cameraParameters());
    }
}
