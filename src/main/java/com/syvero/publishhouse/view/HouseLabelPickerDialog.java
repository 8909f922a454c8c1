/*
 * Shows a non-cancelable dialog with a four-column grid of checkable labels, and hands the checked
 * options to a listener when the confirm button is pressed. newInstance stores the listener in a
 * static field and packs the title, the option list and the preselected list into the arguments
 * bundle. onCreate reads them back through readArguments, and onCreateDialog builds the grid and
 * the confirm handler from them. The static listener is shared by every instance, so a later
 * newInstance call replaces the one an open dialog reports to. When $flashChange is set, each
 * method with a body hands its call to it and skips its own code.
 */
package com.syvero.publishhouse.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import com.syvero.widget.treepicker.ContentDialogBuilder;
import com.syvero.publishhouse.basedata.FieldOption;
import androidx.fragment.app.FragmentManager;
import unnamed.LabelAdapter;

public class HouseLabelPickerDialog extends BaseDialogFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7972725478023971503L;
    /**
     * Static, so it survives the fragment being recreated from its arguments; set by newInstance,
     * read by the confirm handler and cleared in onDestroyView.
     */
    private static LabelSelectListener callback;
    private String tag = HouseLabelPickerDialog.class.getName();
    private String title;
    private List<FieldOption> data;
    private List<FieldOption> defaultList;

    /**
     * Its type parameter is named FieldOption, so inside this class that name is a type variable
     * and not the imported FieldOption class.
     */
    public abstract static class LabelSelectListener<FieldOption> {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4200705103769279129L;

        public abstract void onSelected(List<FieldOption> selectedData);
    }

    /**
     * Returns whatever newInstance last stored, or null once onDestroyView has cleared it.
     */
    public static LabelSelectListener getCallback() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (LabelSelectListener) flashChange._access$dispatch("a.()Lcom/syvero/publishhouse/view/HouseLabelPickerDialog$a;", new Object[0]);
        }
        return callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        readArguments();
        // Back presses and touches outside the dialog do not dismiss it, so the confirm handler is
        // what closes it.
        setCancelable(false);
    }

    /**
     * The listener is stored before the list is checked, so a call that throws has still replaced
     * the static listener.
     */
    public static <FieldOption> HouseLabelPickerDialog newInstance(String title, List<FieldOption> list, List<FieldOption> defaultList, LabelSelectListener<FieldOption> labelSelectListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseLabelPickerDialog) flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/util/List;Ljava/util/List;Lcom/syvero/publishhouse/view/HouseLabelPickerDialog$a;)Lcom/syvero/publishhouse/view/HouseLabelPickerDialog;", title, list, defaultList, labelSelectListener);
        }
        callback = labelSelectListener;
        HouseLabelPickerDialog d = new HouseLabelPickerDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The list goes into the bundle as a Serializable; a null list or one that does not
        // implement Serializable ends in the IllegalArgumentException below.
        if (list != null && (list instanceof Serializable)) {
            args.putSerializable("data", (Serializable) list);
            // defaultList gets no check: null is stored as null, and a list that is not
            // Serializable makes this cast throw ClassCastException.
            args.putSerializable("defaultList", (Serializable) defaultList);
            d.setArguments(args);
            return d;
        }
        throw new IllegalArgumentException("parameter is null or cannot seralize ");
    }

    /**
     * Assumes the fragment was made by newInstance; without arguments getArguments returns null
     * and the first read throws.
     */
    private void readArguments() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        Bundle args = getArguments();
        this.title = args.getString("title");
        this.data = (List) args.getSerializable("data");
        this.defaultList = (List) args.getSerializable("defaultList");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Dialog) flashChange._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", this, savedInstanceState);
        }
        ContentDialogBuilder dialog = new ContentDialogBuilder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_house_label_picker, null);
        dialog.setContentView(view);
        final NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.gv_house_all_label);
        // The grid shows four labels per row; the adapter gets both the options and the
        // preselected options before it is attached.
        gridView.setNumColumns(4);
        final LabelAdapter adapter = new LabelAdapter(getActivity());
        adapter.setOptions(this.data);
        adapter.setDefaultOptions(this.defaultList);
        view.findViewById(R.id.house_label_choose_confirm).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4030057648538743911L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                List<FieldOption> list = new ArrayList();
                // Relies on grid child i matching adapter option i, which holds while every cell
                // is laid out with the first option in the first child.
                int count = gridView.getChildCount();
                // each grid cell is a RelativeLayout whose first child is the CheckBox
                for (int i = 0; i < count; i++) {
                    if (((CheckBox) ((RelativeLayout) gridView.getChildAt(i)).getChildAt(0)).isChecked()) {
                        list.add(adapter.getOption(i));
                    }
                }
                // The list passed on is empty when no box is checked; the dialog is dismissed only
                // after the listener returns.
                HouseLabelPickerDialog.getCallback().onSelected(list);
                HouseLabelPickerDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        gridView.setAdapter(adapter);
        return dialog;
    }

    /**
     * Does nothing when the fragment is already added, so repeated calls do not stack a second
     * copy; the class name serves as the fragment tag.
     */
    @Override
    public void show(FragmentManager manager) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("show.(Lfx;)V", this, manager);
        } else if (!isAdded()) {
            show(manager, this.tag);
        }
    }

    @Override
    public void onDestroyView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroyView.()V", this);
            return;
        }
        super.onDestroyView();
        // Clears the static listener so it does not keep a reference to the caller after the
        // dialog goes away, but keeps it while the dialog is recreated for a configuration change.
        if (!isRecreating()) {
            callback = null;
        }
    }
}
