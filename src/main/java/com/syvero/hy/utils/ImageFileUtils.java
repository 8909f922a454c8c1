package com.syvero.hy.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Saves an image given by URL (http(s), file or a plain path) into the hybrid photo folder,
 * named like the base64 saves beside it.
 */
public class ImageFileUtils {

    public static File saveImage(String uri, Context context) throws IOException {
        File dir = new File(StorageHelper.getInstance().getHyDirectory(), "HyPhoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + "_" + UUID.randomUUID() + ".jpg");
        URL url = uri.contains("://") ? new URL(uri) : new File(uri).toURI().toURL();
        try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
