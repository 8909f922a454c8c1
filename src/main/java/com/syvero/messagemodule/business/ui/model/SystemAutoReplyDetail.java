/*
 * Describes one system-defined reply entry: an int id, the keywords that trigger it and a single
 * Question, all null or zero until set.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class SystemAutoReplyDetail implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 393811565577161823L;

    public int id;
    public List<String> keywords;
    public Question question;
}
