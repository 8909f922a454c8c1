/*
 * Uploads a local image file as a multipart form POST to MobileFileUpload.ashx on the UPLOAD host
 * and returns the url from the JSON reply. A missing file, a non-200 status, an err field, an
 * empty url or any exception all yield an empty string. Callers therefore test for an empty result
 * instead of catching errors. A set $flashChange sends the call to _access$dispatch instead.
 */
package app.device2;

import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.modle.AppInsntance;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImageUploader {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5696788912099341513L;

    public static String uploadImage(String subfolder, String thumb, String path) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", subfolder, thumb, path);
        }
        String imageUrl = "";
        File file = new File(path);
        if (!file.exists()) {
            return imageUrl;
        }
        Map<String, String> params = new HashMap();
        params.put("Filename", "default.jpg");
        params.put("subfolder", subfolder);
        params.put("thumbs", thumb);
        params.put("Upload", "Submit Query");
        OkHttpClient client = new OkHttpClient();
        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        // Only subfolder and thumbs come from the arguments; the other text fields are fixed.
        builder.addFormDataPart("Filename", "default.jpg");
        builder.addFormDataPart("subfolder", subfolder);
        builder.addFormDataPart("thumbs", thumb);
        builder.addFormDataPart("Upload", "Submit Query");
        // The file part is labelled image/jpeg and sent as Filedata under the file's own name,
        // whatever its real content.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        builder.addFormDataPart("Filedata", file.getName(), body);
        // userId is sent only when it is positive and userToken only when it is non-empty, and
        // neither is sent for a user who is not logged in.
        if (AppInsntance.getInstance().isLogin()) {
            if (AppInsntance.getInstance().getUser().userID > 0) {
                builder.addFormDataPart("userId", "" + AppInsntance.getInstance().getUser().userID);
            }
            if (!TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                builder.addFormDataPart("userToken", AppInsntance.getInstance().getUser().userToken);
            }
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(HostConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx").post(requestBody).build();
        try {
            // execute blocks until the server replies, so this method must be called off the main
            // thread.
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                JSONObject json = new JSONObject(response.body().string());
                // A reply without a msg object makes optJSONObject return null, so optString
                // throws and the catch returns an empty string.
                imageUrl = json.optJSONObject("msg").optString("url");
                String error = json.optString("err");
                if (TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(error)) {
                    imageUrl = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageUrl = "";
        }
        return imageUrl;
    }

}
