package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.project.router.UrlRouter;

/** Opens a route of the app ({@link RouteRequest}, an app URL or a web address) through {@link UrlRouter}. */
public class Router {

    public static void open(Context context, RouteRequest request) {
        if (request != null) {
            UrlRouter.open(context, request.toUri());
        }
    }

    public static void open(Context context, Uri uri) {
        if (uri != null) {
            UrlRouter.open(context, uri);
        }
    }

    public static void open(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            open(context, Uri.parse(url));
        }
    }

    public static void openUri(Context context, Uri uri) {
        open(context, uri);
    }
}
