package ctrip.android.basecupui.dialog;

/**
 * The buttons' listeners of a CtripUIDialog.
 */
public interface IBaseDialogInterface {

    interface IbuttonOnClickListener {
        void onClick();
    }
}
