/*
 * A FrameLayout base for the title bar's right-hand control that carries one typed data value and
 * leaves the TitleBarRightActions methods to subclasses. Its three constructors pass straight
 * through to the matching FrameLayout constructors.
 */
package com.syvero.hy.browser.titlebar.rightView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

public abstract class AbsBrowsertTitleRightView<T> extends FrameLayout implements TitleBarRightActions<T> {
    /**
     * When this static is non-null, setData and getData forward the call to its _access$dispatch
     * and skip their own bodies. Each method reads it once into a local, so the null check and the
     * call see the same value.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8699204926529785748L;
    public T mData;

    public void setData(T data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Ljava/lang/Object;)V", this, data);
            return;
        }
        mData = data;
    }

    public T getData() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (T) change._access$dispatch("getData.()Ljava/lang/Object;", this);
        }
        return mData;
    }

    public AbsBrowsertTitleRightView(Context context) {
        super(context);
    }

    public AbsBrowsertTitleRightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsBrowsertTitleRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
