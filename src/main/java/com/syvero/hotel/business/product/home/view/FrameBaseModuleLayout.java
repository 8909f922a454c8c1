/*
 * A FrameLayout that answers IBaseModuleLayout's isEmptyData from a flag set by setEmptyData. The
 * flag starts true, so the layout counts as empty until setEmptyData(false) is called. Both
 * methods forward to the static $flashChange hook when it is set, and then the flag is not read or
 * written.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class FrameBaseModuleLayout extends FrameLayout implements IBaseModuleLayout {
    public static transient volatile FlashChange $flashChange;
    public FrameBaseModuleLayout(Context context) {
        super(context);
    }

    public FrameBaseModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameBaseModuleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isEmptyData = true;
    public static final long serialVersionUID = 1098865201269464282L;

    public void setEmptyData(boolean emptyData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEmptyData.(Z)V", this, emptyData);
            return;
        }
        isEmptyData = emptyData;
    }

    @Override
    public boolean isEmptyData() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isEmptyData.()Z", this);
        }
        return isEmptyData;
    }
}
