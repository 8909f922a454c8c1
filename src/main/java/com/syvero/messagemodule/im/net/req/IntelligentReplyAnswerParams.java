/*
 * Parameters for an intelligent reply answer request; when IMBaseParams.toPostBody builds the form
 * body, these public fields are added to the inherited ones.
 */
package com.syvero.messagemodule.im.net.req;

import com.syvero.flash.core.runtime.FlashChange;

public class IntelligentReplyAnswerParams extends IMBaseParams {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6552474260650534169L;
    public String HotelChatUserID;
    public long UnitID;//房间ID
    public String Text;
    public long Timestamp;
    public int QuestionID;
}
