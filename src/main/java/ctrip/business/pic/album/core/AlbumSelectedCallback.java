package ctrip.business.pic.album.core;

import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;

/**
 * An AlbumCallback that also hears the picker's further results: the list with the page identity,
 * a recorded or edited video, the customer-camera request and the multi-image edit result. Each
 * is ignored unless overridden.
 */
public abstract class AlbumSelectedCallback implements AlbumCallback {

    public void imageSelected(ImagePickerCallbackInfo callbackInfo) {
    }

    public void videoRecordOrEditSelected(VideoRecordOrEditInfo videoInfo) {
    }

    public void imageSelectedCustomerCamera() {
    }

    public void imagesMultiEditCallback(CTMultipleImagesEditResult result) {
    }
}
