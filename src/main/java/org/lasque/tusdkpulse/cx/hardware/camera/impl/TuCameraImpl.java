/*
 * Drives one Android Camera through its lifecycle. Six helpers (builder, params, orient, focus,
 * size, shot) may be injected before prepare(), which creates defaults for any that are missing
 * and then locks every guarded setter. startPreview hands the work to the builder's camera thread,
 * which waits for a SurfaceTexture, opens the camera, configures each helper in a fixed order and
 * starts preview. Every state change goes through setStatus, which passes the new CameraState to
 * all six helpers and to the listener. Frames flow from the texture listener and the optional
 * buffered callback to the surface holder, and a photo moves status through PREPARE_SHOT and
 * SHOTED before preview stops or restarts.
 */
package org.lasque.tusdkpulse.cx.hardware.camera.impl;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;

import com.lorvinia.pulse.PermissionManager;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.TLog;
import org.lasque.tusdkpulse.core.utils.ThreadHelper;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraFacing;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCamera;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraBuilder;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraFocus;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraOrient;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraParams;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraShot;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraShot.TuCameraShotResultListener;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraSize;
import org.lasque.tusdkpulse.cx.seles.extend.TuSurfaceTextureHolder;

/**
 * Camera实现类
 *
 */
public class TuCameraImpl implements TuCamera
{
    private static final String TAG = "LorviNiaCameraImpl";

    /**
     * 释放对象
     */
    @Override
    public void release()
    {
        // A second call returns at once, so stopPreview runs at most once per instance.
        if (this.released)
            return;

        // The texture-wait loop in startPreview checks this flag on each pass, so setting it ends
        // a pending startup before the camera is opened.
        this.released = true;
        this.stopPreview();
        // Clearing the holder also ends that wait loop, which returns when it reads a null holder.
        this.surfaceHolder = null;
    }

    /**
     * 回收对象
     */
    @Override
    protected void finalize() throws Throwable
    {
        // Release is queued on the builder's async executor instead of running on the finalizer
        // thread.
        this.builder.submitAsync(new Runnable()
        {
            @Override
            public void run()
            {
                release();
            }
        });
        super.finalize();
    }

    /**
     * Each helper can be injected before prepare; any left null is replaced there by a default,
     * and all of them receive every status change from setStatus.
     */
    private TuCameraBuilder builder;
    private TuCameraParams params;
    private TuCameraOrient orient;
    private TuCameraFocus focus;
    private TuCameraSize size;
    private TuCameraShot shot;

    /**
     * 相机建造器
     */
    @Override
    public TuCameraBuilder cameraBuilder()
    {
        return this.builder;
    }

    /**
     * 设置相机建造器
     *
     * @param cameraBuilder 相机建造器
     */
    @Override
    public void setCameraBuilder(TuCameraBuilder cameraBuilder)
    {
        if (this.warnIfInvalid("setCameraBuilder"))
            return;

        this.builder = cameraBuilder;
    }

    /**
     * 相机父类参数实现
     */
    @Override
    public TuCameraParams cameraParams()
    {
        return this.params;
    }

    /**
     * 设置相机属性设置辅助类
     *
     * @param cameraParams 相机属性设置辅助类
     */
    @Override
    public void setCameraParams(TuCameraParams cameraParams)
    {
        if (this.warnIfInvalid("setCameraParameters"))
            return;

        this.params = cameraParams;
    }

    /**
     * 拍照旋转方向辅助类实现
     */
    @Override
    public TuCameraOrient cameraOrient()
    {
        return this.orient;
    }

    /**
     * 设置相机拍照方向辅助类
     *
     * @param cameraOrient 相机拍照方向辅助类
     */
    @Override
    public void setCameraOrient(TuCameraOrient cameraOrient)
    {
        if (this.warnIfInvalid("setCameraOrientation"))
            return;

        this.orient = cameraOrient;
    }

    /**
     * 相机父类聚焦实现
     */
    @Override
    public TuCameraFocus cameraFocus()
    {
        return this.focus;
    }

    /**
     * 设置相机聚焦辅助类
     *
     * @param cameraFocus 相机聚焦辅助类
     */
    @Override
    public void setCameraFocus(TuCameraFocus cameraFocus)
    {
        if (this.warnIfInvalid("setCameraFocus"))
            return;

        this.focus = cameraFocus;
    }

