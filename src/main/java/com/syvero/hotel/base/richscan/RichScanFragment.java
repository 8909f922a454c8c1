/*
 * Capture fragment that supplies only its layout; initView adds nothing, so all scanning behaviour
 * comes from BaseCaptureFragment.
 */
package com.syvero.hotel.base.richscan;

import android.view.View;

import com.syvero.hotel.R;
import com.syvero.zxing.activity.BaseCaptureFragment;

/**
 * RichScan Fragment
 */
public class RichScanFragment extends BaseCaptureFragment {

    @Override
    public void initView(View fragmentRootView) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.richscan_fragment;
    }
}
