/*
 * Shows a full-screen dialog fragment with an informational message, a title and a close icon.
 * newInstance stores the message and title in the argument bundle; onCreate applies a fullscreen
 * no-title theme and reads them back, so they survive fragment recreation. onCreateDialog inflates
 * the layout and replaces its default texts only with non-empty values. show falls back to a
 * commit that tolerates state loss when the normal show throws.
 */
package com.syvero.messagemodule.business.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.R;
import unnamed.StringUtils2;
import unnamed.SimpleDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class AboutAutoReplyDialog extends BaseDialogFragment {

    public static final long serialVersionUID = 6462279282616383275L;
    /**
     * The fragment tag under which show adds this dialog; it is derived from ConfirmDialog's class
     * name.
     */
    private String tag = ConfirmDialog.class.getName();
    private String message;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        readArguments();
    }


    public static AboutAutoReplyDialog newInstance() {
        // Empty strings fail the isNotEmpty checks in onCreateDialog, so the layout's own title
        // and content text remain.
        return newInstance("", "");
    }

    public static AboutAutoReplyDialog newInstance(String message, String title) {
        AboutAutoReplyDialog dialog = new AboutAutoReplyDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Requires the arguments bundle that newInstance sets; the keys must match the ones
        // written there.
        message = args.getString("message");
        title = args.getString("title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SimpleDialog dialog = new SimpleDialog(getActivity());
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.im_dialog_about_me, null);
        dialog.setContentView(contentView);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        // A null or empty message leaves the layout's default content text.
        if (StringUtils2.isNotEmpty(message)) {
            tv_content.setText(message);
        }

        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        if (StringUtils2.isNotEmpty(title)) {
            tv_title.setText(title);
        }

        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 7956631258465966834L;

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void show(FragmentManager manager) {
        // show(manager, tag) can throw IllegalStateException once the host has saved its state;
        // the fallback adds the fragment with commitAllowingStateLoss, so it still appears, but
        // the addition may not be restored after recreation.
        try {
            show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }
}
