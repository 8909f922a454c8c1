package unnamed;

import android.content.Context;

/** dp to pixel conversion and screen sizes under another name: see {@link DensityUtils}. */
public class DisplayUtil extends DensityUtils {

    public DisplayUtil(Context context) {
        super(context);
    }
}
