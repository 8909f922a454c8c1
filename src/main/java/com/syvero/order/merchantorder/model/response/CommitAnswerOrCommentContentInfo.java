/*
 * Serializable echo of a submitted merchant answer or comment: the comment id, the record id, its
 * content, the chosen labels and the score, the same fields as
 * CommitAnswerOrCommentContentReqParams.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class CommitAnswerOrCommentContentInfo
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3891697736361607829L;
    public long commentId;
    public String content;
    public long id;
    public List<String> merchantLabel;
    public float score;
}
