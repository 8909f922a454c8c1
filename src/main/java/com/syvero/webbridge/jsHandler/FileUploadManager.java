/*
 * Sends a multipart POST with text fields and an optional file to the host that HostConfig2
 * returns for "UPLOAD". It returns the body of a 200 response as one string. A non-200 status, a
 * missing body or any exception yields an empty string instead. Callers such as FileUploader block
 * on this call, so it belongs off the UI thread.
 */
package com.syvero.webbridge.jsHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import com.syvero.project.config.HostConfig2;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.HttpClients;

public class FileUploadManager {

    /**
     * 上传文件，返回服务器响应内容，失败时返回空字符串
     *
     * @param map Multipart中的string
     */
    public static String uploadFile(Map<String, String> map, File file) {
        // The empty string stays the result on every failure path, so callers test for emptiness
        // rather than for null.
        String resultString = "";
        // The fixed path is joined directly onto whatever address HostConfig2 returns, so that
        // address must not end with a slash.
        HttpPost request = new HttpPost(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx");
        HttpClient client = HttpClients.createDefault();
        MultipartEntityBuilder mBuilder = MultipartEntityBuilder.create();
        StringBuilder contentBuilder = new StringBuilder();
        try {
            // A null or empty map adds no text parts, and the request still goes out.
            if (map != null && !map.isEmpty()) {
                Set<Entry<String, String>> entrySet = map.entrySet();
                for (Entry<String, String> entry : entrySet) {
                    // Each value is sent as text/plain with UTF-8, so non-ASCII field values
                    // survive the trip.
                    mBuilder.addPart(entry.getKey(), new StringBody(entry.getValue(), ContentType.create("text/plain", "UTF-8")));
                }
            }
            // A null or missing file is skipped without an error, so the server receives only the
            // text fields.
            if (file != null && file.exists()) {
                mBuilder.addPart("Filedata", new FileBody(file));
            }
            request.setEntity(mBuilder.build());
            HttpResponse response = client.execute(request);
            // Only status 200 counts as success; a 201 or a 500, for example, falls through and
            // returns "".
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream is = entity.getContent();
                    BufferedReader in = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
                    while ((line = in.readLine()) != null) {
                        contentBuilder.append(line);
                    }
                    resultString = contentBuilder.toString();
                    return resultString;
                }

            }
        } catch (Exception ex) {
            // Exceptions are printed and swallowed, so the method never throws to its caller.
            ex.printStackTrace();
        }

        request.releaseConnection();
        return resultString;
    }

}
