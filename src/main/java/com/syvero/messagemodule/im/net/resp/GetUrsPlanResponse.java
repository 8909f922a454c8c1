/*
 * Carries a UrsResourcePlanInfoVo as the content of an IMBaseResp: getContent returns it unless
 * the static $flashChange is set, in which case the call is forwarded to _access$dispatch.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.UrsResourcePlanInfoVo;

/**
 * @Package: com.syvero.messagemodule.im.net.resp
 */
public class GetUrsPlanResponse extends IMBaseResp {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 6776556151334526466L;

    public UrsResourcePlanInfoVo content;


    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        } else {
            return content;
        }
    }
}
