/*
 * Offers a non-cancelable picker for the auto-reply mode: full-time, custom period, store
 * non-answering period, or off. newInstance serializes the current setting into the arguments and
 * stores the listener in a static field. initViews marks the current mode, shows the store option
 * only when the store home info enables it, and routes the cancel view and all four items to
 * onClick. onClick reselects one item and reports the chosen type value, and onDestroy clears the
 * static listener.
 */
package com.syvero.messagemodule.business.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.messagemodule.business.ui.model.CustomAutoSettingDetail;
import com.syvero.messagemodule.business.ui.model.EnumAutoSettingType;
import com.syvero.messagemodule.business.ui.view.IMPickerItemView;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.R;
import unnamed.ContentDialog;
import com.syvero.project.config.AppConfig;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

@NBSInstrumented
public class AutoReplySettingDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final long serialVersionUID = 6402505782296641643L;

    private String tag = AutoReplySettingDialog.class.getName();

    private CustomAutoSettingDetail setting;

    private TextView cancelView;
    private IMPickerItemView alwaysOpenItem;
    private IMPickerItemView customOpenItem;
    private IMPickerItemView storeOpenItem;
    private IMPickerItemView closeItem;

    /**
     * Static, so it lives outside the arguments bundle and is shared by all instances; each
     * newInstance call replaces it.
     */
    private static OnSettingSelectedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Back presses and outside touches do not close the dialog; only the cancel view or the
        // items that call dismiss do.
        setCancelable(false);
    }

    public static AutoReplySettingDialog newInstance(CustomAutoSettingDetail setting, OnSettingSelectedListener onListener) {
        AutoReplySettingDialog dialog = new AutoReplySettingDialog();
        Bundle args = new Bundle();
        args.putSerializable("Setting", setting);
        // Overwrites the shared listener, including one registered for any dialog still showing.
        listener = onListener;
        dialog.setArguments(args);
        return dialog;
    }

    private void readArguments() {
        Bundle args = getArguments();
        setting = (CustomAutoSettingDetail) args.getSerializable("Setting");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ContentDialog dialog = new ContentDialog(getActivity());
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.im_dialog_auto_reply_setting, null);
        dialog.setContentView(contentView);
        initViews(contentView);
        return dialog;
    }

    private void initViews(View contentView) {
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        alwaysOpenItem = (IMPickerItemView) contentView.findViewById(R.id.iiv_always_open);
        alwaysOpenItem.setTitle("全时段开启");

        customOpenItem = (IMPickerItemView) contentView.findViewById(R.id.iiv_custom_open);
        customOpenItem.setTitle("自定义时段开启");

        storeOpenItem = (IMPickerItemView) contentView.findViewById(R.id.iiv_from_store);
        // Hidden by default; it stays hidden when AppConfig has no store home info.
        storeOpenItem.setVisibility(View.GONE);

        closeItem = (IMPickerItemView) contentView.findViewById(R.id.iiv_close);
        closeItem.setTitle("关闭自动回复");

        StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();
        if (storeHomeInfo != null) {
            if (storeHomeInfo.showContactNonTime) {
                storeOpenItem.setVisibility(View.VISIBLE);
                // Appends the store's start and end times joined by a dash; for example, "18:00"
                // and "09:00" end the title with "18:00-09:00".
                storeOpenItem.setTitle(String.format("非接听时段开启%s-%s", storeHomeInfo.contactNonStartTime, storeHomeInfo.contactNonEndTime));
                storeOpenItem.setSubTitle("可在门店设置中维护");
            } else {
                storeOpenItem.setVisibility(View.GONE);
            }
        }

        // A closed setting checks the close item whatever its switchType; an open setting whose
        // switchType matches none of the three values leaves every item unchecked.
        if (setting != null) {
            if (!setting.open) {
                closeItem.setChecked(true);
            } else {
                // switchType is an int, so it is compared with each enum's numeric value.
                if (setting.switchType == EnumAutoSettingType.FullTime.getValue()) {
                    alwaysOpenItem.setChecked(true);
                } else if (setting.switchType == EnumAutoSettingType.CustomTime.getValue()) {
                    customOpenItem.setChecked(true);
                } else if (setting.switchType == EnumAutoSettingType.StoreTime.getValue()) {
                    storeOpenItem.setChecked(true);
                }
            }
        }

        cancelView.setOnClickListener(this);
        alwaysOpenItem.setOnclickListener(this);
        customOpenItem.setOnclickListener(this);
        storeOpenItem.setOnclickListener(this);
        closeItem.setOnclickListener(this);

    }

    @Override
    public void show(FragmentManager manager) {
        try {
            show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses first and then notifies the listener through onCancel.
        if (v.equals(cancelView)) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.equals(alwaysOpenItem)) {
            // Full-time notifies the listener with the FullTime value and then dismisses.
            resetChecked();
            alwaysOpenItem.setChecked(true);
            if (listener != null) {
                listener.onTypeSelected(EnumAutoSettingType.FullTime.getValue());
            }
            dismiss();
        } else if (v.equals(customOpenItem)) {
            resetChecked();
            customOpenItem.setChecked(true);
            if (listener != null) {
                listener.onTypeSelected(EnumAutoSettingType.CustomTime.getValue());
            }
        } else if (v.equals(storeOpenItem)) {
            resetChecked();
            storeOpenItem.setChecked(true);
            if (listener != null) {
                listener.onTypeSelected(EnumAutoSettingType.StoreTime.getValue());
            }
            dismiss();
        } else if (v.equals(closeItem)) {
            resetChecked();
            closeItem.setChecked(true);
            if (listener != null) {
                listener.onTypeSelected(EnumAutoSettingType.Close.getValue());
            }
        }
    }

    /**
     * Keeps single selection by unchecking all four items before the clicked one is checked.
     */
    private void resetChecked() {
        alwaysOpenItem.setChecked(false);
        customOpenItem.setChecked(false);
        storeOpenItem.setChecked(false);
        closeItem.setChecked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroyView();
        // Clears the shared static listener so the object passed to newInstance is not held after
        // this dialog is destroyed.
        listener = null;
    }

    /**
     * onTypeSelected receives one of the EnumAutoSettingType numeric values; onCancel is called
     * only from the cancel view.
     */
    public interface OnSettingSelectedListener {
        void onTypeSelected(int switchType);

        void onCancel();
    }
}
