package unnamed;

import android.content.Context;
import android.net.Uri;

import com.syvero.project.router.UrlRouter;

/** Deep links a launch screen receives, handed to the app's URL router. */
public class DeepLinkUtil {

    public static Uri parseUri(Uri uri) {
        return UrlRouter.normalizeIfNotEmpty(uri);
    }

    public static boolean canHandle(Context context, Uri uri) {
        return uri != null && UrlRouter.canResolve(context, uri);
    }

    public static void handle(Context context, Uri uri) {
        UrlRouter.routeUri(context, uri);
    }
}
