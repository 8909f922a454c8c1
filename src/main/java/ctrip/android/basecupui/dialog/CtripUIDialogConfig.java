/*
 * Plain holder for a CtripUIDialog's content and button listeners; CtripUIDialog reads the
 * package-private fields directly when it shows.
 */
package ctrip.android.basecupui.dialog;

/**
 * What a CtripUIDialog shows: its type, title, text, the primary and minor button texts and
 * listeners, and whether it can be cancelled.
 */
public class CtripUIDialogConfig {

    public enum CtripUIDialogType {
        TITLE_TEXT_TWOCHOICE_HORIZONTAL
    }

    final CtripUIDialogType type;
    String title;
    String text;
    /**
     * A null text leaves that button out of the dialog; a null listener makes the button only
     * close it.
     */
    String primaryBtnText;
    String minorBtn0Text;
    /**
     * Defaults to false, so unless set the dialog ignores back presses and outside touches.
     */
    boolean cancelAble;
    IBaseDialogInterface.IbuttonOnClickListener primaryBtnClickListener;
    IBaseDialogInterface.IbuttonOnClickListener minorBtn0ClickListener;

    public CtripUIDialogConfig(CtripUIDialogType type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPrimaryBtnText(String primaryBtnText) {
        this.primaryBtnText = primaryBtnText;
    }

    public void setMinorBtn0Text(String minorBtn0Text) {
        this.minorBtn0Text = minorBtn0Text;
    }

    public void setCancelAble(boolean cancelAble) {
        this.cancelAble = cancelAble;
    }

    /**
     * Listeners are read when the button is clicked, so a change made after show still takes
     * effect.
     */
    public void setPrimaryBtnClickListener(IBaseDialogInterface.IbuttonOnClickListener listener) {
        this.primaryBtnClickListener = listener;
    }

    public void setMinorBtn0ClickListener(IBaseDialogInterface.IbuttonOnClickListener listener) {
        this.minorBtn0ClickListener = listener;
    }
}
