package com.syvero.hotel.flutter.page;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvero.base.core.EasyPermissions;

import unnamed.EventBusHelper;

/**
 * Asks for the permissions in the "perms" extra on behalf of a plugin, then posts an event coded with the "eventId"
 * extra whose bundle says "hasPermission" (true only when every permission was granted), and closes.
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    private int eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] perms = getIntent().getStringArrayExtra("perms");
        eventId = getIntent().getIntExtra("eventId", 0);
        if (perms == null || perms.length == 0 || EasyPermissions.hasPermissions(this, perms)) {
            sendResult(true);
            return;
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, perms, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        sendResult(granted);
    }

    private void sendResult(boolean hasPermission) {
        Bundle data = new Bundle();
        data.putBoolean("hasPermission", hasPermission);
        EventBusHelper.post(eventId, data);
        finish();
    }
}
