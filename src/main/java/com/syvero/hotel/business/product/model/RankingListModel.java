/*
 * Serializable holder for one ranking list entry: a description, a picture URL and a string ID.
 * Each field sits behind a getter and setter that hand off to the static $flashChange hook when it
 * is set, and otherwise read or write the field directly.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class RankingListModel implements Serializable {
    /**
     * Read once per call by every accessor below; when non-null, the fields are neither read nor
     * written by these methods.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4580601964075866220L;
    private String description;
    /**
     * Kept as a String, not a number, so it is stored and returned unparsed and may be null.
     */
    private String leaderboardDetailID;
    private String pictureUrl;

    public String getDescription() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDescription.()Ljava/lang/String;", this);
        }
        return this.description;
    }

    public void setDescription(String description) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDescription.(Ljava/lang/String;)V", this, description);
        } else {
            this.description = description;
        }
    }

    public String getPictureUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPictureUrl.()Ljava/lang/String;", this);
        }
        return this.pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPictureUrl.(Ljava/lang/String;)V", this, pictureUrl);
        } else {
            this.pictureUrl = pictureUrl;
        }
    }

    public String getLeaderboardDetailID() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLeaderboardDetailID.()Ljava/lang/String;", this);
        }
        return this.leaderboardDetailID;
    }

    public void setLeaderboardDetailID(String leaderboardDetailID) {
        FlashChange change = $flashChange;
        if (change != null) {
            // On this branch the ID keeps its earlier value; the hook alone decides what happens
            // to the argument.
            change._access$dispatch("setLeaderboardDetailID.(Ljava/lang/String;)V", this, leaderboardDetailID);
        } else {
            this.leaderboardDetailID = leaderboardDetailID;
        }
    }
}
