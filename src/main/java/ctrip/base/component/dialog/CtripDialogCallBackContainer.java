package ctrip.base.component.dialog;

/**
 * The button callbacks handed to CtripDialogManager with a dialog.
 */
public class CtripDialogCallBackContainer {
    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
}
