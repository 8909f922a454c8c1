package ctrip.base.ui.imageeditor.styleimpl.permission;

import android.app.Activity;

/** How the image editor asks for the permissions it needs. */
public interface IRequestPermission {

    void doRequestPermissions(Activity activity, RequestPermissionsParam param, OnRequestPermissionsCallback callback);

    /** The permissions needed to open the editor on gallery files. */
    RequestPermissionsParam getOpenImagesEditorRequestPermissionsParam();
}
