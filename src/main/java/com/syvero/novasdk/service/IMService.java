/*
 * Sends IM data to servers over HTTP: saveIMLog posts a log text through the app's RequestConfig
 * builder, and doPost uploads form fields plus an optional file as a multipart POST and returns
 * the response body as text.
 */
package com.syvero.novasdk.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.common.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import unnamed.LogUtil2;
import com.syvero.novasdk.net.NoDataResponse;
import com.syvero.novasdk.net.SaveLogParam;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.Map;

import log.NovaLogger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

@Keep
public class IMService {

    private static final String SAVE_IM_LOG = "/app/im/saveImLog";

    /**
     * Both callbacks are empty, so success and network errors are ignored and the caller gets no
     * result; the TypeToken subclass captures NoDataResponse as the response type.
     */
    public static void saveIMLog(Context context, String msg) {
        Type type = new TypeToken<NoDataResponse>() {
        }.getType();

        ParamRequest mReqParam = RequestParams.getRequestParams(new SaveLogParam(msg));
        new RequestConfig.Builder()
                .setParams(mReqParam)
                .setResponseType(type)
                .setUrl(HostConfig2.getHost("CHAT_BOT") + SAVE_IM_LOG)
                .create(context, new NetCallback() {
                    @Override
                    public void onNetError(TJError tjError, Object o) {

                    }

                    @Override
                    public void onNetSuccess(Object o, Object o1) {

                    }
                });
    }

    /**
     * Blocks the calling thread for the whole request. Each map entry becomes a UTF-8 text part
     * and an existing file becomes the fileData part; a missing or null file is left out.
     */
    public static String doPost(URI uri, Map<String, String> params, File file) {
        StringBuffer response = new StringBuffer();
        HttpPost httppost = new HttpPost(uri);
        // 依次处理各个参数
        DefaultHttpClient httpclient = new DefaultHttpClient();
        MultipartEntity multiPartEntity = new MultipartEntity();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multiPartEntity.addPart(param.getKey(), new StringBody(param.getValue(), Charset.forName("UTF-8")));
                }
            }
            //设置文件
            if (file != null && file.exists()) {
                FileBody fileBody = new FileBody(file);
                multiPartEntity.addPart("fileData", fileBody);
            }

            httppost.setEntity(multiPartEntity);
            HttpResponse response2 = httpclient.execute(httppost);

            // Only a 200 response is read, and its lines are joined without separators, so a body
            // of two lines a and b comes back as ab; any other status returns an empty string.
            if (response2.getStatusLine().getStatusCode() == 200) {
                HttpEntity resEntity = response2.getEntity();
                if (resEntity != null) {
                    InputStream inputStream = resEntity.getContent();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                }
            }
        } catch (Exception e) {
            // On any exception the failure is logged and whatever was read so far is returned,
            // which is empty if the error came before reading.
            LogUtil2.error("IMChat", "upload image fail=" + e.getMessage());
            NovaLogger.log("upload image exception=" + e.getMessage() + ", path=" + (file != null ? file.getPath() : null));
            e.printStackTrace();
        }
        // Runs after both success and failure, ending the request before the text is returned.
        httppost.abort();

        return response.toString();
    }
}
