package com.syvero.project.utils.imagecompress;

import java.io.File;

/** Told on the main thread when OnMapStatusChangeListener2 starts, when it has written the picture, and when it failed. */
public interface KeywordSearchRequester {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
