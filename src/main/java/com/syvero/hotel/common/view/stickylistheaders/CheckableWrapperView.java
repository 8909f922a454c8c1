/*
 * A WrapperView that becomes Checkable by forwarding isChecked and setChecked to wrappedView, so
 * check state set on the wrapper reaches the wrapped view.
 */
package com.syvero.hotel.common.view.stickylistheaders;

import android.content.Context;
import android.widget.Checkable;

import com.syvero.flash.core.runtime.FlashChange;

public class CheckableWrapperView extends WrapperView implements Checkable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6936064479277959162L;

    public CheckableWrapperView(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isChecked.()Z", this);
        }
        // wrappedView must implement Checkable; otherwise this cast throws ClassCastException.
        return ((Checkable) wrappedView).isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setChecked.(Z)V", this, new Boolean(checked));
            return;
        }
        ((Checkable) wrappedView).setChecked(checked);
    }

    @Override
    public void toggle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toggle.()V", this);
            return;
        }
        // Built from isChecked and setChecked, so the forwarding and hook dispatch in those
        // methods also apply to toggles.
        setChecked(!isChecked());
    }
}
