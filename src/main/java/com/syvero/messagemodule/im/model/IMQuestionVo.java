package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A suggested question in the chat: its id (questions are paged by the highest qid) and text. */
public class IMQuestionVo implements Serializable {
    public int qid;
    public String text;
}
