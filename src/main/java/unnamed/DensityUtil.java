package unnamed;

import android.content.Context;

/** dp to pixel conversion and screen sizes under another name: see {@link DensityUtils}. */
public class DensityUtil extends DensityUtils {

    public DensityUtil(Context context) {
        super(context);
    }
}
