/*
 * Success and failure callbacks for one upload, each receiving the payload.
 */
package com.syvero.libs.tracker.report;

public interface OnUploadListener {

    long serialVersionUID = 8303796220195884998L;

    void onSuccess(String uploadData);

    void onFailure(String uploadData);
}
