/*
 * Sits between a caller and the gallery picker. It reads the limit and the event code that
 * GalleryHelper.createPickerIntent put in its intent, asks for storage read permission below API
 * 33, and starts GalleryHelper.startPicker with request code 30001. It then copies the returned
 * images through GalleryHelper.getPickedPaths and reports the outcome as a bundle posted through
 * EventBusHelper under eventId before finishing. A denial, a cancel, an empty copy or an
 * unexpected request code each report a failure with an empty path list. Like GalleryHelper, every
 * method forwards to $flashChange when it is set.
 */
package com.syvero.hotel.common.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.EventBusHelper;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.Arrays;

public class SystemGalleryProxyActivity extends Activity {

    public static volatile transient FlashChange $flashChange;
    public static final long serialVersionUID = 4859896902803748553L;
    /**
     * These defaults hold only until onCreate reads the extras.
     */
    private int maxCount = 1;
    private int eventId = 198;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = Math.max(1, intent == null ? 1 : intent.getIntExtra("extra_max_count", 1));
        eventId = intent == null ? 198 : intent.getIntExtra("extra_event_id", 198);
        // Only a fresh start launches the picker. After recreation, the earlier picker or
        // permission request is still pending and its result comes back to the new instance.
        if (savedInstanceState == null) {
            launchGalleryWithPermission();
        }
    }

    private void launchGalleryWithPermission() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // From API 33 the picker is started without any permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            GalleryHelper.startPicker(this, maxCount, 30001);
            return;
        }

        String[] permissions = getRequiredPermissions();
        if (hasPermissions(permissions)) {
            GalleryHelper.startPicker(this, maxCount, 30001);
        } else {
            // The answer arrives in onRequestPermissionsResult with request code 30002.
            ActivityCompat.requestPermissions(this, permissions, 30002);
        }
    }

    private boolean hasPermissions(@NonNull String[] permissions) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.([Ljava/lang/String;)Z", this, permissions);
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    private String[] getRequiredPermissions() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String[]) change._access$dispatch("b.()[Ljava/lang/String;", this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, requestCode, permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 30002) {
            // An empty grant array, which the platform delivers when the request is interrupted,
            // is treated the same as a denial.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        finishWithResult(false, new String[0], "Gallery permission denied.");
                        return;
                    }
                }
                GalleryHelper.startPicker(this, maxCount, 30001);
                return;
            }
            finishWithResult(false, new String[0], "Gallery permission denied.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than the picker's still closes the activity with a failure
        // report.
        if (requestCode != 30001) {
            finishWithResult(false, new String[0], "Unexpected request code.");
            return;
        }
        if (resultCode != RESULT_OK) {
            finishWithResult(false, new String[0], "User cancelled gallery selection.");
            return;
        }

        String[] pickedPaths = GalleryHelper.getPickedPaths(this, data, maxCount);
        if (pickedPaths.length == 0) {
            finishWithResult(false, new String[0], "No image selected or copy failed.");
            return;
        }
        finishWithResult(true, pickedPaths, "");
    }

    /**
     * Packs the success flag, paths and message under result_success, result_paths and
     * result_message; GalleryHelper.getResultPaths reads result_paths back. The bundle is posted
     * with eventId and then the activity finishes. The message is empty on success.
     */
    private void finishWithResult(boolean success, @NonNull String[] paths, @NonNull String message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z[Ljava/lang/String;Ljava/lang/String;)V", this, success, paths, message);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("result_success", success);
        bundle.putStringArrayList("result_paths", new ArrayList<>(Arrays.asList(paths)));
        bundle.putString("result_message", message);
        EventBusHelper.postByCodeWithBundle(eventId, bundle);
        finish();
    }

    /**
     * These call the Activity implementations directly and skip the $flashChange check in the
     * overrides.
     */
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onRequestPermissionsResult(int requestCode, String[] permissions, int... grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
