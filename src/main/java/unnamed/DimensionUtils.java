package unnamed;

import android.content.Context;

/** dp to pixel conversion and screen sizes under another name: see {@link DensityUtils}. */
public class DimensionUtils extends DensityUtils {

    public DimensionUtils(Context context) {
        super(context);
    }
}
