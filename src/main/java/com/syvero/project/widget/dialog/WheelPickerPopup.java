/*
 * Shows a full-screen popup with a title, a single wheel of items and cancel and confirm buttons,
 * and reports the picked item to a listener. The constructor inflates the layout, fills the wheel
 * from the given list and routes clicks on the root view and on both buttons to onClick. Confirm
 * hands the wheel's current item to the listener and closes the popup, but only when that item is
 * not null. Cancel, or any other routed click, just closes it.
 */
package com.syvero.project.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.R;
import com.syvero.widget.WheelView;

import java.util.List;

public class WheelPickerPopup<T> extends PopupWindow implements View.OnClickListener {
    // Hotfix hook: when set, calls are routed through it instead of the code below.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7973475200695101642L;
    private Activity activity;
    /**
     * Called from onClick on confirm without a null check, so it must be non-null whenever confirm
     * can be pressed with an item selected.
     */
    private OnWheelSelectListener<T> listener;
    private WheelView<T> wheelView;

    public interface OnWheelSelectListener<T> {
        void onSelect(T t);
    }

    public WheelPickerPopup(Context context, String title, List<T> list, OnWheelSelectListener<T> onWheelSelectListener) {
        super(context);
        // activity stays null when the context is not an Activity.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.listener = onWheelSelectListener;
        setSoftInputMode(3);
        View inflate = View.inflate(context, R.layout.uc_wheel_single_layout, null);
        // Clicks on the root view reach onClick as well; unless the root carries one of the button
        // ids, they fall through to dismiss.
        inflate.setOnClickListener(this);
        ((TextView) inflate.findViewById(R.id.wheelTitle)).setText(title);
        inflate.findViewById(R.id.wheelCancelBtn).setOnClickListener(this);
        inflate.findViewById(R.id.wheelConfirmBtn).setOnClickListener(this);
        this.wheelView = (WheelView) inflate.findViewById(R.id.wheelView);
        this.wheelView.setList(list);
        setContentView(inflate);
        // -1 is MATCH_PARENT for both width and height, so the popup covers the whole screen.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.pop_anim_style);
    }

    public T getSelectedItem() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (T) flashChange._access$dispatch("a.()Ljava/lang/Object;", this);
        }
        // May return null, which onClick treats as no selection.
        return this.wheelView.getSelectedItem();
    }

    public void setSelectedItem(T t) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/Object;)V", this, t);
            return;
        }
        this.wheelView.setSelection(t);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(
                this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = view.getId();
        if (id != R.id.wheelCancelBtn) {
            if (id == R.id.wheelConfirmBtn) {
                // A null selection returns without dismissing, so the popup stays open.
                // getSelectedItem is called twice, and both calls go through the hook check.
                if (getSelectedItem() != null) {
                    this.listener.onSelect(getSelectedItem());
                    dismiss();
                    return;
                }
                return;
            }
            dismiss();
            return;
        }
        dismiss();
    }
}
