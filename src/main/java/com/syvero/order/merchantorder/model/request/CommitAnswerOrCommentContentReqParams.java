/*
 * Request body for submitting a merchant answer or comment: the target comment id, the record's
 * own id, its text, the chosen labels and a score.
 */
package com.syvero.order.merchantorder.model.request;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class CommitAnswerOrCommentContentReqParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5328834837387396975L;
    public long commentId;
    public long id;
    public String content;
    public List<String> merchantLabel;
    public float score;
}
