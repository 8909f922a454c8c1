/*
 * States of a remote bundle load, reported through onStatusChange callbacks.
 */
package ctrip.android.basebusiness.remote.status

enum class RemoteLoadStatus{
    STATUS_IDLE,
    STATUS_SUCCESS,
    STATUS_FAILED,
    STATUS_CANCEL,
    STATUS_DOWNLOADING,
    STATUS_UNZIP,
    STATUS_INSTALL,
}
