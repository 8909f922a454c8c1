/*
 * Loads images from URLs into ImageViews through a file cache. display resolves a cache directory
 * on first use and queues a LoadTask on a cached thread pool. Each task takes a per-URL lock,
 * downloads the file into the cache under the MD5 of its URL if it is absent, and decodes it. It
 * posts the bitmap to the main thread only if the view's latest requested URL, recorded in
 * viewUrls, still matches, so a newer display call on the same view supersedes older ones.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1937231525063866988L;

    /**
     * Created eagerly; the private constructor means getInstance is the only way to reach it.
     */
    private static ImageLoader instance = new ImageLoader();
    /**
     * Set once, by display or by the LoadTask constructor, and then shared by every task; while it
     * is null, run returns without loading anything.
     */
    private File cacheDir;
    /**
     * One monitor object per URL, so tasks for the same URL run one at a time; the map itself is
     * the lock guarding access to it.
     */
    private Map<String, Object> urlLocks = new HashMap<String, Object>();
    /**
     * The latest URL requested for each view, keyed by the view's hashCode; showBitmap reads it to
     * drop results for URLs the view no longer wants.
     */
    private Map<Integer, String> viewUrls = new HashMap<Integer, String>();
    /**
     * Bound to the main looper so that setImageBitmap runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor = Executors.newCachedThreadPool();

    public static ImageLoader getInstance() {
        return instance;
    }

    private ImageLoader() {

    }

    /**
     * A null view is ignored. The cache directory is resolved before the task is created so the
     * task can use it.
     */
    public void display(ImageView image, final String url) {
        if(image == null) return;
        if(cacheDir == null && image.getContext() != null) {
            cacheDir = resolveCacheDir(image);
        }

        executor.execute(new LoadTask(image, url));
    }

    /**
     * Prefers a non-empty path from StorageUtils and swallows any Throwable it raises. Otherwise
     * it uses an "ImageLoader" subdirectory of the app's files directory, and it returns null if
     * neither is available.
     */
    private File resolveCacheDir(ImageView image) {
        File targetDir = null;
        // Try the storage path provided by StorageUtils first
        try {
            String externalPath = StorageUtils.getExternalCacheDirPath(image.getContext());
            if(externalPath != null && externalPath.length() > 0) {
                targetDir = new File(externalPath);
            }
        } catch (Throwable e) {
            // ignore
        }
        // Fallback to Internal storage directory
        if(targetDir == null && image.getContext().getFilesDir() != null) {
            targetDir = new File(image.getContext().getFilesDir(), "ImageLoader");
        }
        return targetDir;
    }

    /**
     * Runs under the URL's lock. It writes to "<name>_temp" and renames the file only after the
     * whole stream is read, so the final file that run checks for appears only once complete; on
     * IOException the temporary file is deleted.
     */
    private void download(String urlString, String localFilename) {
        InputStream stream = null;
        FileOutputStream outputStream = null;
        // The cache directory may not exist yet on first download.
        if(cacheDir.exists() == false) {
            cacheDir.mkdirs();
        }
        File tmpFile = new File(cacheDir, localFilename + "_temp");
        try {
            URL url = new URL(urlString);
            stream = ((HttpURLConnection) url.openConnection()).getInputStream();
            byte[] buffer = new byte[4096];
            // Removes a temporary file left over from an earlier interrupted download before
            // writing afresh.
            if(tmpFile.exists()) {
                tmpFile.delete();
            }
            tmpFile.createNewFile();
            outputStream = new FileOutputStream(tmpFile);

            int len = 0;
            while((len = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            tmpFile.renameTo(new File(cacheDir, localFilename));
        } catch (IOException e) {
            e.printStackTrace();
            tmpFile.delete();
        } finally {
            // Both streams are closed on success and failure; closeQuietly tolerates null if the
            // connection failed before either stream was opened.
            CommonUtils.closeQuietly(stream);
            CommonUtils.closeQuietly(outputStream);
        }
    }

    /**
     * A non-static inner class, so it reads the loader's maps, cacheDir, handler and download
     * directly.
     */
    public class LoadTask implements Runnable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7612770830711584158L;

        /**
         * A weak reference, so a queued task does not keep a discarded view alive.
         */
        private WeakReference<ImageView> viewRef;
        private String url;

        public LoadTask(ImageView image, String url) {
            this.viewRef = new WeakReference<ImageView>(image);
            this.url = url;
            // The lock is registered before the task is queued, so run always finds one. Because
            // it is added only if absent, concurrent tasks for one URL share the same object.
            synchronized (urlLocks) {
                if(urlLocks.get(url) == null) {
                    urlLocks.put(url, new Object());
                }
            }
            synchronized (viewUrls) {
                // Records this URL as the view's latest request, replacing any earlier one.
                viewUrls.put(image.hashCode(), url);
            }
            // Falls back to the internal files path that resolveCacheDir also uses.
            if(cacheDir == null && image.getContext() != null) {
                cacheDir = new File(image.getContext().getFilesDir(), "ImageLoader");
            }
        }


        @Override
        public void run() {
            if(cacheDir == null) {
                return;
            }
            Object lock;
            synchronized (urlLocks) {
                lock = urlLocks.get(url);
            }
            // While a first task for a URL downloads, a second waits here; it then finds the file
            // and only decodes it.
            synchronized (lock) {
                // The cache file name is the MD5 hex of the URL, so a given URL always maps to the
                // same file.
                String localName = CommonUtils.md5(url);
                File file = new File(cacheDir, localName);
                if(file.exists() == false) {
                    download(url, localName);
                }

                // Checked again because download may fail and leave no file.
                if(file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    showBitmap(bitmap);
                }
            }
        }

        private void showBitmap(final Bitmap bitmap) {
            // decodeFile gives null when the file cannot be decoded, and then nothing is shown.
            if(bitmap == null) return;
            synchronized (viewUrls) {
                final ImageView imageView = viewRef.get();
                // If the view has since been asked for a different URL, this bitmap is dropped so
                // it cannot overwrite the newer image.
                if(imageView != null && viewUrls.get(imageView.hashCode()).equals(url)) {
                    mainHandler.post(new Runnable() {

                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -3283208376275590462L;

                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }
    }

}
