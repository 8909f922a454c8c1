package com.syvero.project.utils.imagecompress;

import java.io.File;

/**
 * Told on the main thread when ImageCompressor starts, when it has written the compressed file, and
 * when compression failed.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
