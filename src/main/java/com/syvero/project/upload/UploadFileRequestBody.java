package com.syvero.project.upload;

import java.io.IOException;

import okhttp3.RequestBody;

/**
 * Upload body that reports progress to the callback, with the wrapped body's own length as the
 * total (-1 when the body cannot tell it).
 */
public class UploadFileRequestBody extends UploadLargeFileRequestBody {

    public UploadFileRequestBody(RequestBody requestBody, UploadCallback listener) {
        super(requestBody, lengthOf(requestBody), listener);
    }

    private static long lengthOf(RequestBody requestBody) {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }
}
