/*
 * Listener for an okhttp upload: byte progress, a failed call with its IOException, or the
 * response text.
 */
package com.syvero.project.upload;

import java.io.IOException;

import okhttp3.Call;

public interface UploadCallback {

    void onProgressUpdate(long currentBytes, long contentLength, boolean isDone);

    void onFailure(Call call, IOException e);

    void onResponse(Call call, String responseBody);

}
