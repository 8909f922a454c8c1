/*
 * Serializable value object with two flags: whether the user has verified an identity card and
 * whether verification is switched on. Getters and setters check the static $flashChange hook
 * first; when it is set, the call is dispatched through it by signature string and the private
 * fields are left untouched.
 */
package com.syvero.lib.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class IdentifyVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5340446264979710773L;
    /**
     * 用户是否识别过身份证
     */
    private boolean userIdentify;

    /**
     * 是否有认证开关
     */
    private boolean identifySwitch;

    public boolean isUserIdentify() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatch result is cast to Boolean and unboxed, so a null result throws a
            // NullPointerException and a non-Boolean one a ClassCastException.
            return (Boolean) change._access$dispatch("isUserIdentify.()Z", this);
        }
        return userIdentify;
    }

    public void setUserIdentify(boolean userIdentify) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserIdentify.(Z)V", this, new Boolean(userIdentify));
        } else {
            this.userIdentify = userIdentify;
        }
    }

    public boolean isIdentifySwitch() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isIdentifySwitch.()Z", this);
        }
        return identifySwitch;
    }

    public void setIdentifySwitch(boolean identifySwitch) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIdentifySwitch.(Z)V", this, new Boolean(identifySwitch));
        } else {
            this.identifySwitch = identifySwitch;
        }
    }
}
