/*
 * Response type whose content is a single url, carried in a nested Serializable class. getContent
 * hands back that content object typed as Object, so callers must cast it.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class GetCaptchacofigforwafResponse extends AbsSyveRoResponse<GetCaptchacofigforwafResponse.GetCaptchacofigforwafContent> {

    public GetCaptchacofigforwafContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class GetCaptchacofigforwafContent implements Serializable {
        public String url;
    }
}
