/*
 * A fragment with no window of its own that starts the system's content chooser for images in
 * onCreate. onActivityResult collects one or many picked URIs and trims them to the maximum count
 * from the arguments. It then closes the fragment, and only after that hands a non-empty list to
 * the listener set by setPhotoPickedListener.
 */
package com.syvero.project.widget.fileupload;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick photos with the system's picker and hands the picked images to its
 * listener (nothing when the user backs out), then closes.
 */
@SuppressWarnings("deprecation")
public class PhotoPickerDialog extends DialogFragment {
    /**
     * onActivityResult ignores results that carry any other request code.
     */
    private static final int REQUEST_PICK = 0x5031;
    private static final String ARG_MAX_COUNT = "max_count";
    private static final String ARG_MULTIPLE = "multiple";
    /**
     * This is held only in this instance, so a recreated fragment has no listener until it is set
     * again.
     */
    private PhotoPickedListener photoPickedListener;

    public interface PhotoPickedListener extends Serializable {
        void onPhotoPicked(List<Uri> uris);
    }

    public static PhotoPickerDialog newInstance() {
        return new PhotoPickerDialog();
    }

    /**
     * At most maxCount pictures (0: no limit) are handed on; multiple lets the picker take more
     * than one. The system picker cannot preselect, so selected (paths picked before) is not shown.
     */
    public static PhotoPickerDialog newInstance(int maxCount, ArrayList<String> selected, boolean multiple) {
        PhotoPickerDialog dialog = new PhotoPickerDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MAX_COUNT, maxCount);
        args.putBoolean(ARG_MULTIPLE, multiple);
        dialog.setArguments(args);
        return dialog;
    }

    public void setPhotoPickedListener(PhotoPickedListener listener) {
        this.photoPickedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment only receives the activity result, so no dialog window is shown.
        setShowsDialog(false);
        // A restored fragment does not start the chooser again; it waits for the result of the
        // first launch.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is allowed when there are no arguments, or when multiple is true
            // and the limit is not 1. So newInstance(1, list, true) still asks for a single pick.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getArguments() == null || (getArguments().getBoolean(ARG_MULTIPLE, true) && maxCount() != 1));
            try {
                startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                // With no app able to handle the chooser, the fragment closes and the listener is
                // never called.
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> uris = new ArrayList<Uri>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Multi-select pickers return their items in ClipData; a single pick may come only
            // through getData().
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // With maxCount 3 and 5 items picked, the first 3 are kept; a maxCount of 0 keeps them
        // all.
        if (maxCount() > 0 && uris.size() > maxCount()) {
            uris = new ArrayList<Uri>(uris.subList(0, maxCount()));
        }
        dismissAllowingStateLoss();
        // A cancelled or empty result gives no callback at all.
        if (!uris.isEmpty() && photoPickedListener != null) {
            photoPickedListener.onPhotoPicked(uris);
        }
    }

    private int maxCount() {
        return getArguments() == null ? 0 : getArguments().getInt(ARG_MAX_COUNT, 0);
    }
}
