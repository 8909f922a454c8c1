package ctrip.base.component.dialog;

/**
 * Told when the single button of a dialog (the cancel button of a loading dialog) is pressed.
 */
public interface CtripSingleDialogFragmentCallBack {
    void onSingleBtnClick(String tag);
}
