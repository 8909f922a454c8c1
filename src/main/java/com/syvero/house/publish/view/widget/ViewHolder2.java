/*
 * Plain holder pairing a Context with a View in public fields; getView returns the stored view,
 * or, when the static $flashChange is set, whatever dispatching to it returns.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

public class ViewHolder2 {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4642056623383148730L;

    public Context context;
    public View view;

    public View getView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("a.()Landroid/view/View;", this);
        }
        return view;
    }
}
