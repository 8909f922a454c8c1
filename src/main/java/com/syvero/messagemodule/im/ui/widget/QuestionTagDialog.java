package com.syvero.messagemodule.im.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.syvero.widget.dialog.BaseDialogFragment;

/** Shows the answer of a recommended question tag: its title and content. */
public class QuestionTagDialog extends BaseDialogFragment {
    private String title;
    private String content;

    /** Must be called before the dialog is shown. */
    public void setContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(content)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
