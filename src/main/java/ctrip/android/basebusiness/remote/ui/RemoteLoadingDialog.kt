/*
 * Dialog that drives a RemoteLoadManager bundle load and mirrors its state. load() starts the
 * request, status callbacks switch between the loading and retry panels, and success shows a toast
 * and closes the dialog. Every callback is also passed on to the optional remoteLoadListener.
 * Creating or showing the dialog does not start loading: the caller must call load(), and the
 * retry button calls it again. View changes are posted with ThreadUtils.runOnUiThread, while
 * forwarding happens on whatever thread delivered the callback.
 */
package ctrip.android.basebusiness.remote.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import ctrip.android.basebusiness.R
import ctrip.android.basebusiness.remote.IRemoteLoadListener
import ctrip.android.basebusiness.remote.RemoteLoadManager
import ctrip.android.basebusiness.remote.bean.RemoteLoadResult
import ctrip.android.basebusiness.remote.status.RemoteLoadStatus
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

class RemoteLoadingDialog(context: Context, val bundleName: String, val remoteLoadListener: IRemoteLoadListener?) : Dialog(context) {

    /**
     * Internal, so code elsewhere in the module can reach these views.
     */
    internal val loadingLayout: LinearLayout
    internal val tvProgress: TextView
    private val cancelButton: TextView

    internal val retryLayout: LinearLayout
    private val retryButton: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.common_remote_loading_dialog, null)

        // Android requires window features to be requested before content is set, so
        // setContentView comes last in init.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(0, 0, 0, 0)

        val windowManager = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        window!!.setLayout(DeviceUtil.getPixelFromDip(200f), RadioGroup.LayoutParams.WRAP_CONTENT)
        val mlayoutParams = window?.attributes
        mlayoutParams?.gravity = Gravity.CENTER
        window?.attributes = mlayoutParams
        if (context is Activity)
            ownerActivity = context
        loadingLayout = view.findViewById(R.id.ll_loading_layout)
        tvProgress = view.findViewById(R.id.tv_progress)
        cancelButton = view.findViewById(R.id.cancel_button)

        retryLayout = view.findViewById(R.id.ll_retry_layout)
        retryButton = view.findViewById(R.id.retry_button)

        // Outside touches are ignored, but the Dialog's default back-key cancel still applies.
        setCanceledOnTouchOutside(false)
        // Only dismisses the dialog; nothing here calls into RemoteLoadManager.
        cancelButton.setOnClickListener { dismiss() }

        retryButton.setOnClickListener { load() }


        setContentView(view)
    }

    fun load() {
        RemoteLoadManager.getInstance().loadRemoteBundle(context, bundleName, object : IRemoteLoadListener {

            override fun onLoadResult(result: RemoteLoadResult, name: String, errorMessage: String?, data: String?) {
                remoteLoadListener?.onLoadResult(result, name, errorMessage, data)
            }

            override fun onDownloadProgress(progress: Float) {
                // The UI update is posted, while the caller's listener is called right away on the
                // current thread.
                ThreadUtils.runOnUiThread(DownloadProgressRunnable(this@RemoteLoadingDialog, progress))
                remoteLoadListener?.onDownloadProgress(progress)
            }

            override fun onStatusChange(status: RemoteLoadStatus, name: String, errorMessage: String?, data: String?) {
                ThreadUtils.runOnUiThread {
                    // IDLE shows the loading panel and FAILED shows the retry panel; CANCEL,
                    // DOWNLOADING, UNZIP and INSTALL leave the panels as they are.
                    when (status) {
                        RemoteLoadStatus.STATUS_IDLE -> {
                            retryLayout.visibility = View.GONE
                            loadingLayout.visibility = View.VISIBLE
                        }
                        RemoteLoadStatus.STATUS_FAILED -> {
                            retryLayout.visibility = View.VISIBLE
                            loadingLayout.visibility = View.GONE
                        }
                        RemoteLoadStatus.STATUS_SUCCESS -> {
                            Toast.makeText(context, "Load Success", Toast.LENGTH_SHORT).show()
                            // An exception from dismiss is printed and swallowed on the UI thread.
                            try {
                                dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        else -> {
                        }
                    }
                }

                // Runs outside the posted block, so the caller can learn of a status before the
                // dialog has changed.
                remoteLoadListener?.onStatusChange(status, name, errorMessage, data)
            }
        })
    }
}
