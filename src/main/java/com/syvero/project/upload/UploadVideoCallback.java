/*
 * Listener for a video upload: the parsed result model, a failure message with its description, or
 * a float progress value.
 */
package com.syvero.project.upload;

import com.syvero.publishhouse.model.business.UploadVideoModel;

public interface UploadVideoCallback {

    void onSuccessCallback(UploadVideoModel model);

    void onFailureCallback(String message, String description);

    void onProgressCallback(float progress);

}
