package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.model.ClientLoginContent;

/** The client-login reply; its content carries the A/B flags. */
public class ClientLoginResponse extends BaseResponse {
    public static final long serialVersionUID = 1L;
    public ClientLoginContent content;

    @Override
    public ClientLoginContent getContent() {
        return content;
    }
}
