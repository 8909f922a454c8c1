/*
 * Sends one multipart POST and returns the response body as a string. The target is the host that
 * HostConfig2 returns for "UPLOAD", followed by a fixed handler path. Text parameters and an
 * optional file part named Filedata all go into the same entity before the single execute call.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import com.syvero.project.config.HostConfig2;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileUploadManager {


    /**
     * Blocks the calling thread until the request ends. It returns an empty string on a non-200
     * status, a missing body or any exception, and an exception is only printed.
     */
    public static String uploadFile(Map<String, String> param, File file)
    {

        HttpPost mRequest = new HttpPost(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx");
        HttpClient client = new DefaultHttpClient();
        MultipartEntity entity = new MultipartEntity();
        StringBuilder sb = new StringBuilder();
        try {

            // A null or empty map adds no text parts.
            if (param != null && !param.isEmpty()) {
                for (Map.Entry<String, String> e : param.entrySet()) {
                    entity.addPart(e.getKey(), new StringBody(e.getValue()));
                }

            }
            // A null or nonexistent file is skipped, so the request still goes out with only the
            // text parts.
            if (file != null && file.exists()) {
                entity.addPart("Filedata", new FileBody(file));
            }
            mRequest.setEntity(entity);
            HttpResponse response = client.execute(mRequest);

            int code = response.getStatusLine().getStatusCode();
            if (code == 200) {
                HttpEntity httpEntity = response.getEntity();
                if (httpEntity != null) {
                    InputStream ins = httpEntity.getContent();
                    BufferedReader bufr = new BufferedReader(
                            new InputStreamReader(ins));
                    String line = null;
                    // Lines are joined without their line breaks, so a multi-line body comes back
                    // as one line.
                    while ((line = bufr.readLine()) != null) {
                        sb.append(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success and after any exception caught above, because the catch swallows
        // it.
        mRequest.releaseConnection();
        return sb.toString();

    }
}
