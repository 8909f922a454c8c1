/*
 * Performs one download for a model: reports Start, deletes any file already at the save path, and
 * copies the fetched body into it in 8 KB chunks while counting bytes and reporting Update after
 * each. It then reports Complie if the counts agree, or Error if the fetch returns nothing or a
 * write throws.
 */
package com.syvero.hotel.common.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadTask implements Runnable {

    private boolean cancelled;
    private DownloadManager manager;
    private DownloadModel model;
    private StreamFetcher fetcher;

    public DownloadTask(DownloadModel model, DownloadManager manager) {
        fetcher = new StreamFetcher();
        this.model = model;
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.onStateChanged(DownState.Start, model);
        File file = new File(model.getSavePath());
        if (file.exists() || file.length() > 0) {
            file.delete();
            // The file is reopened in append mode, so the byte count restarts at zero along with
            // the empty file.
            model.setCurrentLength(0);
        }
        InputStream stream = fetcher.open(model.getUrl());
        // Set before the null check, so an Error for a failed fetch carries size 0 from the fresh
        // fetcher.
        model.setSize(fetcher.getContentLength());
        if (stream != null) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file, true);
                byte buf[] = new byte[1024 * 8];
                //写入到文件中
                int t;
                do {
                    // Stops once the expected size is reached; when the size is unknown (zero or
                    // -1) it reads until the stream ends.
                    if (model.getSize() <= 0 || model.getCurrentLength() < model.getSize()) {
                        t = stream.read(buf);
                    } else {
                        break;
                    }
                    // A chunk read after cancellation is dropped unwritten.
                    if (t == -1 || cancelled) {
                        break;
                    }
                    fileOutputStream.write(buf, 0, t);
                    model.setCurrentLength(model.getCurrentLength() + t);
                    manager.onStateChanged(DownState.Update, model);
                } while (true);
                // A cancelled run deletes its file, which also keeps the completion check below
                // from passing, so it reports neither Error nor Complie.
                if (cancelled) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
                if (file.exists())
                    file.delete();
                // The partial file is deleted first, so the completion check in finally sees
                // length 0 and a failed run reports only Error.
                manager.onStateChanged(DownState.Error, model);
            } finally {
                fetcher.close();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Completion needs the file, the reported size and the counted bytes all equal,
                // or, when the size is unknown, the file and the counted bytes equal;
                // e.g. size 8192 with 8192 written passes, a short read does not.
                if (file.length() > 0 && (model.getSize() <= 0 ? file.length() == model.getCurrentLength() : (model.getSize() == file.length() && model.getSize() == model.getCurrentLength()))) {
                    manager.onStateChanged(DownState.Complie, model);
                }
            }
        } else {
            manager.onStateChanged(DownState.Error, model);
        }
    }
}
