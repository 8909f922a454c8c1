package com.syvero.publishhouse.activity;

import android.os.Bundle;



/**
 * The landlord identification form, opened from the store info page while the certificate still
 * has to be filled in ("isNewData" tells whether a new form is started): the tree's qualification
 * form (QualificationManageActivity: store, contact, credential and its pictures).
 */
public class QualificationActivity extends QualificationManageActivity {
    protected boolean isNewData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNewData = getIntent().getBooleanExtra("isNewData", false);
    }
}
