package unnamed;

import android.os.Bundle;

import java.util.Map;

/** A URL's query as a Bundle of strings (for a CRN page's launch options). */
public class CRNBundleUtil {

    public static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
        }
        return bundle;
    }
}
