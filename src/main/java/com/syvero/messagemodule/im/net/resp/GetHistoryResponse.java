/*
 * Typed reply of the history request; getContent returns the HistoryVo kept in content.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.HistoryVo;

public class GetHistoryResponse extends IMBaseResp {
    public HistoryVo content;

    @Override
    public HistoryVo getContent() {
        return content;
    }
}
