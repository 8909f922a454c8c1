/*
 * Carries one review record with its order, stay dates, unit, scores, images, reply and reviewer
 * data as a serializable bean that callers fill and read through getter and setter pairs. Every
 * accessor first reads the shared static $flashChange. When it is set, the call goes to its
 * _access$dispatch with a key made of the method name plus its JVM descriptor, the receiver, and
 * any argument boxed, and the field is left untouched. Only while $flashChange is null does an
 * accessor read or write its own field. The setters setWW and setIsWW write the same flag, and the
 * image lists are also public fields that code can change without passing that check.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.model.ImageVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>评论数据<p>
 *
 */
public class CommentModel implements Serializable {

    /**
     * Shared by every instance and read at the start of every accessor, so one assignment reroutes
     * getters and setters of all CommentModel objects at once. Being static it is never written
     * into a serialized instance, and volatile makes a newly assigned value visible to other
     * threads without locking.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Fixed stream version: changing it makes data serialized under the old value fail to
     * deserialize with InvalidClassException, while keeping it lets default serialization tolerate
     * added or removed fields.
     */
    public static final long serialVersionUID = 8803922427918900760L;
    /**
     * Stored as given; nothing in this class counts the characters of commentDetail, so callers
     * must keep the two in step themselves.
     */
    private int charCount;//评论字数
    private int businessType;//订单业务类型。

    /**
     * Written by both setWW and setIsWW and read by isWW, so either setter changes what the getter
     * reports.
     */
    private boolean isWW;//是否是国际订单评论
    private int enumWorldTripPurpose;//旅游目的
    /**
     * A float kept apart from the int sub-scores below; no accessor derives it from cleanliness,
     * services, traffic and the rest, so it can disagree with them.
     */
    private float averageScore;//综合平均分
    /**
     * Date fields are held by reference: setters store the caller's object and getters hand the
     * same object back, so mutating it later changes this model too.
     */
    private Date checkInDate;//入住日期
    private Date checkOutDate;//离店日期
    private int cityID;//城市ID
    private String cityName;//城市Name
    private int cleanliness;//卫生打分
    private String commentDetail;//评论内容
    private int commentID;//评论ID
    private int decoration;//装修打分
    /**
     * The enum-prefixed fields are plain ints with no range check or mapping here, so any int, an
     * undefined code included, is stored and returned unchanged.
     */
    private int enumCommentAuditStatus;//审核状态
    private int enumRejectReason;//不通过原因
    private int enumReplyAuditStatus;//回复审核
    private int enumReplyStatus;//回复状态
    private int enumTripPurpose;//旅游目的
    private int facilities;//配套打分
    private int hotelID;//供应商ID
    private String hotelName;//供应商name
    /**
     * orderID and unitID are long while the other IDs are int; only their accessors use the J
     * descriptor and longValue, so only they keep values beyond the int range.
     */
    private long orderID;//订单ID
    private String orderNumber;//订单号
    private String otherTripPurpose;//其他旅游目的
    private int overall;//总评分
    /**
     * thumbnails, pictures, originPictureList and originPictures are public, so direct field
     * access skips the $flashChange check; originPictureList and originPictures have no accessors
     * in this class. Serializing an instance needs each non-null list and its elements to be
     * Serializable, otherwise writeObject throws NotSerializableException.
     */
    public List<String> thumbnails;  //缩略图
    public List<String> pictures;    //原图
    public List<ImageVo> originPictureList;//原图
    public List<String> originPictures;
    private boolean recommendedOrNot;//是否推荐
    private String replyDetail;//回复内容
    private Date replySubmitTime;//回复提交时间
    private int services;//服务评分
    private Date submitTime;//提交时间
    private int surrounding;//周围打分
    private int traffic;//交通打分
    private String unitAddress;//单元地址
    private long unitID;//单元ID
    private String unitName;//单元名
    private String unitPicture;//单元图片
    private String largeUnitPicture;//大图

    /**
     * These three ints get setters and getters near the end of the class, but no method here reads
     * them for any calculation.
     */
    private int priceFactorFor100Integration;
    private int integrationForCharCount;
    private int integrationPerPic;
    /**
     * Read through isAddDigest and written through setAddDigest.
     */
    private boolean isAddDigest;//是否是追评
    private String logoUrl;//订单logo
    private String userName;//用户名字
    private String userIcon;//用户头像

