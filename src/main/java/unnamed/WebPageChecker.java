package unnamed;

import android.content.Context;

import download.ApkDownloader;

import task.Task2;
import task.TaskScheduler;

/**
 * Helpers of the scan screens for pages the app cannot show: download fetches the latest app
 * package from the given address in the background (progress in a notification).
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
}
