// Stand-in for the Face++ ID card scanning screen. The scanner (camera + vendor engine) is not
// here: the screen closes at once with RESULT_CANCELED.
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

public class IDCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
