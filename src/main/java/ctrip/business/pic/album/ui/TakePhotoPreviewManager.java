package ctrip.business.pic.album.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.model.TakePhotoResultInfo;

/**
 * Shows a photo from the filter camera before it is returned, with retake, edit and confirm. That
 * page comes with the filter camera, which this build does not hold, so the photo is confirmed as
 * taken: the fragment gets request 272 with "isNext" and the photo, as the page would send.
 */
class TakePhotoPreviewManager {

    static final int REQUEST_CODE = 272;

    static void toTakePhotoPreviewWithRequestCode(Fragment fragment, AlbumFilterConfig config, TakePhotoResultInfo info, boolean canEdit) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("isNext", true);
        data.putExtra("Take_PhotoResultInfo_key", info);
        fragment.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
    }
}
