/*
 * Dialog and chooser factories that return their windows unshown, leaving the caller to show them.
 * The alert variants all end in PermissionRequestDialog.createDialog, either directly or through
 * createDialog and create, so they differ only in name and in which labels the caller can choose.
 * The camera/gallery chooser is a focusable bottom PopupWindow built in code from three text rows
 * made by item.
 */
package com.syvero.base.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.base.widget.PermissionRequestDialog;

/** Two-button alert dialogs (built by {@link PermissionRequestDialog}) and the camera/gallery chooser. */
public class AlertDialogHelper {

    public static AlertDialog createDialog(Context context, CharSequence message, String okText, View.OnClickListener okListener,
                                           String cancelText, View.OnClickListener cancelListener) {
        // Each alias here, and the ones below, passes its arguments on unchanged, so a change to
        // this one call changes every plain two-button dialog.
        return PermissionRequestDialog.createDialog(context, message, okText, okListener, cancelText, cancelListener);
    }

    public static AlertDialog createConfirmDialog(Context context, CharSequence message, String okText, View.OnClickListener okListener,
                                                  String cancelText, View.OnClickListener cancelListener) {
        return createDialog(context, message, okText, okListener, cancelText, cancelListener);
    }

    public static AlertDialog createTwoButtonDialog(Context context, CharSequence title, CharSequence message, View.OnClickListener okListener,
                                                    String cancelText, View.OnClickListener cancelListener) {
        // Unlike the other variants, this one takes a title and no OK text: the OK label is fixed
        // here, and only the cancel label comes from the caller.
        return PermissionRequestDialog.createDialog(context, title, message, "确定", okListener, cancelText, cancelListener);
    }

    /** Builds the dialog unshown: its callers show it. */
    public static AlertDialog create(Context context, CharSequence message, String okText, View.OnClickListener okListener,
                                     String cancelText, View.OnClickListener cancelListener) {
        // Goes through createDialog, like createConfirmDialog, so create, createAlert and
        // showConfirmDialog all give the same dialog.
        return createDialog(context, message, okText, okListener, cancelText, cancelListener);
    }

    public static AlertDialog createAlert(Context context, CharSequence message, String okText, View.OnClickListener okListener,
                                          String cancelText, View.OnClickListener cancelListener) {
        // Same dialog as create: the caller still has to call show().
        return create(context, message, okText, okListener, cancelText, cancelListener);
    }

    /** Builds the confirm dialog unshown: its callers show it. */
    public static AlertDialog showConfirmDialog(Context context, CharSequence message, String okText, View.OnClickListener okListener,
                                                String cancelText, View.OnClickListener cancelListener) {
        // Despite its name, this returns the dialog without showing it.
        return create(context, message, okText, okListener, cancelText, cancelListener);
    }

    /**
     * A bottom chooser with "拍照", "从相册选择" and "取消". A choice closes it, runs the camera or gallery
     * listener, then {@code afterCamera} or {@code afterGallery} when given. The caller shows it.
     */
    public static PopupWindow createCameraGalleryPopup(Activity activity, final View.OnClickListener cameraListener,
                                                       final View.OnClickListener galleryListener,
                                                       final View.OnClickListener afterCamera, final View.OnClickListener afterGallery) {
        // The three rows stack top to bottom in the order they are added: camera, gallery, cancel.
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Full width and only as tall as its rows; the last argument makes the popup focusable, so
        // it takes touches and key events while it is open.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The rows' white background is what shows; the popup's own background drawable is
        // transparent.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // On a tap the popup closes first, then the camera listener runs, then afterCamera; either
        // listener may be null and is then skipped.
        content.addView(item(activity, "拍照", v -> {
            popup.dismiss();
            if (cameraListener != null) {
                cameraListener.onClick(v);
            }
            if (afterCamera != null) {
                afterCamera.onClick(v);
            }
        }));
        // Same order as the camera row: close, galleryListener, then afterGallery.
        content.addView(item(activity, "从相册选择", v -> {
            popup.dismiss();
            if (galleryListener != null) {
                galleryListener.onClick(v);
            }
            if (afterGallery != null) {
                afterGallery.onClick(v);
            }
        }));
        // Cancel only closes the popup and calls neither listener.
        content.addView(item(activity, "取消", v -> popup.dismiss()));
        return popup;
    }

    /**
     * Builds one centred black text row that runs the given listener on click.
     */
    private static TextView item(Context context, String text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        // 14 dp turned into pixels for the screen: at density 2.0 the padding is 28 px on every
        // side, and the cast drops any fraction.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(listener);
        return view;
    }
}
