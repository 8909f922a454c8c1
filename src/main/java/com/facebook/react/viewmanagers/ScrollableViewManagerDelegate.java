/*
 * Routes prop updates and commands for a scrollable view to the typed methods of the view manager
 * it wraps. setProperty matches three prop names and hands any other name to the base delegate,
 * while receiveCommand acts only on scrollTo.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class ScrollableViewManagerDelegate<
        T extends View, U extends BaseViewManagerInterface<T> & ScrollableViewManagerInterface<T>>
    extends BaseViewManagerDelegate<T, U> {

  public ScrollableViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    // Each matched value is cast to String, so a null value reaches the setter as null.
    switch (propName) {
      case "stickyHeaderIndices":
        mViewManager.setStickyHeaderIndices(view, (String) value);
        break;
      case "contentInset":
        mViewManager.setContentInset(view, (String) value);
        break;
      case "scrollPosition":
        mViewManager.setScrollPosition(view, (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "scrollTo":
        // The first command argument is read as a string; commands other than scrollTo fall to the
        // empty default and do nothing.
        mViewManager.scrollTo(view, args.getString(0));
        break;
      default:
    }
  }
}
