/*
 * Shows a one-time route guide prompt. A preference flag records that it has been dismissed, and
 * showIfNotShown checks that flag before showing it again. The make button opens the route
 * introduction screen from the parent fragment with argument 3, then closes the prompt.
 */
package com.syvero.house.publish.v.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syvero.house.publish.path.v.activity.HousePathIntroductionActivity;

import androidx.fragment.app.FragmentManager;
import unnamed.PreferenceHelper;
import unnamed.R;

/**
 * 设置路线引导提示
 */
public class DialogHousePathPrompt extends DialogFragment {

    private View.OnClickListener openListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Started from getParentFragment(), so this dialog has to be shown from a child
                // fragment manager for the result to reach that fragment.
                HousePathIntroductionActivity.startMe(getParentFragment(), 3);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Called inside onCreateView, before the dialog gets its content, which is when window
        // features can still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the close icon or the make button can dismiss it by tap.
        getDialog().setCanceledOnTouchOutside(false);
        try {
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            getDialog()
                    .getWindow()
                    .setBackgroundDrawableResource(
                            android.R.color.transparent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.dialog_house_path_prompt, null);
        view.findViewById(R.id.text_button_make).setOnClickListener(openListener);
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal sets the flag, whether from the close icon, the make button or back, so
        // the prompt will not appear again.
        PreferenceHelper.getInstance().putBoolean("house_path_make_dialog_has_show", true);
    }

    public void showIfNotShown(FragmentManager manager) {
        // Defaults to false, so the prompt is shown the first time and on every later call until
        // some dismissal has set the flag.
        if (!PreferenceHelper.getInstance().getBoolean("house_path_make_dialog_has_show", false)) {
            super.show(manager, "DialogHousePathPrompt");
        }
    }
}
