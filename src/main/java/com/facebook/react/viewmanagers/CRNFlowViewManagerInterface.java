/*
 * Declares the typed setters and command handlers that CRNFlowViewManagerDelegate calls, so a view
 * manager implementing it can receive props and commands for its view type T.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

public interface CRNFlowViewManagerInterface<T extends View> {
  void setConfigNew(T view, @Nullable String value);
  void setUpdateConfig(T view, @Nullable String value);
  void trySetParentScrollHolderRef(T view, String param);
  void updateFlowStickToTopStatus(T view, String param);
  void updateSyncScrollConfig(T view, String param);
  void updateSpecificConfig(T view, String param);
  void contentScrollToTop(T view, String param);
  void stopScroll(T view, String param);
  void setFlowViewWidth(T view, String param);
}
