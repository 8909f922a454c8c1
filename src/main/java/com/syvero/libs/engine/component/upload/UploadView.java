/*
 * Contracts between the upload presenter and its view: the view redraws one image's state, and the
 * presenter accepts a batch of images to upload.
 */
package com.syvero.libs.engine.component.upload;

import app.presenter.PresenterContract;

import java.util.List;

public interface UploadView extends PresenterContract {

    interface RefreshCallback extends PresenterViewHost {
        void refreshImageAdapter(UploadImageAdapter imageAdapter);
    }

    interface AddCallback extends PresenterContract.PresenterListener {
        void enqueueAll(List<? extends UploadImageAdapter> imageAdapters);
    }
}
