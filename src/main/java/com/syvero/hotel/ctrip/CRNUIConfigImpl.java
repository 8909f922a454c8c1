/*
 * Supplies the CRN container's layout resource ids and default UI strings through one shared
 * instance, and leaves the loading, mask and icon hooks empty. Every method first reads the static
 * $flashChange field once. When that field is set, the call goes to its _access$dispatch with a
 * JVM method descriptor string, the receiver and the arguments, and the returned object is cast to
 * the declared type. Only when the field is null do the built-in layouts and Chinese default
 * strings apply, and in that case the void hooks return without doing anything.
 */
package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import ctrip.android.map.R;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;

public class CRNUIConfigImpl implements CRNConfig.CRNUIConfig {

  /**
   * Shared dispatch hook read by every method in this class. It is volatile, so a value set on one
   * thread is seen by the next call on another thread. Null means the local defaults are used.
   */
  public static transient volatile FlashChange $flashChange;
  /**
   * The single instance handed out as the CRNUIConfig. The private constructor below prevents any
   * other instance from being created.
   */
  public static final CRNConfig.CRNUIConfig INSTANCE = new CRNUIConfigImpl();
  public static final long serialVersionUID = 1623193980101048725L;

  private CRNUIConfigImpl() {
  }

  @Override
  public int getCRNActivityLayoutResId() {
    // Read into a local once, so the null check and the dispatch use the same object even if the
    // field changes in between.
    FlashChange change = $flashChange;
    if (change != null) {
      // The descriptor ends in I, so a numeric box is expected back. Casting to Number and taking
      // intValue accepts any numeric box, while a null result would throw NullPointerException.
      return ((Number) change._access$dispatch("getCRNActivityLayoutResId.()I", this)).intValue();
    }
    return R.layout.activity_crn_containner_layout;
  }

  @Override
  public int getCRNFragmentLayoutResId() {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("getCRNFragmentLayoutResId.()I", this)).intValue();
    }
    return R.layout.fragment_rn;
  }

  @Override
  public int getCRNLoadingViewResId() {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("getCRNLoadingViewResId.()I", this)).intValue();
    }
    return R.layout.item_view_base_crn_loading;
  }

  @Override
  public String getLoadingFailedText() {
    FlashChange change = $flashChange;
    if (change != null) {
      // A descriptor ending in Ljava/lang/String; signals that a String is expected. Any other
      // returned type fails the cast with ClassCastException.
      return (String) change._access$dispatch("getLoadingFailedText.()Ljava/lang/String;", this);
    }
    return "加载失败";
  }

  @Override
  public String getLoadingText() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String) change._access$dispatch("getLoadingText.()Ljava/lang/String;", this);
    }
    return "正在加载中";
  }

  @Override
  public String getLoadingFailFeedbackText() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String) change._access$dispatch("getLoadingFailFeedbackText.()Ljava/lang/String;", this);
    }
    return "如长时间无法解决请反馈给我们";
  }

  @Override
  public String getCRNKeyboardInputFinishText() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String) change._access$dispatch("getCRNKeyboardInputFinishText.()Ljava/lang/String;", this);
    }
    return "完成";
  }

  @Override
  public String getRetryText() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String) change._access$dispatch("getRetryText.()Ljava/lang/String;", this);
    }
    return "重试";
  }

  @Override
  public String getToastPermissionMsg() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String) change._access$dispatch("getToastPermissionMsg.()Ljava/lang/String;", this);
    }
    return "您已关闭了System_Alert_window访问权限，为了保证功能的正常使用，请前往系统设置页面开启";
  }

  /**
   * Has no local behaviour: without a dispatch hook, a request to show an error is simply ignored.
   */
  @Override
  public void onShowError(Context context) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onShowError.(Landroid/content/Context;)V", this, context);
      return;
    }
  }

  /**
   * This method and the loading, mask and icon show and hide hooks below share one shape. The call
   * is forwarded when the hook is set; otherwise nothing is shown or hidden, and any callback
   * passed in is not invoked by this class.
   */
  @Override
  public void showIconicLoadingV2(Activity activity, final CRNLoadingPlugin.ProgressParams progressParams, final CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("showIconicLoadingV2.(Landroid/app/Activity;Lctrip/android/reactnative/modules/NativeLoadingModule$ProgressParams;Lctrip/android/reactnative/modules/NativeLoadingModule$OnMaskBackCallback;)V",
          this, activity, progressParams, onMaskBackCallback);
      return;
    }
  }

  @Override
  public void hideIconicLoadingV2(Activity activity, String message, ReadableMap readableMap, Callback callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("hideIconicLoadingV2.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
          this, activity, message, readableMap, callback);
      return;
    }
  }

  @Override
  public void clearMaskAndDialogs(Activity activity) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("clearMaskAndDialogs.(Landroid/app/Activity;)V", this, activity);
      return;
    }
  }

  @Override
  public void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams progressParams, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("showMaskView.(Landroid/app/Activity;Lctrip/android/reactnative/modules/NativeLoadingModule$ProgressParams;Lctrip/android/reactnative/modules/NativeLoadingModule$OnMaskBackCallback;)V",
          this, activity, progressParams, onMaskBackCallback);
      return;
    }
  }

  @Override
  public void hideMaskView(Activity activity, String message, ReadableMap readableMap, Callback callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("hideMaskView.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
          this, activity, message, readableMap, callback);
      return;
    }
  }

  @Override
  public void showIconView(Activity activity, String message, ReadableMap readableMap, Callback callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("showIconView.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
          this, activity, message, readableMap, callback);
      return;
    }
  }

  @Override
  public void hideIconView(Activity activity, String message, ReadableMap readableMap, Callback callback) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("hideIconView.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
          this, activity, message, readableMap, callback);
      return;
    }
  }
}
