package com.syvero.hotel.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import download.ApkDownloader;
import task.Task2;
import task.TaskScheduler;

/**
 * Downloads the new version's apk for the legacy upgrade screen: started and bound with the
 * "updateURL" extra; the bound screen starts the download through {@link DownloadBinder}, and the
 * service stops itself once the file is written.
 */
public class DownloadService extends Service {

    private String updateURL;
    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("updateURL") != null) {
            updateURL = intent.getStringExtra("updateURL");
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && intent.getStringExtra("updateURL") != null) {
            updateURL = intent.getStringExtra("updateURL");
        }
        return binder;
    }

    public class DownloadBinder extends Binder {
        private ApkDownloader downloader;
        private boolean cancelled;

        public boolean isCancelled() {
            return cancelled;
        }

        /** Stops the running download (its partial file is deleted) and the service. */
        public void cancel() {
            cancelled = true;
            if (downloader != null) {
                downloader.cancel();
            }
            stopSelf();
        }

        public void startDownload() {
            cancelled = false;
            downloader = new ApkDownloader(DownloadService.this, new TaskScheduler.TaskCallback() {
                @Override
                public void onTaskDataLoaded(Task2 task) {
                    stopSelf();
                }
            });
            downloader.setUrl(updateURL);
            downloader.setSmallIcon2(getApplicationInfo().icon);
            downloader.setFileName("Hotel_Syvero.apk");
            downloader.start();
        }
    }
}
