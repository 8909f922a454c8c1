/*
 * Shows a dialog where the user picks one of three reasons for turning off automatic replies, and
 * passes the chosen item's value string to a listener on confirm. newInstance stores the listener
 * in a static field. onCreateDialog inflates the layout, and initViews fills and wires the three
 * picker items. Each item tap unchecks all three and checks the tapped one. Confirm reads the
 * checked item through getSelectedItem. onDestroy clears the static listener.
 */
package com.syvero.messagemodule.business.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.business.ui.view.IMPickerItemView;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.R;
import unnamed.ContentDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

@NBSInstrumented
public class CloseReasonDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * When set, each method below hands its call and arguments to this object and returns its
     * result instead of running its own body; being static, it applies to every instance.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Static, so every instance shares it: each newInstance call replaces the listener for any
     * dialog still open, and onDestroy of any instance sets it back to null.
     */
    private static ReasonListener reasonListener;
    public static final long serialVersionUID = 1564707731191856194L;
    private TextView cancelView;
    private TextView confirmView;
    private IMPickerItemView selfReplyItem;
    private IMPickerItemView mistakeItem;
    private IMPickerItemView otherItem;
    /**
     * Fragment tag used by show on both the normal path and the fallback transaction.
     */
    private String dialogTag = CloseReasonDialog.class.getName();

    public interface ReasonListener {
        void onReasonSelected(String reason);
    }

    public static CloseReasonDialog newInstance(ReasonListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CloseReasonDialog) change._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/dialog/CloseReasonDialog$a;)Lcom/syvero/messagemodule/business/ui/dialog/CloseReasonDialog;",
                    listener);
        }
        // The Bundle carries nothing, so only the static field links the dialog to its listener.
        CloseReasonDialog dialog = new CloseReasonDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        reasonListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", this,
                    savedInstanceState);
        }
        // initViews must run before the dialog is returned, because onClick dereferences the
        // fields it assigns.
        ContentDialog dialog = new ContentDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.im_dialog_reply_close_reason, null);
        dialog.setContentView(view);
        initViews(view);
        return dialog;
    }

    private void initViews(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        this.cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        this.confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        this.selfReplyItem = (IMPickerItemView) view.findViewById(R.id.iiv_by_self);
        this.selfReplyItem.setTitle("我想自己回复这些信息");
        this.selfReplyItem.setSubTitle("若您只是当前不想使用自动回复，可选择分时段关闭");
        // Title and value are the same string for the first two items, so the reason passed on
        // confirm matches the text shown.
        this.selfReplyItem.setValue("我想自己回复这些信息");

        this.mistakeItem = (IMPickerItemView) view.findViewById(R.id.iiv_mistake);
        this.mistakeItem.setTitle("系统获取的信息不准确");
        this.mistakeItem.setValue("系统获取的信息不准确");
        this.mistakeItem.setSubTitle("若自动回复内容有误，可到相关房屋编辑页面维护");

        this.otherItem = (IMPickerItemView) view.findViewById(R.id.iiv_other);
        this.otherItem.setTitle("其他");
        // Only this item is switched to edit mode and gets no setValue call here, so its value on
        // confirm is whatever IMPickerItemView holds for it.
        this.otherItem.setType(IMPickerItemView.InputMode.Edit);
        this.otherItem.setSubTitle("请输入其他关闭原因（非必填）");

        // All five views route to onClick below, which tells them apart by comparing the clicked
        // view with these fields.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        selfReplyItem.setOnclickListener(this);
        mistakeItem.setOnclickListener(this);
        otherItem.setOnclickListener(this);
    }

    @Override
    public void show(FragmentManager manager) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.(Lfx;)V", this, manager);
            return;
        }
        // show(manager, tag) can throw, for example once the host has saved its state; the
        // fallback adds the fragment with commitAllowingStateLoss so the dialog still appears,
        // though the transaction may be lost if state is restored.
        try {
            show(manager, dialogTag);
        } catch (Exception e) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, dialogTag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Cancel closes without notifying; confirm notifies only when a listener is set, but
        // closes in both cases.
        if (v.equals(cancelView)) {
            dismiss();
        } else if (v.equals(confirmView)) {
            if (reasonListener != null) {
                // getSelectedItem never returns null: with nothing checked it falls back to
                // selfReplyItem, so confirming without a pick reports that item's value.
                String reason = getSelectedItem().getValue().toString();
                reasonListener.onReasonSelected(reason);
            }
            dismiss();
        } else if (v.equals(selfReplyItem)) {
            // Unchecking all three first makes the items act as a single-choice group.
            clearSelection();
            selfReplyItem.setChecked(true);
        } else if (v.equals(mistakeItem)) {
            clearSelection();
            mistakeItem.setChecked(true);
        } else if (v.equals(otherItem)) {
            clearSelection();
            otherItem.setChecked(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void clearSelection() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        selfReplyItem.setChecked(false);
        mistakeItem.setChecked(false);
        otherItem.setChecked(false);
    }

    private IMPickerItemView getSelectedItem() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMPickerItemView) change._access$dispatch("b.()Lcom/syvero/messagemodule/business/ui/view/IMPickerItemView;",
                    this);
        }
        // The first checked item in this order wins.
        if (selfReplyItem.isChecked()) {
            return selfReplyItem;
        } else if (mistakeItem.isChecked()) {
            return mistakeItem;
        } else if (otherItem.isChecked()) {
            return otherItem;
        }
        // default
        return selfReplyItem;
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroyView();
        // Clears the shared listener, so any other instance still showing will no longer report a
        // reason on confirm.
        reasonListener = null;
    }

    // Gives patched code access to the superclass implementation.
    public void super$onDestroyView() {
        super.onDestroyView();
    }
}
