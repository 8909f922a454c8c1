/*
 * Takes one photo through the system camera app and hands back a private copy of it. onCreate
 * inserts an empty JPEG row into the shared image store and asks the camera to write into that
 * row. The row's URI survives recreation through the saved state. onActivityResult copies the
 * photo to a temp file and returns its path with RESULT_OK; otherwise it deletes the row and
 * returns RESULT_CANCELED.
 */
package ctrip.android.basebusiness.camera;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.business.pic.album.utils.AIbumImageUtils;

/**
 * The portrait camera (opened with a "portrait_url" silhouette to line the face up with). Its own
 * camera preview is not part of this build, so the photo is taken with the system camera app,
 * without the silhouette; the result carries the photo's file under "image-path".
 */
public class CtripCameraActivity extends CtripBaseActivity {

    private static final int REQUEST_CAMERA = 0x7e03;
    private static final String KEY_OUTPUT_URI = "output_uri";

    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera request is still outstanding, so only the target URI is
        // restored; starting another capture here would open the camera a second time.
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // ContentResolver.insert may return null; the capture then runs with no target, and
            // the result handler treats it as cancelled.
            outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so the result can still be matched to its row if the system kills this page while
        // the camera is in front.
        outState.putParcelable(KEY_OUTPUT_URI, outputUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        String path = null;
        // The copy is attempted only on RESULT_OK with a row; a null path from the copy also falls
        // into the cancelled branch.
        if (resultCode == RESULT_OK && outputUri != null) {
            path = AIbumImageUtils.copyUriToTempFile(this, outputUri, "portrait_" + System.currentTimeMillis() + ".jpg");
        }
        if (path != null) {
            Intent result = new Intent();
            result.putExtra("image-path", path);
            setResult(RESULT_OK, result);
        } else {
            if (outputUri != null) {
                // Deletes the row inserted in onCreate, so no empty or unwanted image entry is
                // left in the shared store.
                getContentResolver().delete(outputUri, null, null);
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
