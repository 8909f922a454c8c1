package unnamed;

import android.content.Context;

/** dp to pixel conversion and screen sizes under another name: see {@link DensityUtils}. */
public class DensityUtils2 extends DensityUtils {

    /** The screen size in pixels, read when the class is first used. */
    public static int screenWidth = getScreenWidth();
    public static int screenHeight = getScreenHeight();

    public DensityUtils2(Context context) {
        super(context);
    }
}
