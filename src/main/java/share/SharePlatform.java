/*
 * Contract for carrying out one share request with a callback.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;

public interface SharePlatform {
    void share(Context context, String apiName, Bitmap bitmap, String parameters, ShareCallback callback);
}
