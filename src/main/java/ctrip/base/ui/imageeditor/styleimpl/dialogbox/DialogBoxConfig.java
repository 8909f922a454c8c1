package ctrip.base.ui.imageeditor.styleimpl.dialogbox;

/** What the confirm dialog says and who is told of the button pressed. */
public class DialogBoxConfig {
    public String title;
    public String btnNegativeText;
    public String btnPositiveText;
    public OnDialogBoxClickCallback callback;
}
