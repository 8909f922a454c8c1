package com.syvero.lib.business.login.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment that shows the BaseDialog made by its Builder. Subclass builders set the layout, look
 * up its views with findView and add their own setters; show() builds the dialog and shows it on
 * the activity's fragment manager.
 */
public class BaseDialogFragment extends DialogFragment {

    private BaseDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            // Recreated by the system without its builder: there is no content to show.
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        private final FragmentActivity activity;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private BaseDialog.BaseDialogDefaults defaults = BaseDialog.BaseDialogDefaults.MESSAGE;
        private BaseDialogFragment fragment;
        private BaseDialog dialog;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public T setLayoutId(int layoutId) {
            contentView = LayoutInflater.from(activity).inflate(layoutId, null);
            return (T) this;
        }

        public T setDialogDefaults(BaseDialog.BaseDialogDefaults defaults) {
            this.defaults = defaults;
            return (T) this;
        }

        public T setGravity(int gravity) {
            this.gravity = gravity;
            return (T) this;
        }

        public View findView(int id) {
            return contentView.findViewById(id);
        }

        public BaseDialog build() {
            dialog = new BaseDialog(activity, contentView, gravity, defaults);
            return dialog;
        }

        public void show() {
            fragment = new BaseDialogFragment();
            fragment.dialog = build();
            fragment.show(activity.getSupportFragmentManager(), getClass().getName());
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void dismiss() {
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            } else if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
