/*
 * Drives the loading of a remote bundle. After the arguments are checked, either a loading dialog
 * takes over, or the bundle zip is downloaded, unzipped and installed, with each stage reported to
 * the caller's listener through RemoteLoadStatusManager. loadLocal instead reuses a recorded unzip
 * folder and installs its native libraries and then its dex, stopping at the first failure. One
 * shared instance is created lazily through the holder object. Zip and unzip paths are both keyed
 * by the device ABI, the bundle name and one fixed decoded value.
 */
package ctrip.android.basebusiness.remote

import android.content.Context
import ctrip.android.basebusiness.remote.bean.RemoteLoadError
import ctrip.android.basebusiness.remote.manager.RemoteDownloadManager
import ctrip.android.basebusiness.remote.manager.RemoteInstallManager
import ctrip.android.basebusiness.remote.status.RemoteLoadStatus
import ctrip.android.basebusiness.remote.status.RemoteLoadStatusManager
import ctrip.android.basebusiness.remote.ui.RemoteLoadingDialog
import ctrip.android.basebusiness.remote.util.RemoteDataUtil
import ctrip.android.basebusiness.remote.util.RemoteFileUtil
import ctrip.foundation.FoundationLibConfig
import kotlin.jvm.JvmStatic

class RemoteLoadManager {

    companion object {

        /**
         * The JVM initializes Holder on its first access, so the instance is built once, lazily,
         * and without explicit locking.
         */
        @JvmStatic
        fun getInstance(): RemoteLoadManager = Holder.instance
    }

    private object Holder {
        val instance = RemoteLoadManager()
    }

    /**
     * With a null context or an empty name, this reports a parameter error with an empty bundle
     * name and shows no dialog.
     */
    fun loadRemote(context: Context?, bundleName: String?, remoteLoadListener: IRemoteLoadListener?) {
        if (context == null || bundleName.isNullOrEmpty()) {
            RemoteLoadStatusManager.loadFailed(
                remoteLoadListener,
                "",
                RemoteLoadError.ERROR_PARAM_ERROR
            )
            return
        }
        showLoadingDialog(context, bundleName, remoteLoadListener)
    }

    fun loadRemoteBundle(
        context: Context?,
        bundleName: String?,
        remoteLoadListener: IRemoteLoadListener?
    ) {
        if (context == null || bundleName.isNullOrEmpty()) {
            RemoteLoadStatusManager.loadFailed(
                remoteLoadListener,
                "",
                RemoteLoadError.ERROR_PARAM_ERROR
            )
            return
        }
        // On the success path the listener sees IDLE, DOWNLOADING, UNZIP and INSTALL, and then
        // either success or failure.
        RemoteLoadStatusManager.loadStatusChange(
            remoteLoadListener,
            RemoteLoadStatus.STATUS_IDLE,
            bundleName
        )
        // abiType is force-unwrapped below, so a missing ABI throws only after IDLE has already
        // been reported to the listener.
        val abi = FoundationLibConfig.getBaseInfoProvider().abiType
        val savePath = RemoteFileUtil.getZipSavePath(
            abi!!,
            bundleName,
            RemoteDataUtil.decodeBase64Str("YmFiNGFkMjk0YTYzMTE4MGQxNjZmNDg2MDNhY2RiZjc=")
        )
        RemoteLoadStatusManager.loadStatusChange(
            remoteLoadListener,
            RemoteLoadStatus.STATUS_DOWNLOADING,
            bundleName
        )
        // The decoded value used for the save path is passed again here, so the download and its
        // save location share it.
        RemoteDownloadManager.getInstance().downloadZip(
            savePath,
            RemoteDataUtil.decodeBase64Str("aHR0cHM6Ly9kb2NzLmMtY3RyaXAuY29tL2ZpbGVzLzYvYmJ6X3Rlc3RfZmlsZV91cGxvYWRfaW5uZXIvMXA1NDIxMjAwMGNlZm16ZWZBMEU5LnNv"),
            RemoteDataUtil.decodeBase64Str("YmFiNGFkMjk0YTYzMTE4MGQxNjZmNDg2MDNhY2RiZjc="),
            object : RemoteDownloadManager.IRemoteDownloadListener {
                override fun downloadProgress(progress: Float) {
                    RemoteLoadStatusManager.downloadProgressUpdate(remoteLoadListener, progress)
                }

                override fun downloadFailed(message: String?) {
                    RemoteLoadStatusManager.loadFailed(
                        remoteLoadListener,
                        bundleName,
                        RemoteLoadError.ERROR_DOWNLOAD_FAILED,
                        message
                    )
                }

                // A false unzip result ends the flow without a report from this method; unZipFile
                // receives the listener and is left to report its own failure.
                override fun downloadSuccess(zipFilePath: String) {
                    RemoteLoadStatusManager.loadStatusChange(
                        remoteLoadListener,
                        RemoteLoadStatus.STATUS_UNZIP,
                        bundleName
                    )
                    // The same ABI, bundle name and decoded value as the zip path are used here,
                    // so each bundle maps to a single unzip folder.
                    val unzipFolder = RemoteFileUtil.getRemoteSavePath(
                        abi,
                        bundleName,
                        RemoteDataUtil.decodeBase64Str("YmFiNGFkMjk0YTYzMTE4MGQxNjZmNDg2MDNhY2RiZjc=")
                    )
                    val isResult = RemoteFileUtil.unZipFile(
                        bundleName,
                        zipFilePath,
                        unzipFolder,
                        remoteLoadListener
                    )
                    if (!isResult) {
                        return
                    }
                    bundleInstall(context, unzipFolder, bundleName, remoteLoadListener)
                }
            })
    }