    /**
     * 相机分辨率获取辅助类
     */
    @Override
    public TuCameraSize cameraSize()
    {
        return this.size;
    }

    /**
     * 设置相机分辨率获取辅助类
     *
     * @param cameraSize 相机分辨率获取辅助类
     */
    @Override
    public void setCameraSize(TuCameraSize cameraSize)
    {
        if (this.warnIfInvalid("setCameraSize"))
            return;

        this.size = cameraSize;
    }

    /**
     * 相机抓拍父类实现
     */
    @Override
    public TuCameraShot cameraShot()
    {
        return this.shot;
    }

    /**
     * 设置相机抓拍父类
     *
     * @param cameraShot 相机抓拍父类
     */
    @Override
    public void setCameraShot(TuCameraShot cameraShot)
    {
        if (this.warnIfInvalid("setCameraShot"))
            return;

        this.shot = cameraShot;
    }

    /**
     * Both flags only ever go from false to true, so once prepare has run, every setter guarded by
     * warnIfInvalid refuses changes for the life of the object.
     */
    private boolean released = false;
    private boolean prepared = false;

    /**
     * 是否全帧输出
     */
    private boolean fullFrame = false;

    /**
     * 视频帧输出表面持有者
     */
    private TuSurfaceTextureHolder surfaceHolder;

    /**
     * 设置视频帧输出表面处理类
     *
     * @param surfaceHolder 视频帧输出表面处理类
     */
    @Override
    public void setSurfaceHolder(TuSurfaceTextureHolder surfaceHolder)
    {
        if (this.warnIfInvalid("setSurfaceHolder"))
            return;

        this.surfaceHolder = surfaceHolder;
    }

    /**
     * 预览SurfaceTexture
     */
    private SurfaceTexture previewTexture;

    /**
     * Camera状态
     */
    private CameraState status;

    /**
     * 相机事件监听器
     */
    private TuCameraListener cameraListener;

    /**
     * 预览帧输出监听
     */
    private PreviewCallback previewCallback;

    /**
     * 设置预览帧输出监听
     *
     * @param previewCallback the previewCallback to set
     */
    @Override
    public void setPreviewCallback(PreviewCallback previewCallback)
    {
        if (this.warnIfInvalid("setPreviewCallback"))
            return;

        this.previewCallback = previewCallback;
    }

    /**
     * 相机事件回调同步
     */
    private Semaphore callbackSignal = new Semaphore(0);

    /**
     * 获取当前视频输出方向
     */
    @Override
    public CameraFacing getFacing()
    {
        // Returns null only when no builder was injected and prepare has not run yet.
        if (this.builder == null) return null;

        return this.builder.getFacing();
    }

    /**
     * 获取当前相机工作状态
     */
    @Override
    public CameraState getStatus()
    {
        return this.status;
    }

    /**
     * 设置相机事件监听器
     *
     * @param listener 相机事件监听器
     */
    @Override
    public void setCameraListener(TuCameraListener listener)
    {
        // Unlike the other setters this one has no warnIfInvalid guard, so the listener can be
        // replaced after prepare or release.
        this.cameraListener = listener;
    }

    /**
     * 设置是否全帧输出
     *
     * @param fullFrame the fullFrame to set
     */
    @Override
    public void setFullFrame(boolean fullFrame)
    {
        if (this.warnIfInvalid("setFullFrame"))
            return;

        this.fullFrame = fullFrame;
    }

    /**
     * 准备相机实例参数
     */
    @Override
    public boolean prepare()
    {
        // prepare succeeds once; a repeat call returns false even though the first call succeeded.
        if (this.prepared)
        {
            TLog.w("%s prepare is allready.", TAG);
            return false;
        }

        // The holder is required because the camera-thread startup pulls its SurfaceTexture from
        // it.
        if (this.surfaceHolder == null)
        {
            TLog.w("%s prepare need setSurfaceHolder first.", TAG);
            return false;
        }

        // Marked prepared before the defaults are filled in; from here on, setters cannot replace
        // the helpers.
        this.prepared = true;

        if (this.builder == null) this.builder = new TuCameraBuilderImpl();
        if (this.params == null) this.params = new TuCameraParamsImpl();
        if (this.orient == null) this.orient = new TuCameraOrientImpl();
        if (this.focus == null) this.focus = new TuCameraFocusImpl();
        // The size helper is the only default that takes a setting, so setFullFrame must be called
        // before prepare to have any effect.
        if (this.size == null) this.size = new TuCameraSizeImpl(this.fullFrame);
        if (this.shot == null) this.shot = new TuCameraShotImpl();

        return true;
    }

