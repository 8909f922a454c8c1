package unnamed;

import android.content.Context;

/** dp to pixel conversion and screen sizes under another name: see {@link DensityUtils}. */
public class DisplayUtils extends DensityUtils {

    public DisplayUtils(Context context) {
        super(context);
    }
}
