package com.syvero.libs.view.dialog;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

/**
 * Asked when a page with unsaved edits is left: save (as a draft) or discard. {@link #init} takes a
 * snapshot of the page's content; {@link #isModelEquals} compares the content with it, and when it
 * changed shows this prompt.
 */
public class SavePromptDialog extends ConfirmDialogOrangeButton {

    private String snapshot;

    public static SavePromptDialog newInstance() {
        SavePromptDialog dialog = new SavePromptDialog();
        dialog.setTitle("是否保存为草稿？");
        dialog.setButtonTexts("不保存", "保存");
        return dialog;
    }

    /** The content as it is now counts as saved. */
    public void init(Object model) {
        snapshot = model == null ? null : new Gson().toJson(model);
    }

    /** True when the content is unchanged since {@link #init}; otherwise the prompt is shown on host. */
    public boolean isModelEquals(Fragment host, Object model) {
        String now = model == null ? null : new Gson().toJson(model);
        if (now == null ? snapshot == null : now.equals(snapshot)) {
            return true;
        }
        if (!isAdded()) {
            show(host);
        }
        return false;
    }
}