    /**
     * 开启预览
     */
    @Override
    public boolean startPreview()
    {
        if (!this.prepared) return false;

        // Reuses the builder's current facing, so a restart keeps the same camera.
        return startPreview(this.getFacing());
    }

    /**
     * 开启预览
     *
     * @param facing 前置/后置摄像头
     */
    @Override
    public boolean startPreview(final CameraFacing facing)
    {
        // Order of checks: released first, then facing, then prepared; each failure logs and
        // returns false without queuing work.
        if (this.released)
        {
            TLog.w("%s startPreview has released.", TAG);
            return false;
        }

        if (facing == null)
        {
            TLog.e("%s startPreview need a CameraFacing", TAG);
            return false;
        }

        if (!this.prepared)
        {
            TLog.w("%s startPreview need prepare first.", TAG);
            return false;
        }

        // 在相机线程中开启相机
        this.builder.submitAsync(new Runnable()
        {
            @Override
            public void run()
            {
                // 开始时间戳
                long stime = System.currentTimeMillis();

                SurfaceTexture surfaceTexture = null;
                do
                {
                    // The holder is read into a local so the null check and the texture request
                    // use the same reference even if release clears the field meanwhile.
                    TuSurfaceTextureHolder holder = surfaceHolder;
                    // A release during the wait ends startup silently, with no status change.
                    if (released || holder == null) return;
                    surfaceTexture = holder.requestSurfaceTexture();
                    if (surfaceTexture != null) break;

                    // The loop spins without sleeping; if the holder first returns a texture after
                    // 500 ms it breaks out, but once more than 2000 ms have passed it logs and
                    // moves to STOP.
                    if (System.currentTimeMillis() - stime > 2000)
                    {
                        TLog.e("%s startPreview failed, request surfaceTexture timeout: %s", TAG, surfaceHolder);
                        stopPreview();
                        return;
                    }
                } while (true);

                // If the camera cannot be opened, startup ends with status STOP.
                if (!builder.open(facing))
                {
                    TLog.e("%s startPreview failed, can not open Camera: %s", TAG, builder);
                    stopPreview();
                    return;
                }

                // Sizes are prepared before any configure call because size.configure and
                // focus.configure depend on them.
                size.prepareSize(builder);

                builder.getOrginCamera().setErrorCallback(errorCallback);

                // Order matters: size needs orient configured, and focus needs both orient and
                // size.
                params.configure(builder);
                orient.configure(builder);
                size.configure(builder, orient);
                focus.configure(builder, orient, size);
                shot.configure(builder);

                // 预览帧回调
                if (previewCallback != null)
                {
                    // setPreviewCallbackWithBuffer only fills queued buffers; two are queued here,
                    // sized by the just-configured size helper, and each must be handed back
                    // through addCallbackBuffer.
                    addPreviewBuffers();
                    builder.setPreviewCallbackWithBuffer(internalPreviewCallback);
                }

                surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
                builder.setPreviewTexture(surfaceTexture);

                // Kept as the texture this preview session is drawing into.
                previewTexture = surfaceTexture;

                // START is set before the camera starts, so the first frame seen in
                // frameAvailableListener promotes it to START_PREVIEW, and that is when the holder
                // gets its rotation and size.
                setStatus(CameraState.START);

                // The caller already got true from the queuing call, so a failure here shows only
                // as a STOP status to the helpers and listener.
                if (!builder.startPreview())
                {
                    TLog.e("%s startPreview error, can not open Camera: %s", TAG, builder);
                    stopPreview();
                }
            }
        });
        // true means only that startup was queued on the camera thread, not that preview is
        // running.
        return true;
    }

    /**
     * 切换摄像头
     */
    @Override
    public boolean rotateCamera()
    {
        if (this.released)
        {
            TLog.w("%s rotateCamera has released.", TAG);
            return false;
        }

        PermissionManager manager = PermissionManager.getInstance();
        // Switching cameras is refused unless this permission key is granted.
        if (!manager.checkPermission("camera.other.switch_camera"))
        {
            TLog.e("Missing permission,can not rotate camera");
            return false;
        }

        // Anything other than Back, including null, maps to Back; for example Back becomes Front
        // and Front becomes Back.
        CameraFacing facing = CameraFacing.Back == this.getFacing()
                ? CameraFacing.Front
                : CameraFacing.Back;

        // The switch reuses the full startup path with the new facing.
        return this.startPreview(facing);
    }

