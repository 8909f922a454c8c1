package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.project.router.UrlRouter;

import download.ApkDownloader;

import task.Task2;
import task.TaskScheduler;

/**
 * Helpers of the scan screens for pages the app cannot show: download fetches the latest app
 * package from the given address in the background (progress in a notification). A scanned code
 * is valid when it is a web address or an app link, safe when it is an app link or an https page,
 * and supported when this version has a screen for its app link.
 */
public class WebPageChecker {

    public static void download(Context context, String url) {
        // The scheduler runs only tasks that have a callback; nothing waits on this one.
        ApkDownloader downloader = new ApkDownloader(context, new TaskScheduler.TaskCallback() {
            @Override
            public void onTaskDataLoaded(Task2 task) {
            }
        });
        downloader.setUrl(url);
        downloader.setFileName("Hotel_Syvero.apk");
        downloader.start();
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return UrlRouter.isAppUri(uri) || (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost()));
    }

    public static boolean isSafeUrl(String url) {
        Uri uri = Uri.parse(url);
        return UrlRouter.isAppUri(uri) || "https".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isVersionSupported(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (!UrlRouter.isAppUri(uri)) {
            return true;
        }
        return UrlRouter.canResolve(context, UrlRouter.normalizeIfNotEmpty(uri));
    }
}
