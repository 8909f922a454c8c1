/*
 * Shows an update prompt for a new app version and coordinates downloading and installing the new
 * APK. onCreate reads the upgrade record from the launching intent and derives the version name
 * and code from it. It stores the record through PortalConfigManager, shows the prompt, and starts
 * and binds DownloadService so that the dialog buttons can reach its binder. A forced upgrade
 * offers only upgrade or exit, while an optional one also lets the user postpone, which posts the
 * record as event 12. The inner DownloadThread streams the file to apkFile and reports each step
 * to mHandler by message code, sharing total and count with it. mHandler updates the progress
 * dialog, shows error or cancel prompts, records the version in preferences and, once a download
 * is complete, opens the package installer.
 */
package com.syvero.hotel.upgrade;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.project.modle.UpgradeInfoContent;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.AppConfig;
import unnamed.EventBusHelper;
import unnamed.LogUtil;
import unnamed.PortalConfigManager;

public class UpdateEditionActivity extends BaseActivity {

    static final long serialVersionUID = 1253587315834753547L;

    /**
     * True when upgradeType is 1. It selects the dialog with no postpone button, where cancelling
     * exits the whole app instead of just this screen.
     */
    private boolean mForced = false;
    private String mVersionName = "";
    /**
     * The numeric part after the underscore in appVersion. It stays 0 when that part is absent or
     * not an integer, and it is copied into newVersion for the saved preference.
     */
    private int mVersionCode = 0;
    private String mReleaseDate;
    private long newVersion; // 新版本号
    /**
     * The content length reported by the HTTP entity. A download counts as complete only when
     * count reaches exactly this value.
     */
    private long total; // 总字节长度
    /**
     * Written by DownloadThread and read on the UI thread by mHandler for the progress bar. It is
     * only ever incremented, so it counts every byte received since this activity was created.
     */
    private int count = 0; // 当前已下载字节长度
    private SharedPreferences prefs;
    /**
     * Message codes that DownloadThread sends to mHandler. Each case in handleMessage maps one
     * code to a UI step, except ERROR and IO, which share a case.
     */
    protected static final int GUI_STOP_NOTIFIER = 0x108;
    protected static final int GUI_THREADING_NOTIFIER = 0x109;
    protected static final int GUI_ERROR_NOTIFIER = 0x110;
    protected static final int GUI_IO_NOTIFIER = 0x111;
    protected static final int GUI_INTERRUPTED_NOTIFIER = 0x112;
    protected static final int GUI_PROGRESS_NOTIFIER = 0x113;
    protected static final int GUI_UPDATE_CONTENT_NOTIFIER = 0x114;
    private ProgressDialog download;
    /**
     * Path of the downloaded package. DownloadThread writes it and install() opens it, so both
     * must agree on this single location.
     */
    private String apkFile;
    /**
     * Static so that DownloadThread and the service intent both read the URL set in onCreate.
     */
    public static String updateURL;
    public static String desc;
    private UpgradeInfoContent.UpgradeInfo mUpgradeContent;

    public UpdateEditionActivity() {
        // Built in the constructor, so the package file always sits directly in the external
        // storage root under a fixed name.
        apkFile = Environment.getExternalStorageDirectory() + "/Hotel_Syvero.apk";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content view is set, because Android rejects window features
        // requested after that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Prefers the serialized record and falls back to a JSON string under upgradeInfo parsed
        // with Gson, so either way of launching this screen works.
        mUpgradeContent = (UpgradeInfoContent.UpgradeInfo) getIntent().getSerializableExtra("upgradeContent");
        if(mUpgradeContent==null){
            mUpgradeContent=AppConfig.getGson().fromJson(getIntent().getStringExtra("upgradeInfo"),UpgradeInfoContent.UpgradeInfo.class);
        }
        if (mUpgradeContent != null) {
            updateURL = mUpgradeContent.upgradeURL;
            mReleaseDate = mUpgradeContent.releaseFormatDate;
            // appVersion is split on the underscore: "2.3.1_45" gives name "2.3.1" and code 45.
            // "2.3.1" alone leaves the code at 0, and "2.3.1_x" lands in the catch, which also
            // gives 0.
            String[] verIdx = mUpgradeContent.appVersion.split("_");
            if (verIdx.length > 0) {
                mVersionName = verIdx[0];
            }
            if (verIdx.length > 1) {
                try {
                    mVersionCode = Integer.parseInt(verIdx[1].trim());
                } catch (Exception ex) {
                    mVersionCode = 0;
                }
            }
            mForced = mUpgradeContent.upgradeType == 1;
            desc = mUpgradeContent.releaseNote;
            newVersion = mVersionCode;
            // Persists the accepted record for later reads. The else branch overwrites it with
            // null when the intent carried no usable record.
            PortalConfigManager.saveConfig(EnumConfigType.UpgradeInfo, mUpgradeContent);

            // The prompt appears before binding is requested, so the binder arrives later through
            // conn while the dialog is already on screen.
            download();
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("updateURL", updateURL);
            startService(intent);
            // Flag 1 is Context.BIND_AUTO_CREATE.
            bindService(intent, conn, 1);
        } else {
            PortalConfigManager.saveConfig(EnumConfigType.UpgradeInfo, null);
            showToast(getResources().getString(R.string.upgrade_data_error));
        }
    }

