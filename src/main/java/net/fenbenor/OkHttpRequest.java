/*
 * Implements post2 on OkHttp by building a POST whose media type comes from the shared config and
 * enqueuing it asynchronously. A transport error becomes onFailure(-1, message). A response with a
 * body becomes onSuccess with the body text when successful, or onFailure with the status code and
 * message otherwise. The body is closed after handling whether or not handling throws.
 */
package net.fenbenor;

import android.content.Context;

import java.io.IOException;

import net.melsatia.HttpCallback;
import net.melsatia.HttpClient2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest extends HttpClient2 {

    private Context context;
    /**
     * Static, so constructing a new OkHttpRequest replaces the client that every instance uses.
     */
    private static OkHttpClient client;

    public OkHttpRequest(Context context) {
        this.context = context;
        client = new OkHttpClient();
    }

    /**
     * Post 获取字符串
     */
    @Override
    public void post2(String url, String json, HttpCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(buildMediaType(), json))
                .build();
        // Both callback methods run on an OkHttp worker thread, not on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    handleResponse(response, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private MediaType buildMediaType() {
        // Reads the static config when the request is built; the defaults give "application/json;
        // charset=UTF-8".
        return MediaType.parse(config.getContentType() + "; charset=" + config.getCharset());
    }


    private void handleResponse(Response response, HttpCallback callback) throws IOException {
        // Without a callback the response body is never read.
        if(callback == null) {
            return;
        }
        // A missing response or body triggers neither callback, so the caller hears nothing.
        if(response != null && response.body() != null) {
            if(response.isSuccessful()) {
                callback.onSuccess(response.body().string());
            }
            else {
                callback.onFailure(response.code(), response.message());
            }
        }
    }

    private void handleFailure(IOException e, HttpCallback callback) {
        if(e != null && callback != null) {
            // -1 marks failures that have no HTTP status.
            callback.onFailure(-1, e.getMessage());
        }
    }
}
