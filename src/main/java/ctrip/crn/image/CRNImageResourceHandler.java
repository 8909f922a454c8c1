package ctrip.crn.image;

import android.net.Uri;

import java.util.HashMap;

/**
 * Rewrites the URI of an image a CRN page shows (for example to a sized CDN URL); null keeps the
 * original.
 */
public interface CRNImageResourceHandler {
    Uri resolveUri(Uri uri, HashMap<String, String> imageSizeMap);
}
