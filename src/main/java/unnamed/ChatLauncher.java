/*
 * Every method ends in one of three UrlRouter calls. open takes a Uri, openUrl takes a string, and
 * openForResult takes a Uri with a request code. The other names only forward to these, and
 * ChatParams is turned into its Uri with toUri before routing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.syvero.project.router.UrlRouter;

/** Opens a router page ({@link ChatParams}, an app URL or a web address) through {@link UrlRouter}. */
public class ChatLauncher {

    public static void open(Context context, Uri uri) {
        UrlRouter.open(context, uri);
    }

    public static void open(Context context, ChatParams params) {
        open(context, params.toUri());
    }

    public static void open(Context context, String url) {
        // The string is handed to openUrl unparsed, unlike the ChatParams forms, which are built
        // into a Uri first.
        UrlRouter.openUrl(context, url);
    }

    public static void launch(Context context, Uri uri) {
        open(context, uri);
    }

    public static void launch(Context context, ChatParams params) {
        open(context, params);
    }

    public static void openUri(Context context, Uri uri) {
        open(context, uri);
    }

    public static void openUrl(Context context, String url) {
        UrlRouter.openUrl(context, url);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void start(Context context, String url) {
        openUrl(context, url);
    }

    /** Opens the page for a result delivered to {@code requestCode}. */
    public static void openForResult(Context context, ChatParams params, int requestCode) {
        // The request code is passed through unchanged, so the calling screen must compare it
        // against the same value when the result comes back.
        UrlRouter.openForResult(context, params.toUri(), requestCode);
    }

    public static void startForResult(Context context, ChatParams params, int requestCode) {
        openForResult(context, params, requestCode);
    }
}
