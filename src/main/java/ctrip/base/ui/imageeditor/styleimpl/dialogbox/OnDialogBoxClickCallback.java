package ctrip.base.ui.imageeditor.styleimpl.dialogbox;

/** Told which button of the confirm dialog was pressed. */
public interface OnDialogBoxClickCallback {

    void onClickNegativeBtn();

    void onClickPositiveBtn();
}
