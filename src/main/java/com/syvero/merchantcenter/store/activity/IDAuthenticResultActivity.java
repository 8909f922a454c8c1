package com.syvero.merchantcenter.store.activity;

import android.os.Bundle;

import com.syvero.project.BaseActivity;

/**
 * The merchant's identity check result, opened from the store pages when the certificate status
 * already has a result. Its content is not known from the callers; it shows only its title.
 */
public class IDAuthenticResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("身份认证");
    }
}
