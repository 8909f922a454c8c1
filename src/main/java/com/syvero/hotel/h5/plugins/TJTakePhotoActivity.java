/*
 * Takes one camera picture for a plugin. onCreate picks a jpg path named by the time in the
 * "camera" storage directory and starts the camera intent. The path is kept across recreation
 * through the saved state, and onActivityResult checks the file before replying. Every outcome
 * goes through reply, which posts event 197 and finishes.
 */
package com.syvero.hotel.h5.plugins;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.base.util.ImageCropUtils;
import com.syvero.project.utils.StorageUtils;

import java.io.File;

import unnamed.EventBusHelper;

/**
 * Opens the camera for TakePhotoPlugin, writing the picture into the app's external sandbox, and
 * answers with bus event 197 carrying success, externalPhotoPath and message.
 */
public class TJTakePhotoActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final String KEY_PATH = "photoPath";

    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera is already running, so only the path is restored, to check
        // the result against.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(KEY_PATH);
            return;
        }
        // The current time in milliseconds names the file, so later shots get different names.
        File photo = new File(StorageUtils.getDirectory(this, "camera"), System.currentTimeMillis() + ".jpg");
        photoPath = photo.getAbsolutePath();
        try {
            startActivityForResult(ImageCropUtils.getCameraIntent(this, photo), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the camera intent, a failure is sent at once and the activity
            // closes.
            reply(false, "", "no camera app");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A picture counts only with an OK result, a known path and a non-empty file; a missing
        // file has length 0, so an OK result with nothing written still counts as failure.
        boolean taken = resultCode == RESULT_OK && photoPath != null && new File(photoPath).length() > 0;
        // On failure the path is empty and the message is "cancelled".
        reply(taken, taken ? photoPath : "", taken ? "" : "cancelled");
    }

    private void reply(boolean success, String path, String message) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", success);
        bundle.putString("externalPhotoPath", path);
        bundle.putString("message", message);
        EventBusHelper.post(197, bundle);
        finish();
    }
}
