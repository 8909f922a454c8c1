/*
 * Holds the editable fields of an auto-reply rule, with houses given as plain id strings, the same
 * List<String> shape that AutoReplyDetail.getHouseId returns. Unlike AutoReplyDetail, use starts
 * as false here. toString follows the same $flashChange check and the same separator-free joining
 * of keyword, use, each id and then each question.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoReplyParam implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -593341971306294973L;

    public int groupId = 0;
    public boolean delete = false;
    public boolean use = false;
    public String keyword = "";
    public List<String> houseIds = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();

    /**
     * Adds one empty Question up front so the list is not empty on construction.
     */
    public AutoReplyParam() {
        questions.add(new Question());
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("toString.()Ljava/lang/String;", this);
            return (String) result;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(keyword);
            sb.append(use);
            if (houseIds != null) {
                for (String id : houseIds) {
                    sb.append(id);
                }
            }
            if (questions != null) {
                for (Question q : questions) {
                    sb.append(q.toString());
                }
            }

            return sb.toString();
        }
    }

}
