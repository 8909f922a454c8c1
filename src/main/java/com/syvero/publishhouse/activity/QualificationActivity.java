package com.syvero.publishhouse.activity;

import android.os.Bundle;

import com.syvero.project.BaseActivity;

/**
 * The landlord identification form, opened from the store info page while the certificate still
 * has to be filled in ("isNewData" tells whether a new form is started). Its content is not known
 * from the callers; it shows only its title.
 */
public class QualificationActivity extends BaseActivity {
    protected boolean isNewData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNewData = getIntent().getBooleanExtra("isNewData", false);
        setTitle("身份认证");
    }
}
