/*
 * Serializable common-question record with a question id, an answer id, two text fields and the
 * flags syncQuick and delete.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * @FieldName: Question
 * @FieldDesc: 常见问题model
 */

public class Question implements Serializable{
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -86678903203385209L;
    public int questionId;
    public int answerId;
    public String content;
    public String question;
    public boolean syncQuick;
    public boolean delete;

    /**
     * The defaults give zero ids, empty strings instead of null and both flags false, so toString
     * never prints "null" for a freshly built object.
     */
    public Question() {
        this.questionId = 0;
        this.answerId = 0;
        this.content = "";
        this.question = "";
        this.syncQuick = false;
        this.delete = false;
    }

    /**
     * Joins content, question and the two flags with no separator; for example, content "a" and
     * question "b" give "abfalsefalse". It defers to $flashChange when that is set.
     */
    @Override
    public String toString() {
        FlashChange change = $flashChange;
        return change != null ? (String) change._access$dispatch("toString.()Ljava/lang/String;", this) : this.content + this.question + this.syncQuick + this.delete;
    }
}
