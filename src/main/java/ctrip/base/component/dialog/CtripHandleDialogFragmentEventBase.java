package ctrip.base.component.dialog;

/**
 * A page (target fragment or hosting activity) told which confirm-dialog button was pressed,
 * by the dialog's tag.
 */
public interface CtripHandleDialogFragmentEventBase {
    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
