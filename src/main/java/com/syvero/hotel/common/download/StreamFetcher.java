/*
 * Issues a blocking HTTP GET through OkHttp with 5-second connect and read timeouts and returns
 * the body as a stream, keeping the body and its reported length for getContentLength and close. A
 * DownloadTask creates one per run, calls open once, then calls close.
 */
package com.syvero.hotel.common.download;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class StreamFetcher {
    private OkHttpClient client;
    private InputStream stream;
    private long contentLength;
    private ResponseBody body;
    public StreamFetcher(){
        client = new OkHttpClient();
        client.setConnectTimeout(5000,TimeUnit.MILLISECONDS);
        client.setReadTimeout(5000,TimeUnit.MILLISECONDS);
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream open(String url) {
        Request request  = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if(response.isSuccessful()){
                body = response.body();
                // OkHttp reports -1 when the length is unknown, which DownloadTask treats like 0.
                contentLength = body.contentLength();
                stream = body.byteStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null on an unsuccessful status or an IOException, since stream is only set on success.
        return stream;
    }

    public void close(){
        if(stream!=null)
            try {
                body.close();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }
}
