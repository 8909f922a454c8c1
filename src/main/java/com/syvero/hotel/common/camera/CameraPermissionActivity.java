/*
 * Gates the camera screen behind the camera and record-audio runtime permissions. onCreate checks
 * both permissions and asks only for the ones not yet granted, tagging the request with one of
 * three codes. onRequestPermissionsResult uses that code to decide whether to open the camera
 * screen or to show a toast and close. openCameraActivity forwards the OpenCameraModel this
 * activity received in its intent extras and then finishes, so this activity never stays on the
 * back stack.
 */
package com.syvero.hotel.common.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.ToastUtils;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;

public class CameraPermissionActivity extends BaseActivity {
    public static final long serialVersionUID = 2800314466197048963L;

    /**
     * These request codes tell the result callback which set was asked for: 1 for both, 2 for
     * camera only, 3 for audio only.
     */
    private int PERMISSION_ALL_REQUEST_CODE =1;
    private int PERMISSION_CAMERA_REQUEST_CODE =2;
    private int PERMISSION_AUDIO_REQUEST_CODE =3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_permission);
        // A recreated instance returns here, so the permission dialog is not requested a second
        // time when the activity is restored from saved state.
        if (savedInstanceState != null) {
            return;
        }
        boolean audio = false;
        boolean camera = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            audio = true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            camera = true;
        }
        if (camera == false && audio == false) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_ALL_REQUEST_CODE);
        } else if (camera == true && audio == false) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO_REQUEST_CODE);
        } else if (camera == false && audio == true) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
        } else if (camera == true && audio == true) {
            openCameraActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ALL_REQUEST_CODE) {
            // Camera is listed first in the code-1 request, so index 0 is the camera result; the
            // audio result at index 1 is not read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraActivity();
            } else {
                ToastUtils.showToast(this, "无法获取摄像头权限");
                finish();
            }
        } else if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraActivity();
            } else {
                ToastUtils.showToast(this, "无法获取摄像头权限");
                finish();
            }
        } else {
            // Code 3, and any other code, lands here, so the camera screen opens whatever the
            // audio result was.
            openCameraActivity();
        }

    }

    public void openCameraActivity() {
        // Callers must start this activity with an OpenCameraModel stored under KEY_CAMERA_BUNDLE,
        // which is handed on to CameraHorizonActivity.
        CameraHorizonActivity.startCameraActivity(this, (OpenCameraModel) getIntent().getExtras().getSerializable("KEY_CAMERA_BUNDLE"), false);
        finish();
    }
}
