package ctrip.android.reactnative;

import android.os.Bundle;

import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;

/**
 * The container activity that opens a CRN page (extra "ComponentName": the page's CRNURL; "CRNCallbackKey",
 * when the opener gives none, is the page's own identify code). The
 * container work is CRNBaseActivityV2's; this class also tells which lifecycle state it is in,
 * for load-failure reports.
 */
public class CRNBaseActivity extends CRNBaseActivityV2 {

    private String mActivityStatue = "EMPTY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivityStatue = "onCreate";
        // The openers hand the page's URL alone; the container keys the page's callbacks by its own identity.
        if (!getIntent().hasExtra("CRNCallbackKey")) {
            getIntent().putExtra("CRNCallbackKey", getActivityIdentifyCode());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityStatue = "onResume";
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityStatue = "onPause";
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityStatue = "onStop";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityStatue = "onDestroy";
    }

    /** The last lifecycle state entered: "EMPTY" before onCreate, then "onCreate" … "onDestroy". */
    public String getActivityStatue() {
        return mActivityStatue;
    }
}
