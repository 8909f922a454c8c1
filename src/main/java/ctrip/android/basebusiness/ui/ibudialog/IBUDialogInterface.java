package ctrip.android.basebusiness.ui.ibudialog;

/**
 * The buttons' listeners of an IBU dialog.
 */
public interface IBUDialogInterface {

    interface TextOnClickListener {
        void onClick();
    }

    interface EditNegativeOnClickListener {
        void onClick();
    }

    /** Told the text in the edit box when the positive button is pressed. */
    interface EditPositiveOnClickListener {
        void onClick(String text);
    }
}
