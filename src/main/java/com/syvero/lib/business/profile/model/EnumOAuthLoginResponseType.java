/*
 * Maps OAuth login outcomes to the integer codes carried in a login response; getValue returns the
 * stored code, or, when the static $flashChange hook is set, whatever its _access$dispatch returns
 * for the signature string.
 */
package com.syvero.lib.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumOAuthLoginResponseType {
    Unknown(0),                     //未知错误
    LoginSuccess(1),                //登陆成功
    LoginFail(2),                   //登陆失败
    NoAccountBind(3),               //未绑定账号
    RegisterFail(4),                //注册失败
    NeedPassword(5),                //需要设置密码
    BindUserFail(6),                //绑定失败
    InvalidSMSCode(7),              //无效验证码
    /**
     * Codes are not contiguous because 8 is skipped, so InvalidPassword has ordinal 7 but value 9;
     * compare codes against getValue(), not ordinal().
     */
    InvalidPassword(9),             //密码错误
    DuplicateBind(10);              //设置的手机号码已经绑定过账号

    public static transient volatile FlashChange $flashChange;

    private int value;

    EnumOAuthLoginResponseType(int value) {
        this.value = value;
    }

    public int getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }
        return value;
    }
}
