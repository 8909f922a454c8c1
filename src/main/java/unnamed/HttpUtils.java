package unnamed;

import java.io.IOException;
import java.util.Map;

import net.LongTimeoutClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Blocking uploads: call them off the main thread. */
public class HttpUtils {
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    /**
     * Posts the fields of data and the byte arrays of files (each under its key, as a JPEG) in one
     * multipart form to url; the reply's body, or "" when the request failed.
     */
    public static String uploadFiles(String url, Map<?, ?> data, Map<?, ?> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<?, ?> field : data.entrySet()) {
            if (field.getValue() != null) {
                body.addFormDataPart(String.valueOf(field.getKey()), String.valueOf(field.getValue()));
            }
        }
        for (Map.Entry<?, ?> file : files.entrySet()) {
            if (file.getValue() instanceof byte[]) {
                String name = String.valueOf(file.getKey());
                body.addFormDataPart(name, name + ".jpg", RequestBody.create(JPEG, (byte[]) file.getValue()));
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = LongTimeoutClient.getClient().newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
