package com.syvero.rbaManagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvero.project.BaseActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.StoreHomeInfo;

/**
 * The manager's business info, opened from the profile's business-info row: the store the manager
 * works for, as the last me-info reply left it in AppConfig.
 */
public class BusinessInfoActivity extends BaseActivity {

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, BusinessInfoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView storeName = new TextView(this);
        StoreHomeInfo info = AppConfig.getStoreHomeInfo();
        if (info != null) {
            storeName.setText(info.storeName);
        }
        setContentView(storeName);
    }
}