    /**
     * @return the charCount
     */
    public int getCharCount() {
        // With $flashChange set, the result comes from the dispatch keyed "getCharCount.()I",
        // meaning no parameters and an int result. The dispatch must return a non-null Number,
        // since intValue on null throws NullPointerException; a Long is narrowed, so Long 42 gives
        // 42 but Long 4294967297 gives 1.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getCharCount.()I", this)).intValue();
        }

        // Reached only while $flashChange is null.
        return charCount;
    }

    /**
     * @param charCount the charCount to set
     */
    public void setCharCount(int charCount) {
        // The key "(I)V" says one int parameter and a void result; the int is boxed to Integer
        // because the dispatch takes Objects. The return right after dispatching means the field
        // keeps its old value whenever $flashChange is set.
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setCharCount.(I)V", this, new Integer(charCount));
            return;
        }

        this.charCount = charCount;
    }

    /**
     * @return the businessType
     */
    public int getBusinessType() {
        // Same int dispatch rule as getCharCount: the hook must hand back a non-null Number.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getBusinessType.()I", this)).intValue();
        }

        return businessType;
    }

    /**
     * @param businessType the businessType to set
     */
    public void setBusinessType(int businessType) {
        if (CommentModel.$flashChange != null) {
            // Boxed before dispatch; the field is written only on the null-hook path below.
            CommentModel.$flashChange._access$dispatch("setBusinessType.(I)V", this, new Integer(businessType));
            return;
        }
        this.businessType = businessType;
    }

    /**
     * The key ends in Ljava/lang/String;, the descriptor of the return type; the dispatched Object
     * is cast to String, so null passes through but any non-String result throws
     * ClassCastException.
     */
    public String getLogoUrl() {
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getLogoUrl.()Ljava/lang/String;", this);
        }
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        if (CommentModel.$flashChange != null) {
            // Forwards the String as is, null included, because no boxing is needed for reference
            // arguments.
            CommentModel.$flashChange._access$dispatch("setLogoUrl.(Ljava/lang/String;)V", this, logoUrl);
            return;
        }
        this.logoUrl = logoUrl;
    }

    /**
     * @return the isWW
     */
    public boolean isWW() {
        // Casting the dispatched Object to boolean unboxes a Boolean, so a null result throws
        // NullPointerException and any other type throws ClassCastException.
        if (CommentModel.$flashChange != null) {
            return (boolean) CommentModel.$flashChange._access$dispatch("isWW.()Z", this);
        }

        return isWW;
    }

    /**
     * @param isWW the isWW to set
     */
    public void setWW(boolean isWW) {
        if (CommentModel.$flashChange != null) {
            // The key "setWW.(Z)V" differs from the one in setIsWW, so the dispatch can tell the
            // two setters apart although both fall back to writing isWW.
            CommentModel.$flashChange._access$dispatch("setWW.(Z)V", this, new Boolean(isWW));
            return;
        }
        this.isWW = isWW;
    }

    /**
     * @return the enumWorldTripPurpose
     */
    public int getEnumWorldTripPurpose() {
        // Kept separate from enumTripPurpose; no accessor copies one into the other.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getEnumWorldTripPurpose.()I", this)).intValue();
        }

        return enumWorldTripPurpose;
    }

    /**
     * @param enumWorldTripPurpose the enumWorldTripPurpose to set
     */
    public void setEnumWorldTripPurpose(int enumWorldTripPurpose) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setEnumWorldTripPurpose.(I)V", this, new Integer(enumWorldTripPurpose));
            return;
        }
        this.enumWorldTripPurpose = enumWorldTripPurpose;
    }

    /**
     * @return the averageScore
     */
    public float getAverageScore() {
        if (CommentModel.$flashChange != null) {
            // The F descriptor pairs with floatValue, so a dispatched Integer 4 becomes 4.0f and a
            // Double 4.25 becomes 4.25f.
            return ((Number) CommentModel.$flashChange._access$dispatch("getAverageScore.()F", this)).floatValue();
        }

        return averageScore;
    }

    /**
     * @param averageScore the averageScore to set
     */
    public void setAverageScore(float averageScore) {
        if (CommentModel.$flashChange != null) {
            // Boxed as Float; NaN and infinities are stored unchanged because no value check is
            // made.
            CommentModel.$flashChange._access$dispatch("setAverageScore.(F)V", this, new Float(averageScore));
            return;
        }
        this.averageScore = averageScore;
    }

    /**
     * @return the checkInDate
     */
    public Date getCheckInDate() {
        if (CommentModel.$flashChange != null) {
            // Returns the stored Date object itself; no ordering against checkOutDate is enforced
            // anywhere in this class.
            return (Date) CommentModel.$flashChange._access$dispatch("getCheckInDate.()Ljava/util/Date;", this);
        }

        return checkInDate;
    }

    /**
     * @param checkInDate the checkInDate to set
     */
    public void setCheckInDate(Date checkInDate) {
        if (CommentModel.$flashChange != null) {
            // Stores the caller's Date reference, null included.
            CommentModel.$flashChange._access$dispatch("setCheckInDate.(Ljava/util/Date;)V", this, checkInDate);
            return;
        }
        this.checkInDate = checkInDate;
    }

    /**
     * @return the checkOutDate
     */
    public Date getCheckOutDate() {
        if (CommentModel.$flashChange != null) {
            // Same reference rule as getCheckInDate: the returned Date is the one held by this
            // model.
            return (Date) CommentModel.$flashChange._access$dispatch("getCheckOutDate.()Ljava/util/Date;", this);
        }

        return checkOutDate;
    }

    /**
     * @param checkOutDate the checkOutDate to set
     */
    public void setCheckOutDate(Date checkOutDate) {
        if (CommentModel.$flashChange != null) {
            // No check that this date falls after checkInDate.
            CommentModel.$flashChange._access$dispatch("setCheckOutDate.(Ljava/util/Date;)V", this, checkOutDate);
            return;
        }
        this.checkOutDate = checkOutDate;
    }

    /**
     * @return the cityID
     */
    public int getCityID() {
        // Integer city key; kept independent of cityName, which is never looked up from it here.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getCityID.()I", this)).intValue();
        }

        return cityID;
    }

    /**
     * @param cityID the cityID to set
     */
    public void setCityID(int cityID) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setCityID.(I)V", this, new Integer(cityID));
            return;
        }
        this.cityID = cityID;
    }

    /**
     * @return the cityName
     */
    public String getCityName() {
        // Returned as set, with no link to cityID.
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getCityName.()Ljava/lang/String;", this);
        }

        return cityName;
    }

    /**
     * @param cityName the cityName to set
     */
    public void setCityName(String cityName) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setCityName.(Ljava/lang/String;)V", this, cityName);
            return;
        }
        this.cityName = cityName;
    }

    /**
     * @return the cleanliness
     */
    public int getCleanliness() {
        // Score values carry no range check: any int, negative ones too, is stored and returned.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getCleanliness.()I", this)).intValue();
        }

        return cleanliness;
    }

    /**
     * @param cleanliness the cleanliness to set
     */
    public void setCleanliness(int cleanliness) {
        if (CommentModel.$flashChange != null) {
            // Boxed to Integer with key "(I)V"; the same shape repeats in every int setter below.
            CommentModel.$flashChange._access$dispatch("setCleanliness.(I)V", this, new Integer(cleanliness));
            return;
        }
        this.cleanliness = cleanliness;
    }

    /**
     * @return the commentDetail
     */
    public String getCommentDetail() {
        // Returns the text as stored; it may be null if never set.
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getCommentDetail.()Ljava/lang/String;", this);
        }

        return commentDetail;
    }

    /**
     * @param commentDetail the commentDetail to set
     */
    public void setCommentDetail(String commentDetail) {
        if (CommentModel.$flashChange != null) {
            // Writing the text leaves charCount as it was.
            CommentModel.$flashChange._access$dispatch("setCommentDetail.(Ljava/lang/String;)V", this, commentDetail);
            return;
        }
        this.commentDetail = commentDetail;
    }

    /**
     * @return the commentID
     */
    public int getCommentID() {
        // An int ID, unlike orderID and unitID, which use long.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getCommentID.()I", this)).intValue();
        }

        return commentID;
    }

    /**
     * @param commentID the commentID to set
     */
    public void setCommentID(int commentID) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setCommentID.(I)V", this, new Integer(commentID));
            return;
        }
        this.commentID = commentID;
    }

    /**
     * @return the decoration
     */
    public int getDecoration() {
        // Plain score read with the int dispatch rule.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getDecoration.()I", this)).intValue();
        }

        return decoration;
    }

    /**
     * @param decoration the decoration to set
     */
    public void setDecoration(int decoration) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setDecoration.(I)V", this, new Integer(decoration));
            return;
        }
        this.decoration = decoration;
    }

    /**
     * @return the enumCommentAuditStatus
     */
    public int getEnumCommentAuditStatus() {
        // Audit code returned as the raw int it was set to.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getEnumCommentAuditStatus.()I", this)).intValue();
        }

        return enumCommentAuditStatus;
    }

    /**
     * @param enumCommentAuditStatus the enumCommentAuditStatus to set
     */
    public void setEnumCommentAuditStatus(int enumCommentAuditStatus) {
        if (CommentModel.$flashChange != null) {
            // No validation of the code against any enum; the int is stored directly.
            CommentModel.$flashChange._access$dispatch("setEnumCommentAuditStatus.(I)V", this, new Integer(enumCommentAuditStatus));
            return;
        }
        this.enumCommentAuditStatus = enumCommentAuditStatus;
    }

    /**
     * @return the enumRejectReason
     */
    public int getEnumRejectReason() {
        // Raw reason code; nothing here relates it to enumCommentAuditStatus.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getEnumRejectReason.()I", this)).intValue();
        }

        return enumRejectReason;
    }

    /**
     * @param enumRejectReason the enumRejectReason to set
     */
    public void setEnumRejectReason(int enumRejectReason) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setEnumRejectReason.(I)V", this, new Integer(enumRejectReason));
            return;
        }
        this.enumRejectReason = enumRejectReason;
    }

    /**
     * @return the enumReplyAuditStatus
     */
    public int getEnumReplyAuditStatus() {
        // Kept independent of enumReplyStatus; setting one does not touch the other.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getEnumReplyAuditStatus.()I", this)).intValue();
        }

        return enumReplyAuditStatus;
    }

    /**
     * @param enumReplyAuditStatus the enumReplyAuditStatus to set
     */
    public void setEnumReplyAuditStatus(int enumReplyAuditStatus) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setEnumReplyAuditStatus.(I)V", this, new Integer(enumReplyAuditStatus));
            return;
        }
        this.enumReplyAuditStatus = enumReplyAuditStatus;
    }

    /**
     * @return the enumReplyStatus
     */
    public int getEnumReplyStatus() {
        // Raw reply state code.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getEnumReplyStatus.()I", this)).intValue();
        }

        return enumReplyStatus;
    }

    /**
     * @param enumReplyStatus the enumReplyStatus to set
     */
    public void setEnumReplyStatus(int enumReplyStatus) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setEnumReplyStatus.(I)V", this, new Integer(enumReplyStatus));
            return;
        }
        this.enumReplyStatus = enumReplyStatus;
    }

    /**
     * @return the enumTripPurpose
     */
    public int getEnumTripPurpose() {
        // Kept independent of otherTripPurpose and enumWorldTripPurpose.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getEnumTripPurpose.()I", this)).intValue();
        }

        return enumTripPurpose;
    }

    /**
     * @param enumTripPurpose the enumTripPurpose to set
     */
    public void setEnumTripPurpose(int enumTripPurpose) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setEnumTripPurpose.(I)V", this, new Integer(enumTripPurpose));
            return;
        }
        this.enumTripPurpose = enumTripPurpose;
    }

    /**
     * @return the facilities
     */
    public int getFacilities() {
        // Score stored without bounds.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getFacilities.()I", this)).intValue();
        }

        return facilities;
    }

    /**
     * @param facilities the facilities to set
     */
    public void setFacilities(int facilities) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setFacilities.(I)V", this, new Integer(facilities));
            return;
        }
        this.facilities = facilities;
    }

    /**
     * @return the hotelID
     */
    public int getHotelID() {
        // An int ID, so values past Integer.MAX_VALUE cannot be held here.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getHotelID.()I", this)).intValue();
        }

        return hotelID;
    }

    /**
     * @param hotelID the hotelID to set
     */
    public void setHotelID(int hotelID) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setHotelID.(I)V", this, new Integer(hotelID));
            return;
        }
        this.hotelID = hotelID;
    }

    /**
     * @return the hotelName
     */
    public String getHotelName() {
        // Returned as set; no link to hotelID is kept.
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getHotelName.()Ljava/lang/String;", this);
        }

        return hotelName;
    }

    /**
     * @param hotelName the hotelName to set
     */
    public void setHotelName(String hotelName) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setHotelName.(Ljava/lang/String;)V", this, hotelName);
            return;
        }
        this.hotelName = hotelName;
    }

    /**
     * @return the orderID
     */
    public long getOrderID() {
        // The J descriptor pairs with longValue, so a dispatched 4294967297 comes back intact
        // instead of narrowed to 1 as in the int getters.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getOrderID.()J", this)).longValue();
        }

        return orderID;
    }

    /**
     * @param orderID the orderID to set
     */
    public void setOrderID(long orderID) {
        if (CommentModel.$flashChange != null) {
            // Boxed as Long so the dispatch receives all 64 bits.
            CommentModel.$flashChange._access$dispatch("setOrderID.(J)V", this, new Long(orderID));
            return;
        }
        this.orderID = orderID;
    }

    /**
     * @return the orderNumber
     */
    public String getOrderNumber() {
        // Stored apart from orderID; neither value is derived from the other here.
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getOrderNumber.()Ljava/lang/String;", this);
        }

        return orderNumber;
    }

    /**
     * @param orderNumber the orderNumber to set
     */
    public void setOrderNumber(String orderNumber) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setOrderNumber.(Ljava/lang/String;)V", this, orderNumber);
            return;
        }
        this.orderNumber = orderNumber;
    }

    /**
     * @return the otherTripPurpose
     */
    public String getOtherTripPurpose() {
        // Free text stored as given, regardless of enumTripPurpose.
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getOtherTripPurpose.()Ljava/lang/String;", this);
        }

        return otherTripPurpose;
    }

    /**
     * @param otherTripPurpose the otherTripPurpose to set
     */
    public void setOtherTripPurpose(String otherTripPurpose) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setOtherTripPurpose.(Ljava/lang/String;)V", this, otherTripPurpose);
            return;
        }
        this.otherTripPurpose = otherTripPurpose;
    }

    /**
     * @return the overall
     */
    public int getOverall() {
        // An int, whereas averageScore is a float; the two are never reconciled here.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getOverall.()I", this)).intValue();
        }

        return overall;
    }

    /**
     * @param overall the overall to set
     */
    public void setOverall(int overall) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setOverall.(I)V", this, new Integer(overall));
            return;
        }
        this.overall = overall;
    }

    /**
     * @return the recommendedOrNot
     */
    public boolean isRecommendedOrNot() {
        // Boolean dispatch result must be a non-null Boolean, as in isWW.
        if (CommentModel.$flashChange != null) {
            return (boolean) CommentModel.$flashChange._access$dispatch("isRecommendedOrNot.()Z", this);
        }

        return recommendedOrNot;
    }

    /**
     * @param recommendedOrNot the recommendedOrNot to set
     */
    public void setRecommendedOrNot(boolean recommendedOrNot) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setRecommendedOrNot.(Z)V", this, new Boolean(recommendedOrNot));
            return;
        }
        this.recommendedOrNot = recommendedOrNot;
    }

    /**
     * @return the replyDetail
     */
    public String getReplyDetail() {
        // Independent of replySubmitTime and the reply status codes; setting text updates nothing
        // else.
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getReplyDetail.()Ljava/lang/String;", this);
        }

        return replyDetail;
    }

    /**
     * @param replyDetail the replyDetail to set
     */
    public void setReplyDetail(String replyDetail) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setReplyDetail.(Ljava/lang/String;)V", this, replyDetail);
            return;
        }
        this.replyDetail = replyDetail;
    }

    /**
     * @return the replySubmitTime
     */
    public Date getReplySubmitTime() {
        // Returns the same Date object that was stored.
        if (CommentModel.$flashChange != null) {
            return (Date) CommentModel.$flashChange._access$dispatch("getReplySubmitTime.()Ljava/util/Date;", this);
        }

        return replySubmitTime;
    }

    /**
     * @param replySubmitTime the replySubmitTime to set
     */
    public void setReplySubmitTime(Date replySubmitTime) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setReplySubmitTime.(Ljava/util/Date;)V", this, replySubmitTime);
            return;
        }
        this.replySubmitTime = replySubmitTime;
    }

    /**
     * @return the services
     */
    public int getServices() {
        // Score returned unchanged.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getServices.()I", this)).intValue();
        }

        return services;
    }

    /**
     * @param services the services to set
     */
    public void setServices(int services) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setServices.(I)V", this, new Integer(services));
            return;
        }
        this.services = services;
    }

    /**
     * @return the submitTime
     */
    public Date getSubmitTime() {
        // The Date reference given to setSubmitTime is returned as is.
        if (CommentModel.$flashChange != null) {
            return (Date) CommentModel.$flashChange._access$dispatch("getSubmitTime.()Ljava/util/Date;", this);
        }

        return submitTime;
    }

    /**
     * @param submitTime the submitTime to set
     */
    public void setSubmitTime(Date submitTime) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setSubmitTime.(Ljava/util/Date;)V", this, submitTime);
            return;
        }
        this.submitTime = submitTime;
    }

    /**
     * @return the surrounding
     */
    public int getSurrounding() {
        // Score with no range enforced.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getSurrounding.()I", this)).intValue();
        }

        return surrounding;
    }

    /**
     * @param surrounding the surrounding to set
     */
    public void setSurrounding(int surrounding) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setSurrounding.(I)V", this, new Integer(surrounding));
            return;
        }
        this.surrounding = surrounding;
    }

    /**
     * @return the traffic
     */
    public int getTraffic() {
        // Score with no range enforced.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getTraffic.()I", this)).intValue();
        }

        return traffic;
    }

    /**
     * @param traffic the traffic to set
     */
    public void setTraffic(int traffic) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setTraffic.(I)V", this, new Integer(traffic));
            return;
        }
        this.traffic = traffic;
    }

    /**
     * @return the unitAddress
     */
    public String getUnitAddress() {
        // Stored and returned as the caller gave it.
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getUnitAddress.()Ljava/lang/String;", this);
        }

        return unitAddress;
    }

    /**
     * @param unitAddress the unitAddress to set
     */
    public void setUnitAddress(String unitAddress) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setUnitAddress.(Ljava/lang/String;)V", this, unitAddress);
            return;
        }
        this.unitAddress = unitAddress;
    }

    /**
     * @return the unitID
     */
    public long getUnitID() {
        // Uses longValue like getOrderID, so the full 64-bit unit ID survives the dispatch path.
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getUnitID.()J", this)).longValue();
        }

        return unitID;
    }

    /**
     * @param unitID the unitID to set
     */
    public void setUnitID(long unitID) {
        if (CommentModel.$flashChange != null) {
            // Boxed as Long with key "(J)V".
            CommentModel.$flashChange._access$dispatch("setUnitID.(J)V", this, new Long(unitID));
            return;
        }
        this.unitID = unitID;
    }

    /**
     * @return the unitName
     */
    public String getUnitName() {
        // Returned as set, with no link to unitID.
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getUnitName.()Ljava/lang/String;", this);
        }

        return unitName;
    }

    /**
     * @param unitName the unitName to set
     */
    public void setUnitName(String unitName) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setUnitName.(Ljava/lang/String;)V", this, unitName);
            return;
        }
        this.unitName = unitName;
    }

    /**
     * @return the unitPicture
     */
    public String getUnitPicture() {
        // Held separately from largeUnitPicture; setting one leaves the other unchanged.
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getUnitPicture.()Ljava/lang/String;", this);
        }

        return unitPicture;
    }

    /**
     * @param unitPicture the unitPicture to set
     */
    public void setUnitPicture(String unitPicture) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setUnitPicture.(Ljava/lang/String;)V", this, unitPicture);
            return;
        }
        this.unitPicture = unitPicture;
    }

    /**
     * Same String dispatch rule as getUnitPicture: the result must be a String or null.
     */
    public String getLargeUnitPicture() {
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getLargeUnitPicture.()Ljava/lang/String;", this);
        }

        return largeUnitPicture;
    }

    public void setLargeUnitPicture(String largeUnitPicture) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setLargeUnitPicture.(Ljava/lang/String;)V", this, largeUnitPicture);
            return;
        }
        this.largeUnitPicture = largeUnitPicture;
    }

    /**
     * The stored value is only read back through getIntegrationForCharCount; charCount is not
     * involved.
     */
    public void setIntegrationForCharCount(int integrationForCharCount) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setIntegrationForCharCount.(I)V", this, new Integer(integrationForCharCount));
            return;
        }
        this.integrationForCharCount = integrationForCharCount;
    }

    /**
     * Stored with no check on sign or range.
     */
    public void setIntegrationPerPic(int integrationPerPic) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setIntegrationPerPic.(I)V", this, new Integer(integrationPerPic));
            return;
        }
        this.integrationPerPic = integrationPerPic;
    }

    /**
     * Stored with no check on sign or range.
     */
    public void setPriceFactorFor100Integration(int priceFactorFor100Integration) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setPriceFactorFor100Integration.(I)V", this, new Integer(priceFactorFor100Integration));
            return;
        }
        this.priceFactorFor100Integration = priceFactorFor100Integration;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getThumbnails
     * and the public field. The descriptor "(Ljava/util/List;)V" carries no element type.
     */
    public void setThumbnails(List<String> list) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setThumbnails.(Ljava/util/List;)V", this, list);
            return;
        }
        thumbnails = list;
    }

    /**
     * Same reference rule as setThumbnails: the list is not copied.
     */
    public void setPictures(List<String> list) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setPictures.(Ljava/util/List;)V", this, list);
            return;
        }
        pictures = list;
    }

    /**
     * Second way to write isWW, under its own dispatch key.
     */
    public void setIsWW(boolean value) {
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setIsWW.(Z)V", this, new Boolean(value));
            return;
        }
        isWW = value;
    }

    /**
     * Read back with the int dispatch rule; no other accessor uses it.
     */
    public int getPriceFactorFor100Integration() {
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getPriceFactorFor100Integration.()I", this)).intValue();
        }

        return priceFactorFor100Integration;
    }

    /**
     * Returns whatever setIntegrationForCharCount stored; it is not recomputed from charCount.
     */
    public int getIntegrationForCharCount() {
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getIntegrationForCharCount.()I", this)).intValue();
        }

        return integrationForCharCount;
    }

    /**
     * Returns the value as set, with no relation to the number of pictures.
     */
    public int getIntegrationPerPic() {
        if (CommentModel.$flashChange != null) {
            return ((Number) CommentModel.$flashChange._access$dispatch("getIntegrationPerPic.()I", this)).intValue();
        }

        return integrationPerPic;
    }

    /**
     * The cast to List<String> is unchecked: only the List type is verified at runtime, so an
     * element of another type fails later, where code reads it as a String.
     */
    public List<String> getThumbnails() {
        if (CommentModel.$flashChange != null) {
            return (List<String>) CommentModel.$flashChange._access$dispatch("getThumbnails.()Ljava/util/List;", this);
        }

        return thumbnails;
    }

    /**
     * Returns the same list object held in the public pictures field.
     */
    public List<String> getPictures() {
        if (CommentModel.$flashChange != null) {
            return (List<String>) CommentModel.$flashChange._access$dispatch("getPictures.()Ljava/util/List;", this);
        }

        return pictures;
    }

    /**
     * The field and its getter share the name isAddDigest; the matching setter is setAddDigest.
     */
    public boolean isAddDigest() {
        if (CommentModel.$flashChange != null) {
            return (boolean) CommentModel.$flashChange._access$dispatch("isAddDigest.()Z", this);
        }

        return isAddDigest;
    }

    public void setAddDigest(boolean addDigest) {
        // Boxed to Boolean under the key "setAddDigest.(Z)V".
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setAddDigest.(Z)V", this, new Boolean(addDigest));
            return;
        }
        isAddDigest = addDigest;
    }

    /**
     * Returned as set, null if never assigned.
     */
    public String getUserName() {
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getUserName.()Ljava/lang/String;", this);
        }

        return userName;
    }

    public void setUserName(String userName) {
        // Stored without trimming or checks.
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setUserName.(Ljava/lang/String;)V", this, userName);
            return;
        }
        this.userName = userName;
    }

    /**
     * Returned as set, null if never assigned.
     */
    public String getUserIcon() {
        if (CommentModel.$flashChange != null) {
            return (String) CommentModel.$flashChange._access$dispatch("getUserIcon.()Ljava/lang/String;", this);
        }

        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        // Last accessor; like the others it writes the field only when $flashChange is null.
        if (CommentModel.$flashChange != null) {
            CommentModel.$flashChange._access$dispatch("setUserIcon.(Ljava/lang/String;)V", this, userIcon);
            return;
        }
        this.userIcon = userIcon;
    }
}
