package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** {@link ImageLoader} under the name the detail, order and IM screens use, with their call forms. */
public class ImageLoadHelper extends ImageLoader {

    /** The image at url into view for this screen; {@code placeholder} shows while loading and when it fails. */
    public static void load(Context context, String url, ImageView view, int placeholder) {
        with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(String url, ImageView view) {
        load(url, view);
    }

    public static ImageLoaderBuilder request(String url) {
        return load(url);
    }
}
