/*
 * The two outcomes of a remote load: success or failure.
 */
package ctrip.android.basebusiness.remote.bean

enum class RemoteLoadResult {

    RESULT_SUCCESS,
    RESULT_FAILED
}
