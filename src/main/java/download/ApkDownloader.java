/*
 * Downloads an APK from a URL into the download directory as a scheduled task, streaming it in 1
 * MiB chunks while an ongoing progress notification is shown, then hands the finished file to
 * ApkInstaller. start() clears the finished flag and submits the task to TaskScheduler. execute()
 * shows a 0% notification and runs download(), which reports progress and outcome as Handler
 * messages. progressHandler refreshes or cancels the notification, and on success it notifies the
 * static listener and installs the file. resultHandler shows a failure toast. The shared finished
 * flag also signals cancellation: cancel() sets it, the read loop stops and the partial file is
 * deleted.
 */
package download;

import app.util.NotificationChannelHelper;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.syvero.base.core.PathUtils;
import unnamed.LogUtil2;
import com.syvero.project.utils.FileModeUtil;
import com.syvero.upgrader.UpgradeFilePrefs;

import org.acra.ACRA;

import app.upgrade.ApkInstaller;
import task.Task2;
import task.TaskScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 将下载文件转化为input stream，而不是一次性全部读取
 */

public class ApkDownloader extends Task2 {

    /**
     * Byte count from getContentLength; every progress percentage is divided by it.
     */
    private int totalSize;// 文件总大小
    private int downloadedSize;// 文件下载大小
    private int chunkRead;
    private String url = "";
    private String savePath = "";
    private String fileName = "";
    /**
     * Becomes false only in start() and stays false until download() ends; the read loop runs only
     * while it is false, so setting it true stops the transfer.
     */
    private boolean finished;
    private Context context;
    private int smallIcon = 0;
    /**
     * Last percentage posted to progressHandler; reportProgress compares new values against it to
     * throttle updates.
     */
    private int progress;
    private NotificationManager notificationManager;
    private Notification notification;
    private TaskScheduler.TaskCallback callback;

    /**
     * Chosen by download() and read later by progressHandler, which passes it to the installer.
     */
    private File apkFile;

    /**
     * Static, so one listener receives events from every ApkDownloader instance; null turns the
     * callbacks off.
     */
    private static DownloadListener2 listener;

    public ApkDownloader(Context context, TaskScheduler.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starts idle, so start() must clear this before the task runs; otherwise the loop reads
        // nothing and the newly created empty file is deleted.
        finished = true;
    }

    public static void setListener(DownloadListener2 listener) {
        ApkDownloader.listener = listener;
    }

    @Override
    public Task2 execute() {
        // Shows the 0% notification before any network work begins.
        showNotification(2, 0);
        download();
        // Marks the task idle whether download() succeeded, failed or was cancelled.
        finished = true;
        return this;
    }

    public void start() {
        finished = false;
        TaskScheduler.getInstance().submit(this, callback);
    }

