package ctrip.base.component.dialog;

/**
 * Implemented by pages that show confirm dialogs and act on their buttons.
 */
public interface CtripHandleDialogFragmentEvent extends CtripHandleDialogFragmentEventBase {
}
