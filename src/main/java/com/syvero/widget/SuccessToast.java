/*
 * Builds a toast whose view is an inflated success layout showing the given text, wrapped in a
 * ToastMaker. Callers get an instance only through makeText, may set gravity with chaining, and
 * then call show. As in the rest of the package, a set $flashChange takes over each public method.
 */
package com.syvero.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;

public class SuccessToast {
    public static transient volatile FlashChange $flashChange;
    private ToastMaker toast;
    public static final long serialVersionUID = -2318870882996125114L;

    public static SuccessToast makeText(Context context, CharSequence text, int duration) {
        if (null != $flashChange) {
            return (SuccessToast) $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;I)Lcom/syvero/widget/b;", context, text, new Integer(duration));
        }
        return new SuccessToast(context, text, duration);
    }

    private SuccessToast(Context context, CharSequence text, int duration) {
        // Inflating with a null root means the root's layout parameters in the XML are not
        // applied.
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.tj_widget_toast_success, null);
        ((TextView)toastLayout.findViewById(R.id.tv_hint)).setText(text);
        // The duration is given to the constructor and also set again just below, before the
        // custom view replaces the default one.
        toast = new ToastMaker(context, text, duration);
        toast.setDuration(duration);
        toast.setView(toastLayout);
    }

    public void show() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        // The constructor always assigns toast, so this check only matters if that assignment has
        // not taken place.
        if(null != toast){
            toast.show();
        }
    }

    public SuccessToast setGravity(int gravity, int xOffset, int yOffset) {
        if (null != $flashChange) {
            return (SuccessToast) $flashChange._access$dispatch("a.(III)Lcom/syvero/widget/b;", this, new Integer(gravity), new Integer(xOffset), new Integer(yOffset));
        }
        if(null != toast){
            toast.setGravity(gravity, xOffset, yOffset);
        }
        // Returning this lets setGravity be chained straight into show.
        return this;
    }
}
