// Stand-in for the Face++ SDK's online licence manager, in the package the tree names: it asks the
// vendor's licence server for the licences of the licence holders registered with it. That server
// refuses here, so no holder ever gets a licence.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LicenseVerifier {
    private final List<Object> holders = new ArrayList<>();

    public LicenseVerifier(Context context) {
    }

    /** A licence holder (IDCardQualityLicenseManager, LivenessLicenseManager) whose licence is fetched. */
    public void register(Object holder) {
        holders.add(holder);
    }

    /** Asks the licence server for the registered holders' licences for deviceId: refused, false. */
    public boolean fetchLicense(String deviceId) {
        return false;
    }
}
