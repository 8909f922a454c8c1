/*
 * Supplies DefaultTitleRigthtView as the right-hand title control, with Object as the data type.
 * Unless the call is forwarded through $flashChange, each createView call builds a new view for
 * the given context.
 */
package com.syvero.hy.browser.titlebar.rightView;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;

public class DefaultTitleRightViewFactory extends TitleRightViewFactory<Object> {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8739067957862535035L;

    @Override
    public AbsBrowsertTitleRightView createView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AbsBrowsertTitleRightView) change._access$dispatch("a.(Landroid/content/Context;)Lcom/syvero/hy/browser/titlebar/rightView/AbsBrowsertTitleRightView;", this, context);
        }
        return new DefaultTitleRigthtView(context);
    }
}
