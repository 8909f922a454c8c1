/*
 * Serializable response on a customer's block state: whether they match the defriend rules,
 * whether they are already on the blacklist, and the reasons that can be chosen.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class DefriendCustomer
        implements Serializable {
    /**
     * One selectable reason as a key and value pair, with otherResaon holding free text.
     */
    public static class ReasonMapBean
            implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3548826862490005229L;
        public int key;
        public String otherResaon;
        public String value;
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8823854778956054772L;
    public List<ReasonMapBean> reasonList;
    public boolean matchDefriend;
    public boolean inBlackList;
}
