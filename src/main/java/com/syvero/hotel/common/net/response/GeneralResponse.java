package com.syvero.hotel.common.net.response;

/**
 * Reply whose content is not read by its callers, only its error code and message.
 */
public class GeneralResponse extends AbsSyveRoResponse<Object> {
    public static final long serialVersionUID = 1L;

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
