/*
 * Response telling whether a customer matches a system block rule or is already on the merchant's
 * block list, with the matched reasons; the class and its nested reason type both implement
 * Serializable.
 */
package com.syvero.merchantcenter.comment.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class DefriendCustomer implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4069845362022303758L;

    public boolean matchDefriend; //是否命中系统屏蔽
    public boolean inBlackList; //是否已被商家屏蔽
    public List<ReasonMapBean> reasonList; //命中系统屏蔽原因

    /**
     * Pairs an integer key with display text; PullBlackReasonAdapter shows value as each row's
     * title and matches the selected reason by identity.
     */
    public static class ReasonMapBean implements Serializable{
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1245249320999553135L;
        public int key;
        public String value;
        public String otherResaon;
    }
}