    /**
     * Returns false for a null context, an empty name, no recorded unzip folder or a failed
     * native-library install; otherwise it returns the dex install result.
     */
    fun loadLocal(context: Context?, bundleName: String?): Boolean {
        if (context != null && !bundleName.isNullOrEmpty()) {
            val unzipFolder = RemoteDataUtil.getSuccessRemoteUnzipDirPath(
                bundleName,
                RemoteDataUtil.decodeBase64Str("YmFiNGFkMjk0YTYzMTE4MGQxNjZmNDg2MDNhY2RiZjc=")
            )
            // An empty path means no successful unzip is recorded for this bundle, so nothing is
            // installed.
            if (unzipFolder.isEmpty()) {
                return false
            }
            // The dex install is attempted only after the native libraries install successfully.
            if (!RemoteInstallManager.getInstance()
                    .nativeLibsInstall(context, unzipFolder)
            ) {
                return false
            }
            return RemoteInstallManager.getInstance().dexInstall(context, unzipFolder)
        }
        return false
    }

    /**
     * Reports INSTALL first, then maps the installer's callbacks to load success or to an
     * install-failed error that carries the installer's message.
     */
    internal fun bundleInstall(
        context: Context,
        unzipFolder: String,
        bundleName: String?,
        remoteLoadListener: IRemoteLoadListener?
    ) {
        RemoteLoadStatusManager.loadStatusChange(
            remoteLoadListener,
            RemoteLoadStatus.STATUS_INSTALL,
            bundleName
        )
        RemoteInstallManager.getInstance().bundleInstall(
            context,
            bundleName,
            unzipFolder,
            object : RemoteInstallManager.IRemoteInstallListener {
                override fun installSuccess() {
                    RemoteLoadStatusManager.loadSuccess(remoteLoadListener, bundleName)
                }

                override fun installFailed(message: String?) {
                    RemoteLoadStatusManager.loadFailed(
                        remoteLoadListener,
                        bundleName,
                        RemoteLoadError.ERROR_INSTALL_FAILED,
                        message
                    )
                }
            }
        )
    }

    /**
     * The dialog is shown before its load starts, so it is visible while the load runs.
     */
    private fun showLoadingDialog(
        context: Context,
        bundleName: String?,
        remoteLoadListener: IRemoteLoadListener?
    ) {
        val dialog = RemoteLoadingDialog(context, bundleName, remoteLoadListener)
        dialog.show()
        dialog.load()
    }
}
