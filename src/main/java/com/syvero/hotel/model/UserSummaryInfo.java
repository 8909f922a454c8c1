/*
 * Serializable counts of unread notices and of inner and outside comments still waiting.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class UserSummaryInfo implements Serializable {
    public int noticeNotReadCount;
    public int outSideCommentWaitCommentCount;
    public int innerCommentWaitCommentCount;

}
