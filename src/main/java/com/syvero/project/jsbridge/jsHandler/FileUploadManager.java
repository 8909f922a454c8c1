package com.syvero.project.jsbridge.jsHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import com.syvero.project.config.HostConfig2;
import unnamed.bzb;
import unnamed.bzj;
import unnamed.car;
import unnamed.cbg;
import unnamed.cen;
import unnamed.cer;
import unnamed.ces;
import unnamed.cfv;

/**
 * Posts form fields and an optional file as one multipart request and returns the body text.
 */
public class FileUploadManager {


    public static String uploadFile(Map<String, String> param, File file)
    {

        // The endpoint is the configured "UPLOAD" base plus a fixed handler path.
        cbg mRequest = new cbg(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx");
        car client = new cfv();
        cen entity = new cen();
        StringBuilder sb = new StringBuilder();
        try {

            if (param != null && !param.isEmpty()) {
                for (Map.Entry<String, String> e : param.entrySet()) {
                    entity.a(e.getKey(), new ces(e.getValue()));
                }

            }
            // A missing or absent file is skipped silently, so only the fields get sent.
            if (file != null && file.exists()) {
                entity.a("Filedata", new cer(file));
            }
            mRequest.a(entity);
            bzj response = client.execute(mRequest);

            int code = response.a().getStatusCode();
            // Any status other than 200 leaves the result empty, same as a failure.
            if (code == 200) {
                bzb httpEntity = response.b();
                if (httpEntity != null) {
                    InputStream ins = httpEntity.a();
                    BufferedReader bufr = new BufferedReader(
                            new InputStreamReader(ins));
                    String line = null;
                    // Lines are joined without separators, so newlines in the reply are dropped.
                    while ((line = bufr.readLine()) != null) {
                        sb.append(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success or failure, since the catch never rethrows.
        mRequest.i();
        return sb.toString();

    }
}
