/*
 * Attachment subtype that carries a RecommendQuestionModel and serialises itself to JSON through
 * StringUtils.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.net.resp.RecommendQuestionModel;

import unnamed.StringUtils;

public class RecommendQuestionAttachment extends SyveroAttachment {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8491390285588199410L;
    public RecommendQuestionModel recommendQuestionModel;
    /**
     * Fixes this attachment's type code to -2 in the SyveroAttachment constructor.
     */
    public RecommendQuestionAttachment() {
        super(-2);
    }


    /**
     * The send flag does not change the output: the whole attachment object is passed to
     * StringUtils.toJson either way.
     */
    @Override
    public String toJson(boolean send) {
        FlashChange change = $flashChange;
        return change != null ? (String) change._access$dispatch("toJson.(Z)Ljava/lang/String;", this, Boolean.valueOf(send)) : StringUtils.toJson(this);
    }
}
