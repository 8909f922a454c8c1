package com.syvero.project.utils.richscan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import unnamed.EventBusHelper;

/**
 * The scan screen that hands its result back instead of opening it: to the caller's
 * onActivityResult (extra "scanResult"), or as an event with the caller's code whose data holds
 * "scanResult". No camera preview is attached here: the capture part (the zxing capture fragment)
 * is not in this build, so a result arrives only through {@link #onScanResult(String)}.
 */
public class RichScanActivity extends Activity {
    public static final String EXTRA_RESULT = "scanResult";
    private static final String EXTRA_EVENT_CODE = "eventCode";

    public static void StartRichScanActivityWithResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RichScanActivity.class), requestCode);
    }

    public static void StartRichScanActivityWithEvent(Context context, int eventCode) {
        Intent intent = new Intent(context, RichScanActivity.class);
        intent.putExtra(EXTRA_EVENT_CODE, eventCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /** A decoded code: handed to whoever started the scan, and the screen closes. */
    public void onScanResult(String result) {
        int eventCode = getIntent().getIntExtra(EXTRA_EVENT_CODE, -1);
        if (eventCode >= 0) {
            Bundle data = new Bundle();
            data.putString(EXTRA_RESULT, result);
            EventBusHelper.post(eventCode, data);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        }
        finish();
    }
}
