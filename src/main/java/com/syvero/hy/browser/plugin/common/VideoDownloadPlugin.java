/*
 * Handles the page's "download_video_file" call. It checks that a videoFileUrl is given, then
 * passes the download to AudioDownloader under a file name built from that URL. The page gets
 * exactly one answer through the listener: success with a JSON object holding the local
 * "filePath", or failure with ERROR_DATA_ACTUIRE_FAILED. Start and progress events are ignored, so
 * the page sees no progress.
 */
package com.syvero.hy.browser.plugin.common;

import android.text.TextUtils;

import com.syvero.hy.browser.model.VideoUploadModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

import app.fenvatra.AudioDownloader;
import app.plugin.base.BasePlugin;

/**
 * Downloads the video at videoFileUrl into the app's storage and answers the page with the
 * local path ("filePath"), or an error when the download fails.
 */
public class VideoDownloadPlugin extends BasePlugin<VideoUploadModel, Object> {

    /** Progress of one download; failures carry 0 (request failed) or 1 (write failed). */
    public interface OnDownloadListener {
        void onDownloadStart();

        void onDownloading(int progress);

        void onDownloadSuccess(String downloadedPath);

        void onDownloadFailed(int reason);
    }

    @JsApi(value = "download_video_file")
    @Override
    public void receiveJsMsg(final PluginCallContext context, VideoUploadModel model, String callBackId) throws JSONException {
        // A missing model or an empty URL answers ERROR_PARAMS_NULL and starts no download.
        if (model == null || TextUtils.isEmpty(model.videoFileUrl)) {
            error(context, StatusCode.ERROR_PARAMS_NULL);
            return;
        }
        // The web view's context is used for the download.
        AudioDownloader.downloadAsync(context.webView.getContext(), model.videoFileUrl,
                AudioDownloader.buildFileName(model.videoFileUrl), new OnDownloadListener() {
                    @Override
                    public void onDownloadStart() {
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadSuccess(String downloadedPath) {
                        JSONObject result = new JSONObject();
                        try {
                            // JSONObject.put throws only for a null name, so with this fixed key
                            // the catch does not run. The result is sent either way.
                            result.put("filePath", downloadedPath);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        successCallback(context, result);
                    }

                    @Override
                    public void onDownloadFailed(int reason) {
                        // The reason is not passed on: a failed request and a failed write give
                        // the page the same code.
                        error(context, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                    }
                });
    }
}
