/*
 * Response holder for a comment list: counts for all, unreplied, replied, unrated and
 * cancelled-reply comments, a position flag, and the list of Comment objects.
 */
package com.syvero.merchantcenter.comment.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.Comment;

import java.util.List;

public class CommentListResult {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4380845059644314108L;
    /**
     * 全部
     */
    public int all;
    public int noReply; //未回复
    public int replied; //已回复
    public int noEvaluation; //未评价
    public int invalidReply; //取消回复

    //点评返回值
    public int positionFlag;
    public List<Comment> comments;


}
