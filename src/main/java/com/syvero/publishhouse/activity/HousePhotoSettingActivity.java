/*
 * Shows the publish_activity_photo_setting layout and does nothing more. Its onCreate hands off to
 * $flashChange instead when that field is set.
 */
package com.syvero.publishhouse.activity;

import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;

import unnamed.R;

public class HousePhotoSettingActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7522781399302878902L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_activity_photo_setting);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
