/*
 * Shows no dialog window of its own; it starts the system content chooser for images when first
 * created. It passes the picked URIs, trimmed to the limit stored in its arguments, to the
 * registered listener. The limit travels in the fragment arguments. The listener is a plain field
 * set by setOnPickedListener. The fragment closes itself when the picker returns, or when no app
 * can handle the picker.
 */
package unnamed;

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
 * Lets the user pick up to a given number of images with the system's picker and hands the picked
 * images to its listener (nothing when the user backs out), then closes.
 */
@SuppressWarnings("deprecation")
public class ImagePickerDialog extends DialogFragment {
    /**
     * Lets onActivityResult ignore results meant for other requests.
     */
    private static final int REQUEST_PICK = 0x5032;
    private static final String ARG_MAX = "max_count";
    private OnPickedListener onPickedListener;

    public interface OnPickedListener extends Serializable {
        void onPicked(List<Uri> pictures);
    }

    public static ImagePickerDialog newInstance() {
        return newInstance(1, new ArrayList<String>(), true);
    }

    public static ImagePickerDialog newInstance(int maxCount, List<String> selected) {
        return newInstance(maxCount, selected, true);
    }

    public static ImagePickerDialog newInstance(int maxCount, List<String> selected, boolean multiple) {
        ImagePickerDialog dialog = new ImagePickerDialog();
        Bundle args = new Bundle();
        // In single mode the limit becomes at most 1, e.g. maxCount 5 gives 1, and a maxCount of 0
        // stays 0.
        args.putInt(ARG_MAX, multiple ? maxCount : Math.min(maxCount, 1));
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnPickedListener(OnPickedListener listener) {
        this.onPickedListener = listener;
    }

    private int maxCount() {
        // Defaults to 1 when arguments or the key are absent.
        return getArguments() == null ? 1 : getArguments().getInt(ARG_MAX, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment only launches the picker and receives its result, so no dialog window is
        // shown.
        setShowsDialog(false);
        // Only on first creation, so a recreated fragment waits for the pending result instead of
        // opening a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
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
        int max = maxCount();
        List<Uri> uris = new ArrayList<Uri>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Several picked items come as ClipData and are cut to the limit, e.g. 7 picked
                // with max 3 keeps the first 3.
                for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null && max > 0) {
                uris.add(data.getData());
            }
        }
        // Closes before notifying; when nothing was picked or the user backed out, the listener is
        // not called.
        dismissAllowingStateLoss();
        if (!uris.isEmpty() && onPickedListener != null) {
            onPickedListener.onPicked(uris);
        }
    }
}
