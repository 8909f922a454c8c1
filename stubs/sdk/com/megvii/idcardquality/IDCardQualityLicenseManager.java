// Stand-in for the Face++ ID card SDK's licence holder. Its licence comes from the vendor's
// licence server, which refuses here: no licence is ever held, so a() (the licensed version)
// answers 0 and the licence check keeps failing.
package com.megvii.idcardquality;

import android.content.Context;

public class IDCardQualityLicenseManager {
    public IDCardQualityLicenseManager(Context context) {
    }

    public long a() {
        return 0;
    }
}
