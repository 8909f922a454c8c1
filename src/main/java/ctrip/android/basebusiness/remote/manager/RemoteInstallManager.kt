/*
 * Installs an unpacked bundle directory into the running app. bundleInstall checks that the
 * directory exists, then hands its classes.dex and the application class loader to
 * RemoteBundlePathLoader, then registers its ABI-specific native library folder. Only after both
 * succeed does it record the directory through RemoteDataUtil and report success. The chain stops
 * at the first failing step and reports a fixed message through the optional listener.
 */
package ctrip.android.basebusiness.remote.manager

import android.content.Context

import ctrip.android.basebusiness.remote.loader.RemoteBundlePathLoader
import ctrip.android.basebusiness.remote.util.RemoteDataUtil
import ctrip.foundation.FoundationLibConfig

import java.io.File

import kotlin.jvm.JvmStatic

class RemoteInstallManager {

    companion object {

        @JvmStatic
        val instance: RemoteInstallManager
            get() = Holder.INSTANCE
    }

    private object Holder {
        val INSTANCE = RemoteInstallManager()
    }

    fun bundleInstall(context: Context, name: String, bundleDirStr: String, remoteInstallListener: IRemoteInstallListener?) {
        val dir = File(bundleDirStr)
        if (!dir.exists() || !dir.isDirectory) {
            remoteInstallListener?.installFailed("Bundle Dir not exist")
            return
        }
        // Dex install runs before native libs, so a failure here skips both the native step and
        // the stored path.
        if (!dexInstall(context, bundleDirStr)) {
            remoteInstallListener?.installFailed("Dex Install Failed")
            return
        }
        if (!nativeLibsInstall(context, bundleDirStr)) {
            remoteInstallListener?.installFailed("NativeLibs Install Failed")
            return
        }
        RemoteDataUtil.storageSuccessRemoteUnzipDirPath(
                name,
                bundleDirStr,
                RemoteDataUtil.decodeBase64Str("YmFiNGFkMjk0YTYzMTE4MGQxNjZmNDg2MDNhY2RiZjc="))
        remoteInstallListener?.installSuccess()
    }

    fun dexInstall(context: Context, bundleDirStr: String): Boolean {
        val classesDexFile = File(bundleDirStr + File.separator + "classes.dex")
        if(!classesDexFile.exists()) {
            return false
        }
        try {
            RemoteBundlePathLoader.installBundleDexs(context.applicationContext.classLoader, File(bundleDirStr), classesDexFile, false)
        }catch (e: Exception){
            e.printStackTrace()
            return false
        }
        return true
    }

    fun nativeLibsInstall(context: Context, bundleDirStr: String): Boolean {
        // The path is <bundleDir>/nativeLibs/<abi>; for bundle dir /data/b and abi type arm64-v8a
        // it is /data/b/nativeLibs/arm64-v8a. A missing folder fails the whole install.
        val nativeLibsDir = File(bundleDirStr + File.separator + "nativeLibs" + File.separator + FoundationLibConfig.getBaseInfoProvider().getAbiType())
        if (!nativeLibsDir.exists()) {
            return false
        }
        try {
            RemoteBundlePathLoader.addNativeLibDir(context.applicationContext.getClassLoader(), nativeLibsDir.getAbsolutePath())
        }catch (e: Exception){
            e.printStackTrace()
            return false
        }
        return true
    }

    interface IRemoteInstallListener{
        fun installSuccess()
        fun installFailed(errorMessage: String?)
    }
}
