/*
 * Abstract factory for right-hand title controls. Subclasses build the view in createView, and the
 * factory stores one value of the same type T as its views. setData and getData just assign and
 * return that field unless they are forwarded through $flashChange.
 */
package com.syvero.hy.browser.titlebar.rightView;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;

public abstract class TitleRightViewFactory<T> {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 7814516027557881645L;
    private T data;

    public abstract AbsBrowsertTitleRightView<T> createView(Context context);

    public void setData(T data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Object;)V", this, data);
            return;
        }
        this.data = data;
    }

    public T getData() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (T) change._access$dispatch("a.()Ljava/lang/Object;", this);
        }
        return data;
    }
}
