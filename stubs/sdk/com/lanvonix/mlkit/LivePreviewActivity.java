// Stand-in for the face-detection preview screen of the liveness SDK (com.lanvonix.mlkit; the tree holds its
// processor and step controller, not this screen): there is no camera or detection model here, so the screen
// closes at once without posting FACE_DETECTION_EVENT_SUCCESS.
package com.lanvonix.mlkit;

import android.app.Activity;
import android.os.Bundle;

public class LivePreviewActivity extends Activity {
    public static final int FACE_DETECTION_EVENT_SUCCESS = 0x1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
