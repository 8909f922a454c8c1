/*
 * RelativeLayout that only keeps the Context it was built with; all three constructors lead to the
 * three-argument one, which stores it through setContext.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class CancelRulesView extends RelativeLayout {
    public static transient volatile FlashChange $flashChange;

    private Context context;
    public static final long serialVersionUID = -4763447897075244006L;

    public CancelRulesView(Context context) {
        this(context, null);
    }

    public CancelRulesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CancelRulesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    /**
     * Hands the call to $flashChange when set; otherwise just keeps the Context.
     */
    private void setContext(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
    }

}
