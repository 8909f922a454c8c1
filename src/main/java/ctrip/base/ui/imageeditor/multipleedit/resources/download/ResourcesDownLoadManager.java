package ctrip.base.ui.imageeditor.multipleedit.resources.download;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ctrip.base.ui.imageeditor.multipleedit.resources.ResourceModel;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.foundation.filestorage.CTFileStorageManager;

/** Fetches the files stickers and templates need, once each, into the editor's resource folder. */
public class ResourcesDownLoadManager {

    public interface OnResourcesDownLoadListener {
        /** Every resource is on disk: address to file. */
        void onDownLoadSuccess(Map<String, String> downLoadFilePaths);

        void onDownLoadFail();
    }

    /** True when every resource is already on disk; a null or empty set needs nothing. */
    public static boolean checkIsAllDownLoad(Set<ResourceModel> resources) {
        if (resources == null) {
            return true;
        }
        for (ResourceModel resource : resources) {
            if (!FileDownloader.getInstance().isDone(resource.getUrl())) {
                return false;
            }
        }
        return true;
    }

    /** Downloads what is missing; the listener hears once, success when all are there, else fail. */
    public static void downLoad(Set<ResourceModel> resources, final OnResourcesDownLoadListener listener) {
        final Map<String, String> paths = new HashMap<>();
        if (resources == null || resources.isEmpty()) {
            if (listener != null) {
                listener.onDownLoadSuccess(paths);
            }
            return;
        }
        final int total = resources.size();
        final int[] finished = {0};
        final boolean[] failed = {false};
        for (final ResourceModel resource : resources) {
            final String url = resource.getUrl();
            if (FileDownloader.getInstance().isDone(url)) {
                synchronized (paths) {
                    paths.put(url, FileDownloader.getInstance().getFilePath(url));
                    finished[0]++;
                }
                continue;
            }
            DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder()
                    .setUrl(url)
                    .setKey(url)
                    .setWifiOnly(false)
                    .setFileTypePolicy(new FileTypePolicy() {
                        @Override
                        public String generateFilePath(String key) {
                            File dir = new File(CTFileStorageManager.getInstance().getPath(), "imageEditorResources");
                            dir.mkdirs();
                            return new File(dir, Integer.toHexString(key.hashCode())).getAbsolutePath();
                        }
                    })
                    .setCallback(new DownloadCallback() {
                        @Override
                        public void onProgress(long downloaded, long all) {
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            boolean done;
                            synchronized (paths) {
                                paths.put(url, filePath);
                                finished[0]++;
                                done = finished[0] == total && !failed[0];
                            }
                            if (done && listener != null) {
                                listener.onDownLoadSuccess(paths);
                            }
                        }

                        @Override
                        public void onError(DownloadException e) {
                            boolean first;
                            synchronized (paths) {
                                first = !failed[0];
                                failed[0] = true;
                            }
                            if (first && listener != null) {
                                listener.onDownLoadFail();
                            }
                        }
                    });
            FileDownloader.getInstance().enqueue(builder.build());
        }
        boolean allPresent;
        synchronized (paths) {
            allPresent = finished[0] == total;
        }
        if (allPresent && listener != null) {
            listener.onDownLoadSuccess(paths);
        }
    }
}
