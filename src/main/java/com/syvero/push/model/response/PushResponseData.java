/*
 * Push server response built on BaseResponse, whose content object holds a single tid string.
 */
package com.syvero.push.model.response;

import com.syvero.base.net.BaseResponse;

import java.io.Serializable;

public class PushResponseData extends BaseResponse {


    public static final long serialVersionUID = -5539868217894162782L;
    private PushResponseContent content;


    @Override
    public PushResponseContent getContent() {
        return content;
    }

    /**
     * A non-static inner class, so each content instance keeps a reference to its enclosing
     * PushResponseData.
     */
    public class PushResponseContent implements Serializable {
        public static final long serialVersionUID = 8500941601334915379L;

        public String tid;
    }


}
