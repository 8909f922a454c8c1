/*
 * Holds what an IBU dialog shows and how its buttons respond; IBUDialogHelper reads every field
 * directly, from the same package, when it builds the dialog.
 */
package ctrip.android.basebusiness.ui.ibudialog;

/**
 * What an IBU dialog shows (read from the page's JSON: title, message, button texts, edit hint)
 * and its type and button listeners, set in a chain.
 */
public class IBUDialogConfig {
    public String title;
    public String message;
    public String textPositive;
    public String textNegative;
    public String editHint;

    /**
     * Transient, so serializers that honour the modifier leave the type and listeners out; they
     * are set only through the chained setters. IBUDialogHelper treats any type starting with
     * "EDIT" as an edit dialog and then calls only the edit listeners, ignoring the text ones.
     */
    transient String type;
    transient IBUDialogInterface.TextOnClickListener textPositiveListener;
    transient IBUDialogInterface.TextOnClickListener textNegativeListener;
    transient IBUDialogInterface.EditPositiveOnClickListener editPositiveOnClickListener;
    transient IBUDialogInterface.EditNegativeOnClickListener editNegativeOnClickListener;

    public IBUDialogConfig type(String type) {
        this.type = type;
        return this;
    }

    public IBUDialogConfig textPositiveListener(IBUDialogInterface.TextOnClickListener listener) {
        this.textPositiveListener = listener;
        return this;
    }

    public IBUDialogConfig textNegativeListener(IBUDialogInterface.TextOnClickListener listener) {
        this.textNegativeListener = listener;
        return this;
    }

    public IBUDialogConfig editPositiveOnClickListener(IBUDialogInterface.EditPositiveOnClickListener listener) {
        this.editPositiveOnClickListener = listener;
        return this;
    }

    public IBUDialogConfig editNegativeOnClickListener(IBUDialogInterface.EditNegativeOnClickListener listener) {
        this.editNegativeOnClickListener = listener;
        return this;
    }
}
