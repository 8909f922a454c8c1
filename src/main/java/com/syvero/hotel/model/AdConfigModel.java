/*
 * Holds an ad's link, name, picture, reference and share settings, and convertToPromotion copies
 * them into a new promotion object.
 */
package com.syvero.hotel.model;

public class AdConfigModel extends BaseGetConfigModel {
    public static final long serialVersionUID = -1296650049310782677L;


    public String url;
    public String name;
    public String pic;
    public int id;
    public int refId;
    public int refType;
    public boolean isAppendUser;
    public boolean isReturnSuccess;
    public String shareUrl;
    public int shareChannel;
    public String shareTitle;
    public String shareImageUrl;
    public String shareDescription;


    /**
     * Copies the fields one by one into a new promotion each time it is called. The ad's id is not
     * carried over to the promotion.
     */
    public promotion convertToPromotion() {
        promotion p = new promotion();
        p.url = this.url;
        p.name = this.name;
        p.refId = this.refId;
        p.refType = this.refType;
        p.pic = this.pic;

        p.shareUrl = this.shareUrl;
        p.isAppendUser = this.isAppendUser;

        p.isReturnSuccess = this.isReturnSuccess;
        p.shareChannel = this.shareChannel;
        p.shareTitle = this.shareTitle;
        p.shareImageUrl = this.shareImageUrl;
        p.shareDescription = this.shareDescription;
        return p;
    }
}
