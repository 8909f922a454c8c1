/*
 * Base for a view component with a hand-driven lifecycle. The constructor stores its arguments,
 * then calls onCreate, where a subclass sets its content view; the subclass's field initializers
 * have not run yet at that point. mount returns the view and calls onResume, but returns null
 * while already mounted. unMount calls onDestroy only when mounted, and update re-runs onResume.
 */
package com.syvero.hotel.business.worldwide.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ComponentWW {
  public int id;
  public boolean isMounted = false;
  protected float mBigPicHeight;
  protected Context mContext;
  protected boolean     isItemTitleVisible = false;
  private View mContentView;
  public ComponentWW(Context context, float bigPicHeight, boolean isItemTitleVisible) {
    mContext = context;
    mBigPicHeight = bigPicHeight;
    this.isItemTitleVisible = isItemTitleVisible;
    onCreate();
  }
  public ComponentWW(Context context, float bigPicHeight) {
    this(context, bigPicHeight, false);
  }

  protected void onCreate() {
  }

  protected void onResume() {
  }

  protected void onPause() {
  }

  protected void onDestroy() {
  }

  protected void setContentView(int layoutId) {
     mContentView = LayoutInflater.from(mContext).inflate(layoutId,null);
  }

  protected void setContentView(View v) {
    mContentView = v;
  }

  protected View findView(int id) {
    return mContentView.findViewById(id);
  }

  public View getContentView() {
    return mContentView;
  }

  public View mount() {
    if (isMounted) return null;
    isMounted = true;
    onResume();
    return mContentView;
  }

  public void unMount() {
    if (isMounted) {
      isMounted = false;
      onDestroy();
    }
  }

  public void update() {
    onResume();
  }
}
