/*
 * Lists the kinds of failure that are reported to remote load listeners, each carrying a fixed
 * human-readable message string.
 */
package ctrip.android.basebusiness.remote.bean

enum class RemoteLoadError(val message: String) {

    ERROR_PARAM_ERROR("Param Error"),
    ERROR_DOWNLOAD_FAILED("Download Failed"),
    ERROR_UNZIP_FAILED("Unzip Failed"),
    ERROR_INSTALL_FAILED("Install Failed"),
    ERROR_MD5_CHECK_FAILED("MD5 Check Failed"),
    ERROR_FILE_NOT_EXIST("File Not Exist")
}
