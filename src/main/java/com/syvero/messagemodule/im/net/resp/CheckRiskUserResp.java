/*
 * Typed reply of the risk-user check; getContent returns the RiskUserVo held in content.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.RiskUserVo;

public class CheckRiskUserResp extends IMBaseResp {
    public RiskUserVo content;

    @Override
    public RiskUserVo getContent() {
        return content;
    }
}
