package com.syvero.hotel.common.videocache;

import android.content.Context;
import android.net.Uri;

import ctrip.base.ui.videoplayer.cache.HttpUrlSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps played videos on disk: a video's address is answered with its cached file once the whole
 * video has been fetched; until then with the address itself, while the fetch runs in the
 * background.
 */
public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Set<String> fetching = ConcurrentHashMap.newKeySet();

    public HttpProxyCacheServer(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        File file = fileFor(url);
        if (file.isFile()) {
            return Uri.fromFile(file).toString();
        }
        fetch(url, file);
        return url;
    }

    public boolean hasProxyCache(String url) {
        return url != null && fileFor(url).isFile();
    }

    /** Where a video's complete copy is (or will be) kept; the part being fetched is beside it with ".download" added. */
    public File getCacheFile(String url) {
        return fileFor(url);
    }

    private File fileFor(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void fetch(final String url, final File file) {
        if (!fetching.add(url)) {
            return;
        }
        new Thread(() -> {
            File part = new File(file.getPath() + ".download");
            try {
                cacheDir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                HttpUrlSource.videoLengthMap.put(url, connection.getContentLengthLong());
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // only a complete download becomes the cached file
                part.renameTo(file);
            } catch (IOException e) {
                part.delete();
            } finally {
                fetching.remove(url);
            }
        }, "video-cache").start();
    }
}
