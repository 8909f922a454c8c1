/*
 * Keeps the downloaded emoticon package current by comparing the remote config's version with the
 * one stored through EmoticonInnerConfig. Updates alternate between two sibling directories under
 * one root, so a new package is unzipped into the directory the stored config does not name while
 * the active one stays untouched. A newer package is downloaded, or an already finished download
 * for the same URL is reused, then unzipped on a background thread, and only after a successful
 * unzip is the remote model saved as the current config. Failures are reported through the trace
 * manager.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.EmoticonConfigModel;
import ctrip.base.ui.emoticonkeyboard.emoticon.utils.EmoticonUtils;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.foundation.filestorage.CTFileStorageManager;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;

/**
 * 表情包数据管理，更新，删除，获取地址等
 */
public class EmoticonDataManager {
    /**
     * The two alternating package directories under the root; the stored config's subDirName says
     * which one holds the installed package.
     */
    private static final String TYPEFACE_SUBDIR1 = "cache1";
    private static final String TYPEFACE_SUBDIR2 = "cache2";

    /**
     * Moves to a background thread and waits until the mobile config category is ready. A missing
     * model or empty content is traced and ends the update, and JSON parse errors or exceptions
     * from the update step are caught and traced.
     */
    public static void updateEmoticonPackageIfNeed() {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(EmoticonInnerConfig.CONFIG_CATEGORY_EMOTICON_PACKAGE_CONFIG, ctripMobileConfigModel -> {
                    if (ctripMobileConfigModel == null || TextUtils.isEmpty(ctripMobileConfigModel.configContent)) {
                        EmoticonKeyboardTraceManager.traceEmoticonUpdateFail("CtripMobileConfigModelIsEmpty");
                        return;
                    }
                    try {
                        EmoticonConfigModel emoticonConfigModel = JSON.parseObject(ctripMobileConfigModel.configContent, EmoticonConfigModel.class);
                        updateEmoticonPackageIfNeedReal(emoticonConfigModel);
                    } catch (Exception exception) {
                        EmoticonKeyboardTraceManager.traceEmoticonUpdateFail("updateEmoticon Crash：" + exception);
                    }
                });
            }
        });
    }

    /**
     * Compares the remote model with the stored config and picks the target directory. Example:
     * stored version 3 in cache1 and remote version 4 gives a download into cache2, while a remote
     * version of 3 skips the download and only empties cache2.
     */
    private static void updateEmoticonPackageIfNeedReal(EmoticonConfigModel model) {
        EmoticonConfigModel currentConfig = EmoticonInnerConfig.getCurrentConfig();
        // Only a stored config with a positive version is migrated or given the remote default
        // outward emoticon list.
        if (currentConfig.version > 0) {
            //此处兼容老版本的包，没有写 subDirName
            if (currentConfig.subDirName == null) {
                // A stored config without subDirName belongs to the single-directory layout, so
                // its old "emoticon" directory is deleted and a new default model is stored in its
                // place; the version comparison below then uses that default.
                File oldEmoticonDir = getOldEmoticonPackageDir();
                EmoticonUtils.deleteDir(oldEmoticonDir);
                currentConfig = new EmoticonConfigModel();
                EmoticonInnerConfig.setCurrentConfig(currentConfig);
            }
            //默认外露表情包配置，用配置中心的
            currentConfig.defaultOutEmoticons = model.defaultOutEmoticons;
        }

        // An equal or older remote version skips the download, and only the directory the current
        // config does not name is emptied.
        if (model.version <= currentConfig.version) {
            //不需要更新，删除未使用的缓存目录
            deleteOtherCache(currentConfig);
            return;
        }

        //1、下载，2、下载后解压目录 版本信息等入库
        if (TYPEFACE_SUBDIR1.equals(currentConfig.subDirName)) {
            // The target is whichever directory the stored config does not name, so the active
            // files stay readable during the unzip; a null or other subDirName selects cache1.
            model.subDirName = TYPEFACE_SUBDIR2;
        } else {
            model.subDirName = TYPEFACE_SUBDIR1;
        }
        downloadEmoticonPackage(model);
    }

    /**
     * Any subDirName other than cache1, including null, counts as cache2 in use, so cache1 is the
     * one emptied.
     */
    private static void deleteOtherCache(EmoticonConfigModel currentConfig) {
        if (TYPEFACE_SUBDIR1.equals(currentConfig.subDirName)) {
            EmoticonUtils.deleteAllInDir(new File(getRootDirPath(), TYPEFACE_SUBDIR2));
        } else {
            EmoticonUtils.deleteAllInDir(new File(getRootDirPath(), TYPEFACE_SUBDIR1));
        }
    }

    /**
     * Downloads are keyed by URL, so a file already completed for the same URL is unzipped
     * directly instead of being fetched again.
     */
    private static void downloadEmoticonPackage(EmoticonConfigModel model) {
        String downloadUrl = model.downloadUrl;
        if (TextUtils.isEmpty(downloadUrl)) {
            EmoticonKeyboardTraceManager.traceEmoticonUpdateFail("downloadUrl is Empty");
            return;
        }
        if (FileDownloader.getInstance().isDone(downloadUrl)) {
            String filePath = FileDownloader.getInstance().getFilePath(downloadUrl);
            File destDir = getEmoticonDir(model);
            File zipFile = new File(filePath);
            unzipEmoticonPackage(model, zipFile, destDir);
        } else {
            // Allowed on any network; success unzips into the directory chosen from
            // model.subDirName, and errors are only traced, which leaves the stored config on its
            // old version.
            DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder()
                    .setUrl(downloadUrl)
                    .setKey(downloadUrl)
                    .setWifiOnly(false)
                    .setFileTypePolicy(new EmoticonPackageConfigPolicy())
                    .setCallback(new DownloadCallback() {
                        @Override
                        public void onProgress(long downloaded, long total) {
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            File destDir = getEmoticonDir(model);
                            File zipFile = new File(filePath);
                            unzipEmoticonPackage(model, zipFile, destDir);
                        }

                        @Override
                        public void onError(DownloadException downloadException) {
                            EmoticonKeyboardTraceManager.traceEmoticonUpdateFail("download error：" + downloadException.getMessage());
                        }
                    });
            FileDownloader.getInstance().enqueue(builder.build());
        }
    }

    /**
     * Runs on a background thread because unzipping can be slow. The remote model becomes the
     * current config only after a non-null unzip result.
     */
    private static void unzipEmoticonPackage(EmoticonConfigModel model, File zipFile, File destDir) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File unzipFileDir = EmoticonUtils.unzipFile(zipFile, destDir);
                    // With a null result the stored version is unchanged, so a later call sees the
                    // same version gap and tries again.
                    if (unzipFileDir == null) {
                        EmoticonKeyboardTraceManager.traceEmoticonUpdateFail("UnzipFileFail：File not exist");
                        return;
                    }
                    //覆写当前版本信息
                    EmoticonInnerConfig.setCurrentConfig(model);
                    // A live EmoticonManager may still read from the old directory, so the cleanup
                    // is left to a later call, where the version check finds nothing newer and
                    // deleteOtherCache runs.
                    if (EmoticonManager.INSTANCE == null) {
                        //单例实例还没初始化，旧的缓存目录不在使用中，可以删除
                        deleteOtherCache(model);
                    }
                    //删除下载目录
                    EmoticonUtils.deleteAllInDir(new File(getDownloadDirPath()));
                    EmoticonKeyboardTraceManager.traceEmoticonUpdateSuccess();
                } catch (Exception exception) {
                    // On an exception, the partly written target directory and the download folder
                    // are emptied before the failure is traced.
                    EmoticonUtils.deleteAllInDir(getEmoticonDir(model));
                    EmoticonUtils.deleteAllInDir(new File(getDownloadDirPath()));
                    EmoticonKeyboardTraceManager.traceEmoticonUpdateFail("UnzipFileFail：" + exception);
                }
            }
        });
    }

    /**
     * Root that holds cache1, cache2 and download.
     */
    private static String getRootDirPath() {
        return CTFileStorageManager.getInstance().getPath() + File.separator + "emoticonPackage";
    }

    public static String getDownloadDirPath() {
        return getRootDirPath() + File.separator + "download";
    }

    /**
     * model.subDirName must be set first, because java.io.File throws NullPointerException for a
     * null child name.
     */
    public static File getEmoticonDir(EmoticonConfigModel model) {
        return new File(getRootDirPath(), model.subDirName);
    }

    /**
     * Directory used by packages whose config has no subDirName; it is touched only by the
     * migration step.
     */
    private static File getOldEmoticonPackageDir() {
        return new File(CTFileStorageManager.getInstance().getPath(), "emoticon");
    }
}