    /**
     * 停止预览
     */
    @Override
    public void stopPreview()
    {
        // setStatus dereferences all six helpers, which are guaranteed to exist only after
        // prepare.
        if (!this.prepared) return;

        // This method makes no direct camera call; stopping is a STOP broadcast to the helpers'
        // changeStatus handlers.
        this.setStatus(CameraState.STOP);
    }

    /**
     * 暂停预览
     */
    @Override
    public boolean pausePreview()
    {
        // Pausing is allowed only from a live preview (START_PREVIEW) or right after a shot
        // (SHOTED).
        if (!this.prepared || this.released || (this.status != CameraState.START_PREVIEW && this.status != CameraState.SHOTED))
        {
            TLog.w("%s pausePreview had incorrect status: %s, release: %b", TAG, this.status, this.released);
            return false;
        }

        // While paused, both frame callbacks return early, and the buffered one does not hand its
        // buffer back, so resumePreview queues fresh buffers.
        this.setStatus(CameraState.PAUSE_PREVIEW);
        return true;
    }

    /**
     * 恢复预览
     */
    @Override
    public boolean resumePreview()
    {
        if (!this.prepared || this.released || this.status != CameraState.PAUSE_PREVIEW)
        {
            TLog.w("%s resumePreview had incorrect status: %s, release: %b", TAG, this.status, this.released);
            return false;
        }

        // Status is set first so the frame callbacks stop discarding frames before preview
        // restarts.
        this.setStatus(CameraState.START_PREVIEW);
        this.builder.startPreview();
        this.addPreviewBuffers();
        // With a null texture, dispatchFrame forwards nothing and only reports whether a holder
        // exists; the result is ignored here.
        this.dispatchFrame(null);

        return true;
    }

    /**
     * 拍摄照片
     */
    @Override
    public boolean shotPhoto()
    {
        // A photo can be taken only during live preview; the log text uses the name captureImage
        // for this method.
        if (!this.prepared || this.released || this.status != CameraState.START_PREVIEW)
        {
            TLog.w("%s captureImage had incorrect status: %s, release: %b", TAG, this.status, this.released);
            return false;
        }

        PermissionManager manager = PermissionManager.getInstance();
        if (!manager.checkPermission("camera.other.shot"))
        {
            TLog.e("Missing permission, can not shot photo");
            return false;
        }

        // Once PREPARE_SHOT is set, a second shotPhoto call is rejected because status is no
        // longer START_PREVIEW.
        this.setStatus(CameraState.PREPARE_SHOT);

        this.captureJpeg(false);

        return true;
    }

    /**
     * 设置相机状态
     *
     * @param status 相机状态
     */
    private void setStatus(final CameraState status)
    {
        // The field is set first so getStatus and the frame callbacks see the new state while it
        // is being broadcast.
        this.status = status;

        this.builder.changeStatus(status);
        this.params.changeStatus(status);
        this.orient.changeStatus(status);
        this.focus.changeStatus(status);
        this.size.changeStatus(status);
        this.shot.changeStatus(status);

        if (this.cameraListener != null)
        {
            // 在主线程回调接口
            if (ThreadHelper.isMainThread())
            {
                // On the main thread the listener is called synchronously.
                this.cameraListener.onStatusChanged(status, this);
            } else
            {
                // Off the main thread the callback is posted to the main thread, and this thread
                // waits for it to release the semaphore.
                ThreadHelper.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        cameraListener.onStatusChanged(status, TuCameraImpl.this);
                        callbackSignal.release();
                    }
                });

