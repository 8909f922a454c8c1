/*
 * Handles upload_video_file by checking the request, resolving videoFileUrl to a local file, and
 * handing it to VideoUploader with account, userToken and an optional code parameter. The
 * uploader's callbacks all funnel into onUploadProgress. That method turns a state code into an
 * UploadVideoMessageModel and sends it to the page through success. State 0 carries the finished
 * video's URLs and metadata, 1 only a progress value, and 2 an error message. The upload callbacks
 * here send only states 0 or 2, so failures also reach the page as a success call.
 */
package com.syvero.hy.browser.plugin.common;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.UploadVideoMessageModel;
import com.syvero.hy.browser.model.VideoUploadModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.UploadVideoCallback;
import com.syvero.project.upload.VideoUploader;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.publishhouse.model.business.UploadVideoModel;

import app.plugin.base.BasePlugin;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoPlugin extends BasePlugin<VideoUploadModel, Object> {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -2634179114584436176L;

	@JsApi(value = "upload_video_file")
	@Override
	public void receiveJsMsg(final PluginCallContext context,
			VideoUploadModel videoUploadModel, String callBackId)
			throws JSONException {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"receiveJsMsg.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/VideoUploadModel;Ljava/lang/String;)V",
					this, context, videoUploadModel, callBackId);
			return;
		}
		// A null model or an empty videoFileUrl reports ERROR_PARAMS_NULL.
		if (videoUploadModel == null
				|| TextUtils.isEmpty(videoUploadModel.videoFileUrl)) {
			error(context, StatusCode.ERROR_PARAMS_NULL);
			return;
		}
		// The subfolder falls back to unittruth and is sent as the account parameter.
		if (TextUtils.isEmpty(videoUploadModel.subfolder)) {
			videoUploadModel.subfolder = "unittruth";
		}

		String filePath = videoUploadModel.videoFileUrl;
		// videoFileUrl is parsed as a Uri and resolved to a file path; if that throws, the raw
		// videoFileUrl is kept as the path.
		try {
			filePath = UriFileUtil.getFilePathFromUri(
					context.webView.getContext(),
					Uri.parse(videoUploadModel.videoFileUrl));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty resolved path or a file that does not exist reports ERROR_PARAMS_NULL.
		File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
		if (file == null || !file.exists()) {
			error(context, StatusCode.ERROR_PARAMS_NULL);
			return;
		}
		// The upload name is timestamped, for example upload_video_12345.mp4.
		String videoName = "upload_video_"
				+ String.valueOf(System.currentTimeMillis()) + ".mp4";
		Map<String, String> mParams = new HashMap<String, String>();
		// A token sent by the page takes priority; otherwise the logged-in user's token is used.
		if (TextUtils.isEmpty(videoUploadModel.userToken)) {
			videoUploadModel.userToken = AppInsntance.getInstance().getUser().userToken;
		}
		mParams.put("account", videoUploadModel.subfolder);
		mParams.put("userToken", videoUploadModel.userToken);
		if (!TextUtils.isEmpty(videoUploadModel.code)) {
			mParams.put("code", videoUploadModel.code);
		}
		String attribute = videoUploadModel.attribute;
		VideoUploader.uploadVideo(file, videoName, attribute, mParams,
				new UploadVideoCallback() {
					public static transient volatile FlashChange $flashChange;
					public static final long serialVersionUID = -5421504191509842174L;

					@Override
					public void onFailureCallback(String errorCode,
							String errorMsg) {
						FlashChange change1 = $flashChange;
						if (change1 != null) {
							change1
									._access$dispatch(
											"onFailureCallback.(Ljava/lang/String;Ljava/lang/String;)V",
											this, errorCode, errorMsg);
							return;
						}
						// An empty error message is replaced by a default text asking the user to
						// try another network before state 2 is reported.
						String msg = TextUtils.isEmpty(errorMsg) ? "当前网络状态不好，请尝试切换网络"
								: errorMsg;
						onUploadProgress(context,
								2,
								0.0d, null, msg);
					}

					@Override
					public void onSuccessCallback(UploadVideoModel resp) {
						FlashChange change1 = $flashChange;
						if (change1 != null) {
							change1
									._access$dispatch(
											"onSuccessCallback.(Lcom/syvero/publishhouse/model/business/UploadVideoModel;)V",
											this, resp);
							return;
						}
						// Success needs a non-null response with errcode 0 and data. Otherwise
						// state 2 is reported with the server's errmsg, or with an empty message
						// when resp is null.
						if (resp != null && 0 == resp.errcode
								&& resp.data != null) {
							onUploadProgress(context,
									0,
									1.0d, resp, "");
						} else {
							onUploadProgress(context,
									2,
									0.0d, null, resp != null ? resp.errmsg : "");
						}
					}

					@Override
					public void onProgressCallback(float progress) {
						// Progress values are not forwarded to the page; the method does nothing
						// unless the hook is set.
						FlashChange change1 = $flashChange;
						if (change1 != null) {
							change1
									._access$dispatch(
											"onProgressCallback.(F)V", this,
											new Float(progress));
							return;
						}
					}
				});

	}

	/**
	 * Fills the message by state: 0 copies the upload result, 1 sets progress, and 2 sets
	 * errorMsg. Any other value sends only the state number.
	 */
	public void onUploadProgress(PluginCallContext context, int uploadState,
			double progress, UploadVideoModel resp, String errMsg) {
		FlashChange change = $flashChange;
		if (change != null) {
			change
					._access$dispatch(
							"onUploadProgress.(Lcom/syvero/hy/plugin/b;IDLcom/syvero/publishhouse/model/business/UploadVideoModel;Ljava/lang/String;)V",
							this, context, new Integer(uploadState), new Double(progress),
							resp, errMsg);
			return;
		}
		UploadVideoMessageModel model = new UploadVideoMessageModel();
		model.uploadState = uploadState;

		if (uploadState == 0) {
			// State 0 without a video URL is turned into state 2 by calling this method again, so
			// the page never gets a finished message lacking videoUrl.
			if (resp == null || resp.data == null
					|| TextUtils.isEmpty(resp.data.url)) {
				onUploadProgress(context,
						2, 0d, null,
						resp != null ? resp.errmsg : "");
				return;
			}
			model.frontCoverUrl = resp.data.imgUrl;
			// progress is a string; the finished state fixes it at 1.0.
			model.progress = "1.0";
			model.videoUrl = resp.data.url;
			model.duration = resp.data.duration + "";
			model.height = resp.data.ratioHeight;
			model.width = resp.data.ratioWidth;
			model.previewImgUrl = resp.data.previewImgUrl;
			model.previewVideoUrl = resp.data.previewVideoUrl;
			model.length = resp.data.length;
			model.captureTime = resp.data.captureTime;

		} else if (uploadState == 1) {
			// The double becomes its text form, for example 0.25 is sent as "0.25".
			model.progress = progress + "";
		} else if (uploadState == 2) {
			model.errorMsg = errMsg;
		}
		try {
			// The model goes through Gson into a JSONObject for the page; any exception here is
			// reported again as state 2 with an empty message.
			JSONObject json = new JSONObject(JsonUtils2.getGson().toJson(model));
			success(context, json);
		} catch (Exception e) {
			onUploadProgress(context,
					2, 0d, null, "");
		}
	}

}
