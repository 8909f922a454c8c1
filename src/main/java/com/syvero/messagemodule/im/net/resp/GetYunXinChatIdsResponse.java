/*
 * Response wrapper whose getContent exposes the YunXinChatIdsVo payload, unless the static
 * $flashChange hook is set, in which case the hook's dispatch result is returned instead.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.YunXinChatIdsVo;

public class GetYunXinChatIdsResponse extends IMBaseResp {

  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -2772004329784059219L;
  public YunXinChatIdsVo content;

  @Override
  public Object getContent() {
      FlashChange change = $flashChange;
      if (change != null) {
          return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
      }
    return content;
  }
}
