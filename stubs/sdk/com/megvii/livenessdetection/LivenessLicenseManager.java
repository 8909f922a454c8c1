// Stand-in for the Face++ liveness SDK's licence holder: as with IDCardQualityLicenseManager, the
// licence server refuses here, so it never holds a licence.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    public LivenessLicenseManager(Context context) {
    }

    public long a() {
        return 0;
    }
}
