/*
 * Response for getImageToken; getContent returns the ImageTokenVo holding the upload token and
 * picture properties.
 */
package com.syvero.ochatsdk.model.http.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.ochatsdk.model.http.ImageTokenVo;

/**
 * @className: ImageTokenResponse
 */
public class ImageTokenResponse extends BaseResponse {

    public ImageTokenVo content;

    @Override
    public Object getContent() {
        return content;
    }
}
