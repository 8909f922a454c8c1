package ctrip.base.component.dialog;

import java.io.Serializable;

/**
 * Work to run when a dialog button is pressed.
 */
public interface CtripDialogHandleEvent extends Serializable {
    void callBack();
}
