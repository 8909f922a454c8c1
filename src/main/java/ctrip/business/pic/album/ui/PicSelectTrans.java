package ctrip.business.pic.album.ui;

import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.TakePhotoResultInfo;

/** Turns a photo taken in the picker into a picker result. */
class PicSelectTrans {

    /** The photo file becomes the origin; the caller scales it and makes the thumbnail. */
    static ImagePickerImageInfo toImagePickerImageInfo(TakePhotoResultInfo data) {
        ImagePickerImageInfo info = new ImagePickerImageInfo();
        if (data == null) {
            return info;
        }
        info.originImagePath = data.getCameraImagePath();
        info.imagePath = data.getCameraImagePath();
        info.isFromCamera = true;
        info.creationDate = data.getCreationDate();
        info.modificationDate = data.getModificationDate();
        info.originalFileName = data.getOriginalFileName();
        info.coordinate = data.getCoordinate();
        if (data.getFilterName() != null) {
            info.filterName = data.getFilterName();
            info.filterStrength = String.valueOf(data.getFilterStrength());
        }
        return info;
    }
}
