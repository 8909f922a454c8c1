/*
 * Serializable comment tag with topic text and a count. selected is stored as an int, not a
 * boolean, alongside the type, selectParam and emotiontype codes.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CommentTagVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6343612357583836955L;
    public String topic;
    public int count;
    public int selected;
    public int type;
    public String selectParam;
    public int emotiontype;
}
