/*
 * Captures screenshots for React Native as module "ScreenShot": either the whole activity window,
 * or a single React view found by its tag. Capturing runs on the UI thread and draws views into a
 * Bitmap. The bitmap then goes to saveBitmapAndCallbackResult, which on a background thread turns
 * it into base64 data and a file path through ScreenShotUtils, calls back with both, and recycles
 * the bitmap. Each failure point reports a failure map through CRNPluginManager with its own
 * numbered message.
 */
package ctrip.android.reactnative.modules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeScreenShotSpec;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.scroll.ReactScrollView;

import ctrip.android.reactnative.R;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.utils.CRNContainerUtil;
import ctrip.android.reactnative.utils.ScreenShotUtils;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

@ReactModule(name = NativeScreenShotModule.NAME)
public class NativeScreenShotModule extends NativeScreenShotSpec {


    public static final String NAME = "ScreenShot";

    public NativeScreenShotModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void captureScreenShot(final Callback callback) {
        // Drawing caches and view positions are read on the UI thread, so the whole capture is
        // posted there.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getCurrentActivity();
                // A missing activity or window ends the capture with a -1 failure before any view
                // is touched.
                if (activity == null || activity.getWindow() == null) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "capture failed(-1), Activity is NULL"));
                    return;
                }

                View decorView = activity.getWindow().getDecorView();
                if (decorView == null) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "capture failed(-2), target view is NULL"));
                    return;
                }
                // The cache is enabled and built before getDrawingCache below, and it is destroyed
                // on both the failure path and the success path.
                decorView.setDrawingCacheEnabled(true);
                decorView.buildDrawingCache();

                // 获取Window的DecorView， 截取dialog
                Bitmap dialogBitmap = null;
                View dialogDecorView = null;
                // The activity's decor view may carry a Dialog under the react_host_dialog_id tag.
                // When it does, that dialog's window is cached too, so it can be composited over
                // the activity.
                if (activity.getWindow().getDecorView().getTag(R.id.react_host_dialog_id) != null) {
                    dialogDecorView = ((Dialog) activity.getWindow().getDecorView().getTag(R.id.react_host_dialog_id)).getWindow().getDecorView();
                    dialogDecorView.setDrawingCacheEnabled(true);
                    dialogDecorView.buildDrawingCache();
                    dialogBitmap = dialogDecorView.getDrawingCache();

                }

                Bitmap bitmap = decorView.getDrawingCache();

                // 获取状态栏高度
                int statusBarHeight = DeviceUtil.getStatusBarHeight(activity);
                try {
                    if (dialogBitmap == null) {
                        // With no dialog, the status bar is cropped off the top. For example, a
                        // 1080x2340 cache with an 80 px status bar gives a 1080x2260 bitmap taken
                        // from y=80.
                        bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, bitmap.getWidth(), bitmap.getHeight() - statusBarHeight);
                    } else {
                        int[] targetViewLocation = new int[2];
                        decorView.getLocationOnScreen(targetViewLocation);
                        int[] dialogViewLocation = new int[2];
                        dialogDecorView.getLocationOnScreen(dialogViewLocation);
                        // With a dialog, the status bar is kept and the dialog is drawn onto a copy
                        // of the cache bitmap at the offset between the two windows' screen positions.
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // The canvas draws into the mutable copy, because the drawing-cache bitmap
                        // itself is not modified.
                        Canvas canvas = new Canvas(bitmap);
                        // The dialog is placed at the difference between the two windows' screen
                        // positions. A dialog window at (0,600) over a decor view at (0,0) is
                        // drawn at left 0, top 600.
                        float left = dialogViewLocation[0] - targetViewLocation[0];
                        float top = dialogViewLocation[1] - targetViewLocation[1];
                        canvas.drawBitmap(dialogBitmap, left, top, new Paint());
                    }
                } catch (Throwable error) {
                    // Only this failure callback is sent; nothing is saved.
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-2, "capture failed(-2), " + error.toString()));
                    // The cache is released here as well, so a failed capture does not leave
                    // drawing caching on.
                    decorView.destroyDrawingCache();
                    return;
                }
                decorView.destroyDrawingCache();
                // The bitmap's ownership passes to saveBitmapAndCallbackResult, which recycles it;
                // saveMedia is false for this call.
                saveBitmapAndCallbackResult(bitmap, "captureScreenShot", callback, false);

            }
        });

    }

    @Override
    @SuppressLint("VisibleForTests")
    public void captureComponentShot(final double reactTag, Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The React context is looked up through the container of the current activity; a
                // missing manager or context gives the "context error" failure.
                ReactInstanceManager reactInstanceManager = CRNContainerUtil.getReactInstanceManager(getCurrentActivity());
                if (reactInstanceManager == null || reactInstanceManager.getCurrentReactContext() == null) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "context error"));
                    return;
                }
                UIManagerModule uiManagerModule = reactInstanceManager.getCurrentReactContext().getNativeModule(UIManagerModule.class);

                if (uiManagerModule.getUIImplementation().getUIViewOperationQueue() == null ||
                        uiManagerModule.getUIImplementation().getUIViewOperationQueue().getNativeViewHierarchyManager() == null) {
                    return;
                }
                NativeViewHierarchyManager nativeViewHierarchyManager = uiManagerModule.getUIImplementation().getUIViewOperationQueue().getNativeViewHierarchyManager();
                // The tag may belong to a node with no native view of its own, so lookup climbs
                // shadow-tree parents until a view is found.
                View target = resoleNodeParentView(uiManagerModule.getUIImplementation(), nativeViewHierarchyManager, (int) reactTag);
                if (target == null) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "view is null"));
                    return;
                }

                // The boolean result is ignored because every false path has already sent its
                // failure callback.
                realCaptureCompentShot(target, "captureComponentShot", callback, false);

            }
        });


    }

    /**
     * Recursively returns the nearest ancestor, or the node itself, that has a native view. For
     * example, if tag 12 has no view and its parent 10 does, the view of 10 is returned. Any
     * exception while resolving shadow nodes is swallowed, and the method then returns null.
     */
    private View resoleNodeParentView(UIImplementation uiImplementation, NativeViewHierarchyManager viewHierarchyManager, int reactTag) {
        View target = viewHierarchyManager.resolveView(reactTag);
        if (target != null) {
            return target;
        }

        try {
            ReactShadowNode node = uiImplementation.resolveShadowNode(reactTag);
            // The recursion stops at a node with no parent, or at one the shadow tree cannot
            // resolve.
            if (node != null && node.getParent() != null) {
                return resoleNodeParentView(uiImplementation, viewHierarchyManager, node.getParent().getReactTag());
            }
        } catch (Throwable e) {
            // 做空指针兼容
        }

        return null;

    }


    @Override
    public void captureLongScroolView(Callback callback) {
    }


    /**
     * Returns false only when the shot cannot be made. In that case a failure callback has already
     * been sent.
     */
    private boolean realCaptureCompentShot(View target, String functionName, Callback callback, boolean saveMediaStore) {
        // A null target is reported with the -2 message under the function name, and false is
        // returned.
        if (target == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "capture failed(-2), target view is NULL"));
            return false;
        }

        // Holds the scroll view's overflow setting so it can be restored after drawing.
        String originScrollOverflow = null;

        // For scroll views the height is not taken from the view itself but summed from the
        // children below.
        int targetViewHeight = target instanceof ReactScrollView ? 0 : target.getHeight();
        // The bitmap stays null if creation throws, and that case is reported together with zero
        // height below.
        Bitmap bitmap = null;
        if (target instanceof ReactScrollView) {
            ReactScrollView reactScrollView = (ReactScrollView) target;
            // 保存老的状态下，然后修改成可见的状态
            originScrollOverflow = reactScrollView.getOverflow();
            // Overflow is made visible so that content beyond the visible viewport is drawn; the
            // saved value is put back after draw().
            reactScrollView.setOverflow("visible");

            int height = 0;
            // The bitmap height is the sum of the children's heights. Children of 800 px and 1200
            // px give a 2000 px bitmap as wide as the scroll view.
            for (int i = 0; i < ((ViewGroup) target).getChildCount(); i++) {
                View childView = ((ViewGroup) target).getChildAt(i);
                height = height + childView.getHeight();
            }
            targetViewHeight = height;
            try {
                // Bitmap.createBitmap throws on a zero width or height, or when memory runs out.
                // The error is caught here and turns into the -3 failure below.
                bitmap = Bitmap.createBitmap(target.getWidth(), targetViewHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            try {
                bitmap = Bitmap.createBitmap(target.getWidth(), targetViewHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The "height is 0" message is also used when the bitmap is null, for example for a
        // zero-width view.
        if (targetViewHeight <= 0 || bitmap == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "capture failed(-3), bitmap height is 0"));
            return false;
        }
        Canvas canvas = new Canvas(bitmap);
        // draw() renders the full view tree into the bitmap; for a scroll view this includes the
        // overflowing content.
        target.draw(canvas);

        if (target instanceof ReactScrollView) {
            ReactScrollView reactScrollView = (ReactScrollView) target;
            reactScrollView.setOverflow(originScrollOverflow);
        }
        saveBitmapAndCallbackResult(bitmap, functionName, callback, saveMediaStore);
        return true;
    }


    /**
     * Runs on a background thread and takes ownership of the bitmap: it is recycled here once
     * encoding and the callback are done, so callers must not use it afterwards.
     */
    private void saveBitmapAndCallbackResult(Bitmap shotBitmap, String functionName, Callback callback, boolean saveMedia) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                ScreenShotUtils.ScreenShotData data = null;
                try {
                    data = ScreenShotUtils.decodeBitmap2Base64Data(shotBitmap, saveMedia);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Both the base64 data and the file path must be non-empty; otherwise the -4
                // failure is sent.
                if (data == null || TextUtils.isEmpty(data.bitmapBase64) || TextUtils.isEmpty(data.imageFilePath)) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "capture failed(-4), callback data error"));

                } else {
                    WritableNativeMap writableNativeMap = new WritableNativeMap();
                    writableNativeMap.putString("imageData", data.bitmapBase64);
                    writableNativeMap.putString("imagePath", data.imageFilePath);

                    // The success map is followed by a map holding imageData (base64) and
                    // imagePath.
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableNativeMap);

                }

                try {
                    // The bitmap is recycled whether the callback reported success or failure.
                    if (!shotBitmap.isRecycled()) {
                        shotBitmap.recycle();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }


            }
        });


    }

}
