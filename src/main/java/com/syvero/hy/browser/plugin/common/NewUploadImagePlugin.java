/*
 * Handles the JS call appUploadPicture by posting a local image file as a multipart form to the
 * UPLOAD host's MobileFileUpload.ashx endpoint, then reporting the outcome to the page. The
 * handler builds text fields: a generated file name, subfolder, thumbs, and the logged-in user's
 * id and token when present. It attaches the file as the Filedata part and enqueues the request on
 * a new OkHttp client. The asynchronous callback maps the reply onto PhotoEntity, copies its url
 * and original size into UploadImgResp, and returns that as JSON through successCallback. Network
 * errors, non-2xx replies and unparsable bodies also go through successCallback, with status -1.
 */
package com.syvero.hy.browser.plugin.common;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.JsonUtils2;

import app.plugin.base.BasePlugin;

import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUploadImagePlugin extends BasePlugin<NewUploadImagePlugin.UploadPicOption, Boolean> {

    /**
     * When non-null, receiveJsMsg and onCallback hand their arguments and a method signature
     * string to this hook and return without running their own code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6939500590654670906L;

    @JsApi(value = "appUploadPicture")
    @Override
    public void receiveJsMsg(final PluginCallContext context, UploadPicOption uploadPicOption, String callBackId) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/plugin/common/NewUploadImagePlugin$UploadPicOption;Ljava/lang/String;)V", this, context, uploadPicOption, callBackId); // 方法签名
            return;
        }
        // An empty or null photoUrl returns silently, so the page gets neither a success nor an
        // error callback.
        if (TextUtils.isEmpty(uploadPicOption.photoUrl))
            return;
        // A new client is built for every call, with connect, read and write timeouts of 60 * 1000
        // ms, which is 60 seconds each.
        OkHttpClient builder =
                new OkHttpClient.Builder().connectTimeout(60 * 1000, TimeUnit.MILLISECONDS).readTimeout(60 * 1000, TimeUnit.MILLISECONDS).writeTimeout(60 * 1000, TimeUnit.MILLISECONDS).build();


        // The subfolder falls back to discoveryimage unless the caller supplies a non-empty one.
        String paramSubfolder = "discoveryimage";
        if (!TextUtils.isEmpty(uploadPicOption.subfolder)) {
            paramSubfolder = uploadPicOption.subfolder;
        }
        // Normalising null to an empty string means the thumbs field is always sent, possibly
        // empty.
        if (TextUtils.isEmpty(uploadPicOption.thumbs)) {
            uploadPicOption.thumbs = "";
        }
        Map<String, String> params = new HashMap<>();
        // The timestamped name, for example house_img_12345.jpg, is used both as the Filename
        // field and as the name of the file part.
        String fileName = "house_img_" + System.currentTimeMillis() + ".jpg";
        params.put("Filename", fileName);
        params.put("subfolder", paramSubfolder);
        params.put("thumbs", uploadPicOption.thumbs);
        params.put("Upload", "Submit Query");

        //用户信息
        if (AppInsntance.getInstance().isLogin()) {
            // userId is sent only when positive and userToken only when non-empty; a logged-out
            // user sends neither.
            if (AppInsntance.getInstance().getUser().userID > 0) {
                params.put("userId", "" + AppInsntance.getInstance().getUser().userID);
            }
            if (!TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                params.put("userToken", AppInsntance.getInstance().getUser().userToken);
            }
        }

        File file = new File(uploadPicOption.photoUrl);
        // A missing file reports ERROR_PARAMS_NULL before any network work starts.
        if (!file.exists()) {
            error(context, StatusCode.ERROR_PARAMS_NULL);
            return;
        }
        MultipartBody.Builder filedata = new MultipartBody.Builder();
        filedata.setType(MultipartBody.FORM);
        // The image is sent as raw octet-stream bytes under the Filedata field, ahead of all text
        // fields.
        filedata.addFormDataPart("Filedata", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));


        // 传递数据 data
        if (!params.isEmpty()) {
            // HashMap iteration order is unspecified, so the order of the text fields in the body
            // can vary between calls.
            for (String key : params.keySet()) {
                filedata.addFormDataPart(key, params.get(key));
            }
        }

        RequestBody body = filedata.build();
        Request.Builder post = new Request.Builder().url((HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx")).post(body);

        // enqueue returns at once; OkHttp runs onFailure or onResponse later on one of its own
        // background threads.
        builder.newCall(post.build()).enqueue(new Callback() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4634185372014234020L;

            @Override
            public void onFailure(Call call, IOException e) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onFailure.(Lokhttp3/Call;Ljava/io/IOException;)V", this, call, e); // 方法签名
                    return;
                }
                // A failure is still delivered through successCallback; the page tells the outcome
                // apart by status -1.
                UploadImgResp imgResp = new UploadImgResp();
                imgResp.status = -1;
                String respJosn = JsonUtils2.getGson().toJson(imgResp);
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(respJosn);
                    successCallback(context, resultJson);
                } catch (JSONException e1) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onResponse.(Lokhttp3/Call;Lokhttp3/Response;)V", this, call, response); // 方法签名
                    return;
                }
                // Only 2xx replies are parsed; the body is read line by line and joined without
                // line breaks before Gson maps it.
                if (response.isSuccessful()) {
                    StringBuilder responseString = new StringBuilder();
                    InputStream inputStream = response.body().byteStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        responseString.append(line);
                    }
                    String resString = responseString.toString();
                    PhotoEntity photoEntity = null;
                    try {
                        photoEntity = JsonUtils2.getGson().fromJson(resString, PhotoEntity.class);
                    } catch (JsonSyntaxException e) {
                    }
                    // A body that fails to parse, or that has no msg, is routed through onFailure,
                    // so the page receives the same status -1 reply as a network error.
                    if (photoEntity == null || photoEntity.msg == null) {
                        onFailure(call, new IOException("invalid upload response"));
                        return;
                    }
                    try {
                        // On success the reply carries status 1 plus the url and original height
                        // and width, copied as strings from msg.
                        UploadImgResp imgResp = new UploadImgResp();
                        imgResp.status = 1;
                        imgResp.photoUrl = photoEntity.msg.url;
                        imgResp.photoHeight = photoEntity.msg.originalImageHeight;
                        imgResp.photoWidth = photoEntity.msg.originalImageWidth;
                        String respString = JsonUtils2.getGson().toJson(imgResp);
                        JSONObject resultJson = new JSONObject(respString);
                        successCallback(context, resultJson);
                    } catch (JSONException e) {
                    }
                } else {
                    // A non-2xx reply produces the status -1 reply without reading the body.
                    UploadImgResp imgResp = new UploadImgResp();
                    imgResp.status = -1;
                    String respJosn = JsonUtils2.getGson().toJson(imgResp);
                    JSONObject resultJson = null;
                    try {
                        resultJson = new JSONObject(respJosn);
                        successCallback(context, resultJson);
                    } catch (JSONException e1) {
                    }
                }
            }
        });


    }

    /**
     * Has no body of its own; it does nothing unless the hook is set.
     */
    @Override
    public void onCallback(PluginCallContext context, String callBack, Boolean isSupport) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, callBack, isSupport); // 方法签名
            return;
        }
    }

    /**
     * Arguments from the page: photoUrl is used as a local file path, and subfolder and thumbs are
     * optional form values.
     */
    public static class UploadPicOption implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -777589085545947769L;

        public String photoUrl;
        public String subfolder;
        public String thumbs;
    }

    /**
     * Gson target for the upload reply; only msg is read here and err is ignored.
     */
    public class PhotoEntity implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3083864983703575228L;

        public MsgEntity msg;
        public String err;

        private PhotoEntity() {
        }

        public class MsgEntity {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2625428119485819681L;
            public String originalImageHeight;
            public String originalImageWidth;
            public String url;

            public String localname;

            private MsgEntity() {
            }
        }

    }

    /**
     * Serialised to JSON and returned to the page; url, height and width are filled only in the
     * success case.
     */
    public class UploadImgResp {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8991861784972794519L;
        public int status;//1上传成功-1上传失败

        public String photoUrl;
        public String photoHeight;
        public String photoWidth;

        private UploadImgResp() {
        }
    }


}
