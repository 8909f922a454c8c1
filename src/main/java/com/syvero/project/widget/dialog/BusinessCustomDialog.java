/*
 * Builds an AlertDialog from the popup data that newInstance stores in the arguments. The main
 * part supplies the title and message. One button opens a link through UrlRouter, and an optional
 * second button only closes the dialog.
 */
package com.syvero.project.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.project.modle.response.CustomBdialogReponse;
import com.syvero.project.router.UrlRouter;
import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * 商户自定义弹窗: the title and content of a configured popup, its button opening the popup's
 * link, and a "知道了" button when the popup asks for one.
 */
public class BusinessCustomDialog extends BaseDialogFragment {
    private static final String DIALOG_DATA = "dialog_data";

    public static BusinessCustomDialog newInstance(CustomBdialogReponse data) {
        BusinessCustomDialog dialog = new BusinessCustomDialog();
        Bundle args = new Bundle();
        // The response is stored serialized, so the data survives the fragment being recreated;
        // onCreateDialog reads it back under the same key.
        args.putSerializable(DIALOG_DATA, data);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is non-null only when the dialog came from newInstance. A null response
        // or main part gives a dialog with no title, text or buttons.
        CustomBdialogReponse data = (CustomBdialogReponse) getArguments().getSerializable(DIALOG_DATA);
        final CustomBdialogReponse.PopupMainVo main = data == null ? null : data.getPopupMainVo();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (main != null) {
            builder.setTitle(main.getTitle()).setMessage(main.getContent());
            // navigateUrl is used when non-empty, otherwise jumpUrl; both may be empty, and then
            // the button only closes the dialog.
            final String url = !TextUtils.isEmpty(main.getNavigateUrl()) ? main.getNavigateUrl() : main.getJumpUrl();
            // Without button text no positive button is added, even when a link exists.
            if (!TextUtils.isEmpty(main.getButtonText())) {
                builder.setPositiveButton(main.getButtonText(), (d, which) -> {
                    if (!TextUtils.isEmpty(url)) {
                        UrlRouter.openUrl(getContext(), url);
                    }
                });
            }
            if (main.isKnowButtonShow()) {
                builder.setNegativeButton("知道了", null);
            }
        }
        return builder.create();
    }
}
