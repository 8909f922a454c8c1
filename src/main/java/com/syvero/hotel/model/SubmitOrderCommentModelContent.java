package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.model.CommentShareTip;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the data for the order comment screen. That covers the comment list and its count, flags,
 * tip texts, merchant comment details, reward rules and three separate trip-purpose lists. The two
 * nested types are plain holders; one is inner and the other static.
 */
public class SubmitOrderCommentModelContent implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -4995520474082648762L;
    /**
     * Reward rules for the comment; stays null unless set.
     */
    public CommentIntegration commentIntegrationParam;
    public String commentShowRule;
    public String commentTipText;
    public int count;
    public boolean draftComment;
    public List<CommentModel> list;
    public MerchantCommentInfo merchantCommentInfo;
    public boolean merchantCommentShow;
    public String tipText;
    /**
     * These three lists share the TripPurpose type but are separate fields, so filling one does
     * not fill the others.
     */
    public List<TripPurpose> tripPurposeIconList;
    public List<TripPurpose> tripPurposeList;
    public List<TripPurpose> worldTripPurposeList;

    /**
     * An inner, non-static class, so an instance can only be created through an enclosing
     * SubmitOrderCommentModelContent. Its int fields give reward amounts per character count, per
     * essence, per picture and a highest integral value. It also holds a price factor for 100
     * integration plus share text and a share tip.
     */
    public class CommentIntegration implements Serializable {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 4112598983009647096L;
        public int charCount;
        public int highestIntegral;
        public int integrationForCharCount;
        public int integrationForEssence;
        public int integrationPerPic;
        public String picTip;
        public int priceFactorFor100Integration;
        public String shareText;
        public CommentShareTip shareTip;
    }

    /**
     * Static nested, so it can be created on its own; it pairs an int key with a display string
     * and an icon URL.
     */
    public static class TripPurpose implements Serializable {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 8869637047969734009L;
        public String iconUrl;
        public int key;
        public String value;
    }
}
