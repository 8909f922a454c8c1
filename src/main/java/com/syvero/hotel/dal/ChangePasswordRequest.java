/*
 * Builds a ChangePassword request: the constructor sets the type and attaches a parameter object
 * whose old and new password strings are both null until set.
 */
package com.syvero.hotel.dal;

class ChangePasswordRequest extends request {
    public ChangePasswordParameter parameter;

    public ChangePasswordRequest() {
        this.type = EnumRequestType.ChangePassword;
        this.parameter = new ChangePasswordParameter();
    }

    class ChangePasswordParameter {
        public String oldpassword;
        public String password;

        ChangePasswordParameter() {
        }
    }
}
