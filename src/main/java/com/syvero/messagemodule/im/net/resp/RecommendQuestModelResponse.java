/*
 * Response that carries a RecommendQuestionModel in its content field and returns it through the
 * base class's Object-typed getContent.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

public class RecommendQuestModelResponse extends BaseResponse{
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7318272915034605572L;
    public RecommendQuestionModel content;

    /**
     * The declared return type stays Object, so callers must cast the result to
     * RecommendQuestionModel; when $flashChange is set, its dispatch result is returned uncast.
     */
    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        return change != null ? change._access$dispatch("getContent.()Ljava/lang/Object;", this) : this.content;
    }
}
