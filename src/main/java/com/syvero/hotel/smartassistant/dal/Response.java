package com.syvero.hotel.smartassistant.dal;

/** The smart-assistant server's replies: requestStatus -1 is a failed request. */
public class Response {

    /** The reply to an identity upload: data is whether the identity was confirmed. */
    public static class UserAuthentication {
        public int requestStatus;
        public boolean data;
    }
}
