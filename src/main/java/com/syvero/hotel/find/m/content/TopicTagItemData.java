/*
 * Serializable topic tag entry with a long id and a name in public fields; FindPublishNewContent
 * keeps a list of these in hotTagList.
 */
package com.syvero.hotel.find.m.content;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 *话题列表接口model
 */
public class TopicTagItemData implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5367181868075160011L;
    public long tagId;
    public String tagName;//标签名称
}
