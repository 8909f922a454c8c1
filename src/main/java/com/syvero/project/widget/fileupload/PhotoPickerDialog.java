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
    private static final int REQUEST_PICK = 0x5031;
    private PhotoPickedListener photoPickedListener;

    public interface PhotoPickedListener extends Serializable {
        void onPhotoPicked(List<Uri> uris);
    }

    public static PhotoPickerDialog newInstance() {
        return new PhotoPickerDialog();
    }

    public void setPhotoPickedListener(PhotoPickedListener listener) {
        this.photoPickedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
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
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        dismissAllowingStateLoss();
        if (!uris.isEmpty() && photoPickedListener != null) {
            photoPickedListener.onPhotoPicked(uris);
        }
    }
}
