/*
 * Sends a user's feedback: the base constructor fills the session envelope, including the user
 * when logged in, and callers fill content, name and mobile.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** A user's feedback: its text and a contact number. */
public class FeedbackRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.savefeedback;
    }

    public static class Params {
        public String content;
        public String name;
        public String mobile;
    }
}
