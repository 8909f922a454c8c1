package com.syvero.hotel.main;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

import unnamed.CacheUtil;

/**
 * First-run step of the launch screens: records that this version's first launch is done (the tag
 * the launch screens compare with SyveRoApplication.launchTag) and goes on to the home screen the
 * user's saved status selects, as a later launch does.
 */
public class FirstGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheUtil.putString("is_first_type_tag", "is_first_key_tag", SyveRoApplication.launchTag);
        if (CacheUtil.getBoolean("config_common_type", "user_status", false)) {
            UrlRouter.open(this, new RouterModel.Builder().setPath("merchant_home").addParam("index", "0").build());
        } else {
            Intent intent = new Intent(this, NewHomeMenuActivity.class);
            intent.putExtra("from", "guide");
            startActivity(intent);
        }
        finish();
    }
}
