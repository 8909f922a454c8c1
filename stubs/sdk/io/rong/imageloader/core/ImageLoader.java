// Stand-in for RongCloud's copy of Universal Image Loader (io.rong.imageloader; not served by any registry): no
// image is downloaded here, so a view shows the empty-uri image for an empty uri and the failure image otherwise.
package io.rong.imageloader.core;

import android.text.TextUtils;
import android.widget.ImageView;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {}

    public static ImageLoader getInstance() { return INSTANCE; }

    public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        if (view == null || options == null) return;
        int res = TextUtils.isEmpty(uri) ? options.imageForEmptyUri : options.imageOnFail;
        if (res != 0) view.setImageResource(res);
    }
}
