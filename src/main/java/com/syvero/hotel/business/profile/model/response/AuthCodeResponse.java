/*
 * Response to the SMS-code request; getContent returns content, which carries only the user's
 * numeric id.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class AuthCodeResponse extends AbsSyveRoResponse<AuthCodeResponse.AuthenticodeContent> {

    public AuthenticodeContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class AuthenticodeContent implements Serializable {
        public int userID;
    }
}
