/*
 * A LinearLayout that carries an empty-data flag, which it reports through IBaseModuleLayout;
 * callers change the flag with setEmptyData.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@SuppressWarnings("all")
public class LinearBaseModuleLayout extends LinearLayout implements IBaseModuleLayout {
    public static final long serialVersionUID = -135296718035494171L;

    /**
     * Starts true, so the layout counts as empty until a caller passes false.
     */
    private boolean isEmptyData = true;

    public LinearBaseModuleLayout(Context context) {
        super(context);
    }

    public LinearBaseModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearBaseModuleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    @Override
    public boolean isEmptyData() {
        return isEmptyData;
    }
}
