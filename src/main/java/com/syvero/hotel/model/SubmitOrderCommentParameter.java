package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.model.ImageVo;

import java.util.Date;
import java.util.List;

/**
 * Plain holder for the fields of a submitted order comment; every accessor first checks
 * $flashChange and, when it is set, forwards the call to it instead of touching the field.
 */
public class SubmitOrderCommentParameter {

    public static final long serialVersionUID = -4488286844647658727L;
    /**
     * Read once into a local in each accessor so a concurrent swap of this volatile field cannot
     * make the null check and the dispatch see different objects.
     */
    public transient static volatile FlashChange $flashChange;

    private boolean recommendedOrNot;
    /**
     * The rating fields are kept as strings, so no range or number format is checked here; callers
     * decide what a valid score looks like.
     */
    private String overall;
    private String cleanliness;
    private String services;
    private String facilities;
    private String decoration;
    private String surrounding;
    private String traffic;
    private String commentDetail;
    /**
     * Public, so it can be read or replaced without going through $flashChange; it is also the
     * only field with no accessor.
     */
    public List<ImageVo> pictures;//图片
    public List<String> pictureList;
    private String enumTripPurpose;//出行目的
    private String otherTripPurpose;//其他出行目的
    /**
     * Defaults to 0 until set.
     */
    private int commentID;
    private Date createTime;
    /**
     * The field is named isDraft, but its accessors are isDraft() and setDraft(), so a name-based
     * mapper may expose it as "draft".
     */
    private boolean isDraft;//是否是草稿
    /**
     * Defaults to false, matching the comment: not shared unless set to true.
     */
    private boolean share;//默认不分享

    public int getIsWW() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatch key pairs the method name with its JVM descriptor; it must change
            // whenever the signature changes, or the call will no longer match.
            return ((Number) change._access$dispatch("getIsWW.()I", this)).intValue();
        }
        return isWW;
    }

    public void setIsWW(int isWW) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Primitive arguments are boxed, because the dispatch call takes only objects.
            change._access$dispatch("setIsWW.(I)V", this, new Integer(isWW));
        } else {
            this.isWW = isWW;
        }
    }

    /**
     * Declared after its accessors but starts at 0, so getIsWW returns 0 until it is set.
     */
    private int isWW = 0;

    public int getEnumWorldTripPurpose() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getEnumWorldTripPurpose.()I", this)).intValue();
        }
        return enumWorldTripPurpose;
    }

    public void setEnumWorldTripPurpose(int enumWorldTripPurpose) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnumWorldTripPurpose.(I)V", this, new Integer(enumWorldTripPurpose));
        } else {
            this.enumWorldTripPurpose = enumWorldTripPurpose;
        }
    }

    /**
     * No initializer, so it starts at the int default of 0.
     */
    private int enumWorldTripPurpose;

    public boolean isRecommendedOrNot() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The unboxing cast throws if the replacement returns null or something that is not a
            // Boolean.
            return (Boolean) change._access$dispatch("isRecommendedOrNot.()Z", this);
        }
        return recommendedOrNot;
    }

    public void setRecommendedOrNot(boolean recommendedOrNot) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRecommendedOrNot.(Z)V", this, new Boolean(recommendedOrNot));
        } else {
            this.recommendedOrNot = recommendedOrNot;
        }
    }

    public String getOverall() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getOverall.()Ljava/lang/String;", this);
        }
        return overall;
    }

    public void setOverall(String overall) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOverall.(Ljava/lang/String;)V", this, overall);
        } else {
            this.overall = overall;
        }
    }

    public String getCleanliness() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCleanliness.()Ljava/lang/String;", this);
        }
        return cleanliness;
    }

    public void setCleanliness(String cleanliness) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCleanliness.(Ljava/lang/String;)V", this, cleanliness);
        } else {
            this.cleanliness = cleanliness;
        }
    }

    public String getServices() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getServices.()Ljava/lang/String;", this);
        }
        return services;
    }

    public void setServices(String services) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setServices.(Ljava/lang/String;)V", this, services);
        } else {
            this.services = services;
        }
    }

    public String getFacilities() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getFacilities.()Ljava/lang/String;", this);
        }
        return facilities;
    }

    public void setFacilities(String facilities) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFacilities.(Ljava/lang/String;)V", this, facilities);
        } else {
            this.facilities = facilities;
        }
    }

    public String getDecoration() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDecoration.()Ljava/lang/String;", this);
        }
        return decoration;
    }

    public void setDecoration(String decoration) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDecoration.(Ljava/lang/String;)V", this, decoration);
        } else {
            this.decoration = decoration;
        }
    }

    public String getSurrounding() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSurrounding.()Ljava/lang/String;", this);
        }
        return surrounding;
    }

    public void setSurrounding(String surrounding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSurrounding.(Ljava/lang/String;)V", this, surrounding);
        } else {
            this.surrounding = surrounding;
        }
    }

    public String getTraffic() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTraffic.()Ljava/lang/String;", this);
        }
        return traffic;
    }

    public void setTraffic(String traffic) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTraffic.(Ljava/lang/String;)V", this, traffic);
        } else {
            this.traffic = traffic;
        }
    }

    public String getCommentDetail() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCommentDetail.()Ljava/lang/String;", this);
        }
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCommentDetail.(Ljava/lang/String;)V", this, commentDetail);
        } else {
            this.commentDetail = commentDetail;
        }
    }

    public String getEnumTripPurpose() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getEnumTripPurpose.()Ljava/lang/String;", this);
        }
        return enumTripPurpose;
    }

    public void setEnumTripPurpose(String enumTripPurpose) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnumTripPurpose.(Ljava/lang/String;)V", this, enumTripPurpose);
        } else {
            this.enumTripPurpose = enumTripPurpose;
        }
    }

    public String getOtherTripPurpose() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getOtherTripPurpose.()Ljava/lang/String;", this);
        }
        return otherTripPurpose;
    }

    public void setOtherTripPurpose(String otherTripPurpose) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOtherTripPurpose.(Ljava/lang/String;)V", this, otherTripPurpose);
        } else {
            this.otherTripPurpose = otherTripPurpose;
        }
    }

    public int getCommentID() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCommentID.()I", this)).intValue();
        }
        return commentID;
    }

    public void setCommentID(int commentID) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCommentID.(I)V", this, new Integer(commentID));
        } else {
            this.commentID = commentID;
        }
    }

    public Date getCreateTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("getCreateTime.()Ljava/util/Date;", this);
        }
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCreateTime.(Ljava/util/Date;)V", this, createTime);
        } else {
            this.createTime = createTime;
        }
    }

    public boolean isDraft() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isDraft.()Z", this);
        }
        return isDraft;
    }

    /**
     * Setter named setDraft, not setIsDraft; keep this pairing with isDraft() when renaming.
     */
    public void setDraft(boolean draft) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDraft.(Z)V", this, new Boolean(draft));
        } else {
            isDraft = draft;
        }
    }

    public boolean isShare() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isShare.()Z", this);
        }
        return share;
    }

    public void setShare(boolean share) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setShare.(Z)V", this, new Boolean(share));
        } else {
            this.share = share;
        }
    }
}
