/*
 * Opens the system camera for the picker through a child fragment with no view, and reports the
 * photo to a CameraFilterCallback. start adds a CameraFragment to the caller's child fragment
 * manager. The fragment's onCreate inserts an empty JPEG entry into the media store and starts the
 * capture intent, which writes into that entry. onActivityResult copies the entry to a temp file
 * and builds a TakePhotoResultInfo, or deletes the entry when nothing was taken. deliver then
 * passes the result, null on any failure, to the callback, and the fragment removes itself.
 */
package ctrip.business.pic.album;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.CameraFilterCallback;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.foundation.util.UBTLogUtil;

/**
 * Takes a photo for the picker. The filter camera's engine (a third-party beauty/filter SDK) is not
 * part of this build, so every request goes to the system camera app; the photo is written through
 * the media store, copied to the temp media folder and reported without a filter.
 */
public class CameraStartManager {

    /**
     * start never looks up an existing fragment under this tag, so each call adds one more.
     */
    private static final String FRAGMENT_TAG = "CameraStartManager_camera";
    private static final int REQUEST_SYSTEM_CAMERA = 0x7e02;

    public static void start(Fragment fragment, AlbumFilterConfig config, CameraFilterCallback callback) {
        // A fragment that is not attached gets nothing: no camera is opened and the callback is
        // never called.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        CameraFragment cameraFragment = new CameraFragment();
        cameraFragment.callback = callback;
        // config is only used for the log trace; it does not choose the camera.
        if (config != null) {
            UBTLogUtil.logDevTrace("o_bbz_album_start_camera", config.getLogMap());
        }
        // commitAllowingStateLoss lets the add go through even after the host has saved its state;
        // the new fragment's onCreate is what opens the camera.
        fragment.getChildFragmentManager().beginTransaction().add(cameraFragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Starts the system camera on attach, reports the photo, then removes itself. */
    public static class CameraFragment extends Fragment {
        CameraFilterCallback callback;
        private Uri outputUri;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // On a recreated fragment the camera is not opened a second time.
            if (savedInstanceState != null) {
                return;
            }
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // This empty entry is the target the camera app writes its photo into through
                // EXTRA_OUTPUT.
                outputUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(intent, REQUEST_SYSTEM_CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
                deliver(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results for other request codes sent through this fragment are ignored, and nothing
            // is delivered for them.
            if (requestCode != REQUEST_SYSTEM_CAMERA) {
                return;
            }
            TakePhotoResultInfo info = null;
            // A result is built only for RESULT_OK, a known output entry and a fragment that is
            // still attached.
            if (resultCode == Activity.RESULT_OK && outputUri != null && getContext() != null) {
                // The media-store entry is copied into a temp file; a null path makes the reported
                // result null.
                String path = AIbumImageUtils.copyUriToTempFile(getContext(), outputUri, "camera_" + System.currentTimeMillis() + ".jpg");
                if (path != null) {
                    long now = System.currentTimeMillis();
                    info = new TakePhotoResultInfo();
                    info.setCameraImagePath(path);
                    // Both paths are the same file, because no filter is applied.
                    info.setOriginalImagePath(path);
                    info.setCreationDate(now);
                    info.setModificationDate(now);
                    info.setOriginalFileName(AIbumImageUtils.getOriginalFileNameFromPath(path));
                    info.setCoordinate(AIbumImageUtils.getCurrentLocationCoordinateInfo());
                }
            } else if (outputUri != null && getContext() != null) {
                try {
                    getContext().getContentResolver().delete(outputUri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            deliver(info);
        }

        /**
         * The callback runs before the removal. The isAdded check skips the transaction when the
         * fragment has already been detached.
         */
        private void deliver(TakePhotoResultInfo info) {
            if (callback != null) {
                callback.onResult(info);
            }
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
