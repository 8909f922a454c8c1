package ctrip.android.basebusiness.ui.ibudialog;

/**
 * Positive button of a CRN edit dialog: keeps the text entered, for the page to read.
 */
public class CRNDialogEditPositiveOnClickListener implements IBUDialogInterface.EditPositiveOnClickListener {
    private String text;

    @Override
    public void onClick(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
