package com.syvero.libs.engine.component.upload;

import com.google.gson.annotations.SerializedName;
import com.syvero.base.net.BaseResponse;

import java.io.Serializable;

/** The reply of the file upload endpoint (MobileFileUpload.ashx): the stored file under "msg". */
public class UploadContent extends BaseResponse {

    @SerializedName("msg")
    private Content content;

    public Content getContent() {
        return content;
    }

    /** The stored file; url is where it can be read back. */
    public static class Content implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
