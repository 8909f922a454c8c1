package ctrip.base.component.dialog;

/**
 * Kinds of framework dialogs: PROGRESS shows a spinner with an optional message, EXCUTE asks to
 * confirm with a positive and a negative button.
 */
public enum CtripDialogType {
    PROGRESS,
    EXCUTE
}