    /**
     * Hands the downloaded file to the system installer through ACTION_VIEW with the
     * package-archive MIME type. It then stops DownloadService and finishes this activity through
     * stopService().
     */
    private void install() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkFile)),
                "application/vnd.android.package-archive");
        startActivity(intent);
        stopService();
    }

    /**
     * Finishes this screen and opens the launcher home screen, so the user leaves the app while
     * the service carries on with the forced download.
     */
    private void backToHome() {
        finish();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * 下载新版本
     */
    private void download() {
        // Shows the upgrade prompt, whose message lists the version name, release date and notes.
        // Downloading starts only when the upgrade button calls binder.startDownload().
        Thread downLoadThread = new DownloadThread();
        String msg = "版本号：" + mVersionName + "\n" + "发布日期：" + mReleaseDate + "\n" + "版本说明：\n" + desc;

        // Forced path: there is no negative button, and back or cancel ends the app through
        // exitApp, so the user cannot continue on the old version from this dialog.
        if (mForced) {

            new TAVAlertDialogBuilder(this)
                    .setTitle("更新")
                    .setCancelable(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Back cancels the dialog explicitly even though it is not cancelable.
                            // That routes it to onCancel, which here exits the app.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialog.cancel();
                                return true;
                            }
                            return false;
                        }
                    })
                    .setMessage(msg)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            SyveRoApplication.getInstance().exitApp();
                        }
                    })
                    .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                    "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                            // 响应下载事件
                            UpdateEditionActivity.this.finish();

                            // binder is assigned in onServiceConnected, so this call relies on the
                            // service having connected before the button is pressed.
                            binder.startDownload();
                            // Clears the upgrade_version flag once a forced upgrade begins.
                            AppConfig.putBoolean("upgrade_version", false);
                            backToHome();
                        }

                    })
                    .show();
        } else {
            // Optional path: back or cancel only closes this screen, and the negative button
            // postpones the upgrade.
            new TAVAlertDialogBuilder(this)
                    .setTitle("更新")
                    .setCancelable(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialog.cancel();
                                return true;
                            }
                            return false;
                        }
                    })
                    .setMessage(msg)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            UpdateEditionActivity.this.finish();
                        }
                    })
                    .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                    "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                            // 响应下载事件
                            UpdateEditionActivity.this.finish();

                            binder.startDownload();
                            UpdateEditionActivity.this.finish();

                        }

                    })
                    .setNegativeButton("以后提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                    "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                            // Postponing stops the service and closes the screen. It then posts
                            // event 12 with the upgrade record in a bundle under upgradeContent.
                            stopService();
                            dialog.dismiss();
                            finish();
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("upgradeContent",mUpgradeContent);
                            EventBusHelper.post(12,bundle);

                        }
                    }).show();
        }
    }


    /**
     * Stores the service's binder once binding completes, for the upgrade buttons and cancel(). A
     * disconnect leaves the stored binder unchanged.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private DownloadService.DownloadBinder binder;

    /**
     * Stops DownloadService and also finishes this activity, so install() and the error dialogs
     * close the screen through this call too.
     */
    private void stopService() {
        stopService(new Intent(this, DownloadService.class));
        LogUtil.e(TAG, "stopService");
        finish();
        LogUtil.e(TAG, "finish activity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prefs = null;

        // Unbinds only after a binder has actually been received through conn.
        if (binder != null) {
            unbindService(conn);
        }

        // Drops pending DownloadThread messages so that no dialog is touched after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created on the UI thread, so messages posted from DownloadThread are handled here as UI
     * updates.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GUI_PROGRESS_NOTIFIER: {
                    // total is a long, cast to int to serve as the dialog's maximum.
                    download.setMax((int) total);
                    download.setProgress(0);
                }
                break;
                case GUI_UPDATE_CONTENT_NOTIFIER: {
                    download();
                }
                break;
                case GUI_THREADING_NOTIFIER: {
                    // count is read at handling time while the worker keeps adding to it, so the
                    // bar shows the latest total rather than the value when the message was sent.
                    download.setProgress(count);
                }
                break;
                case GUI_ERROR_NOTIFIER:
                // Both error codes lead to one prompt whose only button stops the service and
                // leaves.
                case GUI_IO_NOTIFIER: {
                    if (download != null) {
                        download.dismiss();
                    }
                    new TAVAlertDialogBuilder(UpdateEditionActivity.this)
                            .setCancelable(false)
                            .setMessage("应用程序更新出错")
                            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                            "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                                    stopService();
                                }
                            }).show();
                }
                break;
                case GUI_INTERRUPTED_NOTIFIER: {
                    download.dismiss();
                    new TAVAlertDialogBuilder(UpdateEditionActivity.this)
                            .setCancelable(false)
                            .setMessage("取消更新应用程序")
                            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                            "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                                    stopService();
                                    // After a cancelled download, the new version code is stored
                                    // together with the install flag set to true.
                                    prefs.edit().putLong("key_latest_version", newVersion)
                                            .commit();
                                    prefs.edit()
                                            .putBoolean("key_latest_version_install",
                                                    true).commit();
                                }
                            }).show();
                }
                break;
                case GUI_STOP_NOTIFIER: {
                    download.dismiss();
                    // On a complete download, the version code is stored with the install flag set
                    // to false before the installer opens.
                    prefs.edit().putLong("key_latest_version", newVersion)
                            .commit();
                    prefs.edit().putBoolean("key_latest_version_install", false)
                            .commit();
                    install();
                }
                break;
            }
        }
    };

    /**
     * Streams the package from updateURL into apkFile off the UI thread, reporting progress,
     * completion, errors and cancellation to mHandler.
     */
    class DownloadThread extends Thread {
        private boolean cancelled = false;
        private File file;

        @Override
        public void run() {
            //---表示从Internet读取数据流
            // 声明网络连接对象
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(updateURL);
            HttpResponse response;
            InputStream input = null;
            FileOutputStream fos = null;
            try {
                response = client.execute(get);
                // Any status other than 200 becomes an IOException and therefore shows the IO
                // error prompt.
                if (response.getStatusLine().getStatusCode() == 200) {
                    // 获取相应对象
                    HttpEntity entity = response.getEntity();
                    // The entity reports a negative length when the size is unknown. In that case
                    // count can never equal total, so no stop message and no install follow.
                    total = entity.getContentLength();
                    mHandler.sendEmptyMessage(GUI_PROGRESS_NOTIFIER);// 获取文件大小
                    input = entity.getContent();
                    if (input != null) {
                        file = new File(apkFile);
                        fos = new FileOutputStream(file);
                        // 定义1KB的数据缓冲
                        byte[] buffer = new byte[1024];
                        int len;
                        // 将输入流写入文件（通过缓冲区），同时计算进度
                        while ((len = input.read(buffer)) != -1) {
                            // The flag is checked once per 1 KB chunk. Throwing here jumps to the
                            // handler that deletes the partial file.
                            if (cancelled) {
                                throw new InterruptedException();
                            }
                            count += len;
                            fos.write(buffer, 0, len);// 写入文件
                            // One message is sent per chunk. For a 2048-byte file read in two full
                            // chunks, that means two progress messages, then the stop message,
                            // because count 2048 equals total 2048.
                            mHandler.sendEmptyMessage(GUI_THREADING_NOTIFIER);// 发送进度更新的消息
                        }
                        // 下载完成，检查文件大小与实际大小是否相等
                        if (count == total) {
                            mHandler.sendEmptyMessage(GUI_STOP_NOTIFIER);
                        }
                        fos.flush();
                        fos.close();
                        // Cleared so that finally does not close the stream a second time.
                        fos = null;
                    }
                } else {
                    throw new IOException("StatusCode!=200");
                }
            } catch (ClientProtocolException e) {
                // ClientProtocolException extends IOException, so this catch must come first to be
                // reached. Only this path and the cancel path delete the partial file.
                e.printStackTrace();
                mHandler.sendEmptyMessage(GUI_ERROR_NOTIFIER);// 返回错误
                if (file != null && file.exists()) {
                    file.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(GUI_IO_NOTIFIER);
            } catch (InterruptedException e) {
                e.printStackTrace();

                // file is assigned before the read loop starts, so it is set whenever the cancel
                // check can throw.
                if (file.exists()) {
                    file.delete();
                }
                mHandler.sendEmptyMessage(GUI_INTERRUPTED_NOTIFIER);
            } finally {
                // Closes whichever streams are still open on every exit path, including after
                // errors.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }//end DownloadThread

    /**
     * Click handler that asks the service to cancel, but only when the binder is present and the
     * download is not already cancelled.
     */
    public void cancel(View view) {
        if (binder != null) {
            if (!binder.isCancelled()) {

                binder.cancel();
            }
        }
    }
}