    /**
     * Type 1 handles completion and type 2 builds or refreshes the ongoing notification, whose id
     * is also 2; any other type does nothing.
     */
    private void showNotification(int type, int progress) {
        switch (type) {
            case 1:
                //finish
                if (listener != null) {
                    listener.onDownloadComplete();
                }
                finished = true;
                break;

            case 2:
                //start
                String channel = null;
                // Channels exist only from Android O; on older versions the builder gets a null
                // channel id.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    channel = NotificationChannelHelper.DEFAULT_CHANNEL_ID;
                    NotificationChannel notificationChannel = new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // setOnlyAlertOnce keeps repeated progress refreshes from alerting again, and
                // setOngoing keeps the user from swiping the notification away.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel).setSmallIcon(smallIcon).setTicker("开始下载").setContentText("正在下载 " + progress + "%").setOnlyAlertOnce(true).setOngoing(true).setProgress(100, progress, false);
                notification = builder.build();
                notificationManager.notify(type, notification);

                if (listener != null) {
                    listener.onDownloadProgressUpdate(progress);
                }
                break;

            default:
                break;
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs ApkDownloader, so these
     * messages are handled there. what 0 carries a percentage in arg1, 1 means success and 2 means
     * abort.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showNotification(2, msg.arg1);
                    break;
                case 1:
                    // Removes the progress notification before signalling completion and starting
                    // the installer with the downloaded file.
                    notificationManager.cancel(2);
                    showNotification(1, 0);
                    ApkInstaller.install(context, apkFile, savePath);
                    break;
                case 2:
                    // Only clears the progress notification; sent after cancellation and after
                    // every failure.
                    notificationManager.cancel(2);
                default:
                    break;
            }
        }
    };

    /**
     * Receives failure codes from download(): 0 for connection or unexpected errors, 1 for I/O
     * errors, each shown as a toast.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "服务器连接失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(context, "服务器端文件不存在，下载失败！", Toast.LENGTH_SHORT).show();
                default:
                    break;
            }
            // Runs for every failure code, so the ongoing notification does not outlive a failed
            // download.
            progressHandler.sendEmptyMessage(2);
        }
    };

    private void download() {
        // Counters are reset so that a repeated run starts again at 0%.
        totalSize = 0;
        downloadedSize = 0;
        chunkRead = 0;
        progress = 0;
        URL downUrl;
        URLConnection urlConnection;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            downUrl = new URL(this.url);
            urlConnection = downUrl.openConnection();
            urlConnection.connect();
            totalSize = urlConnection.getContentLength();
            is = urlConnection.getInputStream();
            if (is == null) {
                LogUtil2.log("tag", "error");
                throw new RuntimeException("stream is null");
            } else {
                String absolutePath = PathUtils.getDownloadDir().getAbsolutePath();
                String path;
                // Both branches build the same path in PathUtils' download directory; only the
                // internal-storage branch calls chmod.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    LogUtil2.log("sd卡路径", absolutePath + "/" + fileName);
                    path = absolutePath + "/" + fileName;
                    apkFile = new File(path);
                } else {
                    path = absolutePath + "/" + fileName;
                    LogUtil2.log("手机内部存储路径", path);
                    FileModeUtil.chmod("644", path);
                    apkFile = new File(path);
                }
                // The path is stored before any bytes are written, so it is recorded even when the
                // transfer later fails.
                UpgradeFilePrefs.saveUpgradeFilePath(context, path);
                fos = new FileOutputStream(apkFile);
                // Each read fills at most this 1 MiB buffer, and each chunk triggers one progress
                // check.
                byte[] buffer = new byte[1024 * 1024];
                // finished is tested before each read, so cancel() takes effect between chunks;
                // read returning -1 at end of stream also ends the loop.
                while (finished == false && (chunkRead = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, chunkRead);
                    downloadedSize += chunkRead;
                    reportProgress(0);
                }
                // If the flag is still false, the stream ended without cancel(), so success (1) is
                // posted and the install follows; if it is true, the notification is dropped and
                // the partial file removed.
                if (finished) {
                    progressHandler.sendEmptyMessage(2);
                    apkFile.delete();
                } else {
                    progressHandler.sendEmptyMessage(1);
                }
            }
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so this catch must come before
            // the IOException one.
            ACRA.getErrorReporter().putCustomData("Install Failed", "MalformedURLException : " + e.getMessage());
            resultHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            ACRA.getErrorReporter().putCustomData("Install Failed", "IOException : " + e.getMessage());
            resultHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            // Also catches the RuntimeException thrown for a null stream.
            ACRA.getErrorReporter().putCustomData("Install Failed", "Exception : " + e.getMessage());
            resultHandler.sendEmptyMessage(0);
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The percentage is downloaded/total × 100, truncated. An update is posted only when it
     * exceeds the last posted value by at least 2: with progress at 10, a value of 11 is skipped,
     * while 12 is posted and stored.
     */
    private void reportProgress(int what) {
        int value = (int) ((double) downloadedSize / (double) totalSize * 100);
        if (value > progress + 1) {
            progress = value;
            Message msg = progressHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = progress;
            progressHandler.sendMessage(msg);
        }
    }

    /** Stops a running download; the partly written file is deleted. */
    public void cancel() {
        // Only sets the flag, so the transfer stops at the loop's next check and not in the middle
        // of a read.
        finished = true;
    }

    /**
     * Read when download() opens the connection; set it before start().
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Used only when passing the file to ApkInstaller after a successful download.
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * Appended to the download directory to form the saved file's path.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSmallIcon2(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    @Override
    public boolean isUnique() {
        return true;
    }

}