                // 等待回调完成，超时自动解锁
                try
                {
                    // The wait is capped at 300 ms and its result is ignored, so a slow listener
                    // delays the camera thread by at most that long.
                    this.callbackSignal.tryAcquire(300, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // The holder gets the preview rotation and optimized input size only on the transition to
        // START_PREVIEW.
        if (status == CameraState.START_PREVIEW)
        {
            // 设置输入旋转方向和尺寸
            this.surfaceHolder.setInputRotation(this.orient.previewOrientation());
            this.surfaceHolder.setInputSize(this.size.previewOptimizeSize());
        }
    }

    /**
     * 启用预览帧缓冲区
     */
    private void addPreviewBuffers()
    {
        // Without an external callback no buffers are queued, because the buffered callback was
        // never installed.
        if (this.previewCallback == null || this.builder == null) return;
        this.builder.addCallbackBuffer(new byte[this.size.previewBufferLength()]);
        this.builder.addCallbackBuffer(new byte[this.size.previewBufferLength()]);
    }

    /**
     * 预览缓冲区帧数据回调
     */
    private Camera.PreviewCallback internalPreviewCallback = new Camera.PreviewCallback()
    {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera)
        {
            // Paused frames are dropped, and their buffer is not re-queued.
            if (CameraState.PAUSE_PREVIEW == status) return;

            // The external callback takes ownership of the buffer; without one the buffer goes
            // straight back to the camera so the queue does not run dry.
            if (previewCallback != null)
                previewCallback.onPreviewFrame(data, camera);
            else
                camera.addCallbackBuffer(data);
        }
    };

    /**
     * 预览帧数据回调
     */
    private SurfaceTexture.OnFrameAvailableListener frameAvailableListener = new SurfaceTexture.OnFrameAvailableListener()
    {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture)
        {
            if (CameraState.PAUSE_PREVIEW == status) return;

            // The first frame after startup promotes START to START_PREVIEW.
            if (CameraState.START == status)
                setStatus(CameraState.START_PREVIEW);

            // With a holder, the frame is forwarded and latching is left to it; without one,
            // updateTexImage here keeps the texture consuming frames.
            if (dispatchFrame(surfaceTexture)) return;

            if (surfaceTexture != null) surfaceTexture.updateTexImage();
        }
    };

    /**
     * 分发视频帧数据
     *
     * @param surfaceTexture 可为空的帧纹理
     * @return 是否存在输出表面持有者
     */
    private boolean dispatchFrame(SurfaceTexture surfaceTexture)
    {
        // Returns true whenever a holder exists, even when no texture is given.
        if (this.surfaceHolder != null)
        {
            if (surfaceTexture != null) this.surfaceHolder.onFrameAvailable(surfaceTexture);
            return true;
        }

        return false;
    }

    /**
     * 处理拍摄结果
     *
     * @param result 拍摄结果
     */
    private void handleShotResult(TuSdkResult result)
    {
        // Preview is stopped first; a shot with no image data just restarts preview.
        this.stopPreview();
        if (result.imageData == null)
        {
            this.startPreview();
            return;
        }

        // After the helper processes the data, preview either stays stopped (auto-release) or
        // restarts on the same facing.
        this.shot.processData(result);

        if (this.shot.isAutoReleaseAfterCaptured())
            this.stopPreview();
        else
            this.startPreview();
    }

    /**
     * Camera错误处理委托
     */
    private Camera.ErrorCallback errorCallback = new Camera.ErrorCallback()
    {
        @Override
        public void onError(int error, Camera camera)
        {
            // Camera errors are only logged; status is not changed.
            TLog.e("%s Camera.ErrorCallback: %s, %s", TAG, error, camera);
        }
    };

    /**
     * 已释放或已准备时输出警告
     *
     * @return 是否不允许继续设置
     */
    private boolean warnIfInvalid(String method)
    {
        // released is checked first, so a released object reports that message even though it is
        // also prepared.
        if (this.released)
        {
            TLog.w("%s %s has released.", TAG, method);
            return true;
        }

        if (this.prepared)
        {
            TLog.w("%s %s need before prepare.", TAG, method);
            return true;
        }

        return false;
    }

    /**
     * Orientation, output rect and scale are read into the result when the shot is requested; the
     * image bytes arrive later through the listener, which hands them to the builder's executor to
     * set SHOTED and run handleShotResult.
     */
    @SuppressWarnings({"deprecation"})
    private void captureJpeg(boolean addCallbackBuffer)
    {
        final TuSdkResult result = new TuSdkResult();
        result.imageOrientation = this.orient.captureOrientation();
        result.outputRect = this.size.outputRect();
        result.outputScale = this.size.outputScale();

        this.shot.takeJpegPicture(result, new TuCameraShotResultListener()
        {
            @Override
            public void onShotResult(final byte[] data)
            {
                builder.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 在相机线程中处理拍摄结果
                        setStatus(CameraState.SHOTED);
                        // Image data is attached after SHOTED is broadcast, just before the result
                        // is handled.
                        result.imageData = data;
                        handleShotResult(result);
                    }
                });
            }
        });
    }
}
