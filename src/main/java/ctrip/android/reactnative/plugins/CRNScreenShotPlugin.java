/*
 * Captures either the whole activity window or one React view into a bitmap and returns it to JS
 * as base64 data plus a saved file path. Both public entry points move onto the UI thread, because
 * drawing caches and view drawing must happen there. The component path maps a React tag to a
 * native view, climbing shadow-node parents if needed, and sizes the bitmap to the view's content
 * rather than its visible bounds. Every finished bitmap goes to saveBitmapAndCallbackResult, which
 * encodes it on a background thread, replies through CRNPluginManager.gotoCallback and then
 * recycles it.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.scroll.ReactScrollView;

import ctrip.android.reactnative.preloadv2.CRNBaseFragmentV2;
import ctrip.android.reactnative.R;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.utils.ScreenShotUtils;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CRNScreenShotPlugin implements CRNPlugin {
  @CRNPluginMethod("captureScreenShot")
  public void captureScreenShot(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
    // The whole capture runs inside this runnable, so the callback can fire after
    // captureScreenShot has returned.
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // saveToMedia stays false when param is null or has no such key; it is only passed on to
        // ScreenShotUtils.
        boolean saveToMedia = false;
        if (null != param && param.hasKey("saveToMedia")) {
          saveToMedia = param.getBoolean("saveToMedia");
        }
        if (null == activity || null == activity.getWindow()) {
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "capture failed(-1), Activity is NULL"));
          return;
        }
        View currentView = activity.getWindow().getDecorView();
        if (null == currentView) {
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "capture failed(-2), target view is NULL"));
          return;
        }
        // Enabling and building the cache makes getDrawingCache return a snapshot of the decor
        // view as it is currently drawn.
        currentView.setDrawingCacheEnabled(true);
        currentView.buildDrawingCache();
        Bitmap digViewBmp = null;
        View digView = null;
        // A React-hosted Dialog is kept as a tag on the activity's decor view. Its window is
        // separate from the activity window, so it must be captured and drawn in separately or it
        // would be missing from the shot.
        if (null != activity.getWindow().getDecorView().getTag(R.id.react_host_dialog_id)) {
          digView = ((Dialog) activity.getWindow().getDecorView().getTag(R.id.react_host_dialog_id)).getWindow().getDecorView();
          digView.setDrawingCacheEnabled(true);
          digView.buildDrawingCache();
          digViewBmp = digView.getDrawingCache();
        }
        Bitmap bmp = currentView.getDrawingCache();
        int statusBarHeight = DeviceUtil.getStatusBarHeight(activity);
        Bitmap destBitmap = bmp;
        try {
          if (null == digViewBmp) {
            // Without a dialog, the top statusBarHeight rows are cut off. For example, a 1080x2340
            // cache with a 72 px status bar gives a 1080x2268 bitmap that starts at row 72.
            destBitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight,
                bmp.getWidth(),
                bmp.getHeight() - statusBarHeight);
          } else {
            int[] rlt = new int[2];
            currentView.getLocationOnScreen(rlt);
            int[] digRlt = new int[2];
            digView.getLocationOnScreen(digRlt);
            // The dialog branch draws onto a copy of the cache bitmap and keeps the status bar
            // area.
            destBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
            // For example, with the activity decor at (0,0) and the dialog decor at (40,600) on
            // screen, the dialog bitmap is drawn 40 px right and 600 px down on the copy.
            Canvas canvas = new Canvas(destBitmap);
            // The offset is the dialog origin minus the activity origin on screen.
            canvas.drawBitmap(digViewBmp, digRlt[0] - rlt[0], digRlt[1] - rlt[1], new Paint());
          }
        } catch (Throwable e) {
          // On failure only this failure callback is sent and nothing is saved.
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "capture failed(-2), " + e.toString()));
          currentView.destroyDrawingCache();
          return;
        }
        //获得图片后就释放缓存空间
        currentView.destroyDrawingCache();
        // The bitmap is recycled by the background step once it has been encoded.
        saveBitmapAndCallbackResult(destBitmap, function, callback, saveToMedia);
      }
    });
  }

  @CRNPluginMethod("captureComponentShot")
  public void captureComponentShot(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
    // A null param is rejected at once on the calling thread, before any UI work is scheduled.
    if (null == param) {
      CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "illegal parameters"));
      return;
    }
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The tag is the React tag of the view to capture; getInt is read inside the UI runnable.
        int tag = param.getInt("tag");
        boolean saveToMedia = false;
        if (param.hasKey("saveToMedia")) {
          saveToMedia = param.getBoolean("saveToMedia");
        }
        // The React instance comes from the CRN fragment attached to the activity. Without it
        // there is no UIManagerModule to map tags to views, so the call fails with "context
        // error".
        CRNBaseFragmentV2 crnBaseFragment = CRNBaseFragmentV2.getCRNBaseFragment(activity);
        ReactInstanceManager mInstanceManager = null == crnBaseFragment ? null : crnBaseFragment.getReactInstanceManager();
        if (null == mInstanceManager || null == mInstanceManager.getCurrentReactContext()) {
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "context error"));
          return;
        }
        UIManagerModule uiManagerModule = mInstanceManager.getCurrentReactContext().getNativeModule(UIManagerModule.class);
        if (null == uiManagerModule.getUIImplementation().getUIViewOperationQueue() ||
            null == uiManagerModule.getUIImplementation().getUIViewOperationQueue().getNativeViewHierarchyManager()) {
          return;
        }
        NativeViewHierarchyManager nativeViewHierarchyManager = uiManagerModule.getUIImplementation().getUIViewOperationQueue().getNativeViewHierarchyManager();
        // This may return an ancestor's view rather than the view for the tag itself, so the shot
        // can cover more than the requested component.
        View currentView = resoleNodeParentView(uiManagerModule.getUIImplementation(), nativeViewHierarchyManager, tag);
        if (null == currentView) {
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "view is null"));
        } else {
          realCaptureCompentShot(currentView, function, callback, saveToMedia);
        }
      }
    });
  }

  // Falls back to the nearest ancestor shadow node that has a native view.
  private View resoleNodeParentView(UIImplementation uiImplementation, final NativeViewHierarchyManager nativeViewHierarchyManager, int tag) {
    // A tag that already has a native view ends the recursion here.
    View view = nativeViewHierarchyManager.resolveView(tag);
    if (null != view) {
      return view;
    }
    try {
      // A tag can have a shadow node but no native view. The search moves up one parent per call
      // until some ancestor resolves. It returns null at a node with no parent, or if the lookup
      // throws.
      ReactShadowNode reactShadowNode = uiImplementation.resolveShadowNode(tag);
      if (null != reactShadowNode && null != reactShadowNode.getParent()) {
        return resoleNodeParentView(uiImplementation, nativeViewHierarchyManager, reactShadowNode.getParent().getReactTag());
      }
    } catch (Throwable throwable) {
    }
    return null;
  }

  /**
   * Returns false only after it has already sent a failure callback, so the caller must not
   * report another failure.
   */
  private boolean realCaptureCompentShot(final View currentView, final String function, final Callback callback, boolean saveToMedia) {
    if (null == currentView) {
      CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "capture failed(-2), target view is NULL"));
      return false;
    }
    Bitmap bmp = null;
    int realHeight = 0;
    ReactScrollView reactScrollView = null;
    String oldOverflow = null;
    // For a ReactScrollView the height is the sum of its children's heights, so the whole scrolled
    // content is drawn, not just the viewport. Overflow is set to "visible" so drawing is not
    // clipped to the view's bounds.
    if (currentView instanceof ReactScrollView) {
      reactScrollView = ((ReactScrollView) currentView);
      oldOverflow = reactScrollView.getOverflow();
      reactScrollView.setOverflow("visible");
      ViewGroup realView = (ViewGroup) currentView;
      int count = realView.getChildCount();
      // For example, one content child 3000 px tall inside an 800 px viewport gives a 3000 px tall
      // bitmap.
      for (int i = 0; i < count; i++) {
        View childView = realView.getChildAt(i);
        realHeight += childView.getHeight();
      }
      try {
        // createBitmap throws for a zero height or when memory runs out. The throwable is only
        // printed, bmp stays null, and the check after this branch reports the failure.
        bmp = Bitmap.createBitmap(currentView.getWidth(), realHeight, Bitmap.Config.ARGB_8888);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    } else {
      // For other ViewGroups the height is the larger of the view's own height and any child's
      // bottom edge. For example, a 500 px view with a child ending at 650 gives 650.
      if (currentView instanceof ViewGroup) {
        ViewGroup realView = (ViewGroup) currentView;
        int count = realView.getChildCount();
        realHeight = currentView.getHeight();
        for (int i = 0; i < count; i++) {
          View childView = realView.getChildAt(i);
          realHeight = Math.max(realHeight, childView.getBottom());
        }
      } else {
        realHeight = currentView.getHeight();
      }
      try {
        bmp = Bitmap.createBitmap(currentView.getWidth(), realHeight, Bitmap.Config.ARGB_8888);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
    if (realHeight > 0 && null != bmp) {
      currentView.draw(new Canvas(bmp));
      // The scroll view's original overflow is put back only after drawing, so the draw call sees
      // "visible".
      if (currentView instanceof ReactScrollView) {
        reactScrollView.setOverflow(oldOverflow);
      }
      saveBitmapAndCallbackResult(bmp, function, callback, saveToMedia);
      return true;
    }
    // This message is used both for a zero height and for a bitmap that could not be created.
    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "capture failed(-3), bitmap height is 0"));
    return false;
  }

  private void saveBitmapAndCallbackResult(final Bitmap shotBitmap, final String function, final Callback callback, final boolean saveToMedia) {
    // Encoding and writing the file run off the UI thread, so the JS callback is invoked from the
    // background thread.
    ThreadUtils.runOnBackgroundThread(new Runnable() {
      @Override
      public void run() {

        ScreenShotUtils.ScreenShotData screenShotData = null;
        try {
          screenShotData = ScreenShotUtils.decodeBitmap2Base64Data(shotBitmap, saveToMedia);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
        // Success needs both the base64 string and the file path; a missing one, or a throw while
        // encoding, gives the -4 failure.
        if (null == screenShotData || TextUtils.isEmpty(screenShotData.bitmapBase64) || TextUtils.isEmpty(screenShotData.imageFilePath)) {
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "capture failed(-4), callback data error"));
        } else {
          WritableNativeMap writableMap = new WritableNativeMap();
          writableMap.putString("imageData", screenShotData.bitmapBase64);
          writableMap.putString("imagePath", screenShotData.imageFilePath);
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), writableMap);
        }
        // The bitmap is recycled after either callback, so a caller must not use it after passing
        // it in.
        try {
          if (!shotBitmap.isRecycled()) {
            shotBitmap.recycle();
          }
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      }
    });
  }

  @Override
  public String getPluginName() {
    return "ScreenShot";
  }

}
