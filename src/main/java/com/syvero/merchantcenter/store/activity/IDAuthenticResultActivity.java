package com.syvero.merchantcenter.store.activity;

import android.os.Bundle;

import com.syvero.hotel.business.certification.CertificationViewActivity;

/**
 * The merchant's identity check result, opened from the store pages when the certificate status
 * already has a result: the identity on file, read-only (the tree's CertificationViewActivity).
 */
public class IDAuthenticResultActivity extends CertificationViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
