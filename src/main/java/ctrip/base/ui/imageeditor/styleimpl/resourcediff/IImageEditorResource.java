package ctrip.base.ui.imageeditor.styleimpl.resourcediff;

/** Icons a host app may put in place of the image editor's own (drawable ids). */
public interface IImageEditorResource {

    int getConfirmIconResId();

    int getCloseIconResId();

    int getBackIconResId();

    int getDeleteIconResId();
}
