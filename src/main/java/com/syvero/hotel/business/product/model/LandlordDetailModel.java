/*
 * Holds the data for a landlord or hotel detail: identity, names, text, pictures, ratings, rates,
 * a list of units, and two nested records for a comment summary and personal profile details.
 * Every getter and setter first reads its class's static volatile $flashChange once into a local.
 * When that value is non-null, the call is handed to its _access$dispatch method with a
 * name-plus-JVM-descriptor string, the receiver and any boxed argument, and the local field is
 * neither read nor written. When it is null, the accessor simply reads or assigns the field. No
 * accessor validates or copies anything, and no call order is required beyond setting a field
 * before reading it.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CommentTrend;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;


/**
 * Serializable bean whose state is only reachable through the accessors below. Each accessor has
 * two paths chosen at call time by $flashChange, so behaviour can change while instances are live
 * without any instance state changing.
 */
public class LandlordDetailModel implements Serializable {
    /**
     * Shared by every instance of the outer class only; the two nested classes declare their own
     * field of the same name, which shadows this one inside them, so setting this one leaves
     * nested accessors on their direct-field path. Being static, it is never serialized whatever
     * the transient modifier says. Being volatile, a write made by one thread is visible to the
     * next accessor call on any thread.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Names the int value 1 for use with the isGreat field; nothing in this class compares against
     * it, so callers must do that themselves.
     */
    public static final int IS_GREAT = 1;
    /**
     * Serialized forms written with this value only deserialize into a class declaring the same
     * value, so changing it breaks reading previously stored objects.
     */
    private static final long serialVersionUID = 1;
    private int avgOrderDealMinuteSpan;
    private int businessType;
    private String businessTypeName;
    /**
     * Instance of a non-static inner class, so the stored object also carries a reference to the
     * LandlordDetailModel that created it, and serializing it pulls that model in too.
     */
    private C2CInfo c2cInfo;
    private int cityId;
    private String cityName;
    /**
     * Same inner-class rule as c2cInfo: the summary object keeps its creating model reachable.
     */
    private MerchantCommentSummary commentSummary;
    private String defaultPicture;
    private String description;
    private int hotelId;
    private String hotelName;
    /**
     * Stored as given by the setter; the getter hands back the same reference, so edits through
     * either side change this model.
     */
    private List<String> introductions;
    /**
     * Kept as an int rather than a boolean; any value is accepted, and only the value 1 matches
     * IS_GREAT.
     */
    private int isGreat;
    private boolean isSweetomeHotel;
    private String logoUrl;
    /**
     * Both rates are floats with no range check; whatever scale the producer uses, for example
     * 0.95 or 95, is stored unchanged.
     */
    private float messageReplyRate;
    private float orderDealRate;
    private String pageTitle;
    private ShareSetting shareSetting;
    private String summary;
    private int unitCount;
    private int unitId;
    private String unitName;
    /**
     * Declared as the concrete LinkedList, so the setter will not accept other List
     * implementations without a conversion by the caller.
     */
    private LinkedList<unitBrief> units;
    private String welcome;

    /**
     * Comment statistics attached to a model. Because it is an inner class, creating one needs an
     * enclosing instance, for example model.new MerchantCommentSummary(), and the new object keeps
     * that model alive and serializes it with itself.
     */
    public class MerchantCommentSummary implements Serializable {
        /**
         * Separate from the outer class's $flashChange; inside this class every accessor reads
         * this field, so redirecting summary accessors needs this one set, not the outer one.
         */
        public static transient volatile FlashChange $flashChange;
        private static final long serialVersionUID = 1;
        private Date checkInDate;
        private float cleanliness;
        private String commentDetail;
        private float commentOverall;
        private float commentRecommendedRate;
        private CommentTrend commentTrend;
        private float decoration;
        private float facilities;
        private float overall;
        private int pictureCommentCount;
        private int recommendedCount;
        private String scoreTitle;
        private float services;
        private int totalCount;
        /**
         * The only score-like field held as an int while the others are floats, so it cannot hold
         * fractional scores on the direct path, and dispatched results are truncated by its
         * getter.
         */
        private int traffic;
        private String userName;
        private String userPicture;

        /**
         * Leaves every number at 0, every boolean false and every reference null until the setters
         * run.
         */
        public MerchantCommentSummary() {
        }

        /**
         * The single volatile read into a local means the null check and the dispatch call use the
         * same value even if another thread changes $flashChange in between. On the dispatch path
         * the result is cast to Number, so any numeric box works: a returned Double 4.75 becomes
         * 4.75f via floatValue, a null return throws NullPointerException, and a non-numeric
         * return throws ClassCastException.
         */
        public float getCommentOverall() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCommentOverall.()F", this)).floatValue();
            }
            return commentOverall;
        }

        /**
         * The float is boxed to pass through the Object-typed dispatch call. On that path the
         * assignment in the else branch is skipped, so the field only changes if the dispatcher
         * itself writes it.
         */
        public void setCommentOverall(float commentOverall) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setCommentOverall.(F)V", this, new Float(commentOverall));
            } else {
                this.commentOverall = commentOverall;
            }
        }

        /**
         * intValue narrows whatever Number comes back; a Long 5 returned by the dispatcher yields
         * 5, while a value beyond the int range wraps.
         */
        public int getPictureCommentCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getPictureCommentCount.()I", this)).intValue();
            }
            return pictureCommentCount;
        }

        public void setPictureCommentCount(int pictureCommentCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setPictureCommentCount.(I)V", this, new Integer(pictureCommentCount));
            } else {
                this.pictureCommentCount = pictureCommentCount;
            }
        }

        public int getRecommendedCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getRecommendedCount.()I", this)).intValue();
            }
            return recommendedCount;
        }

        public void setRecommendedCount(int recommendedCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setRecommendedCount.(I)V", this, new Integer(recommendedCount));
            } else {
                this.recommendedCount = recommendedCount;
            }
        }

        /**
         * Truncates rather than rounds on the dispatch path: a returned 3.9 becomes 3 through
         * intValue.
         */
        public int getTraffic() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getTraffic.()I", this)).intValue();
            }
            return traffic;
        }

        public void setTraffic(int traffic) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setTraffic.(I)V", this, new Integer(traffic));
            } else {
                this.traffic = traffic;
            }
        }

        public float getCommentRecommendedRate() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCommentRecommendedRate.()F", this)).floatValue();
            }
            return commentRecommendedRate;
        }

        public void setCommentRecommendedRate(float commentRecommendedRate) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setCommentRecommendedRate.(F)V", this, new Float(commentRecommendedRate));
            } else {
                this.commentRecommendedRate = commentRecommendedRate;
            }
        }

        public float getDecoration() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getDecoration.()F", this)).floatValue();
            }
            return decoration;
        }

        public void setDecoration(float decoration) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setDecoration.(F)V", this, new Float(decoration));
            } else {
                this.decoration = decoration;
            }
        }

        public float getFacilities() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getFacilities.()F", this)).floatValue();
            }
            return facilities;
        }

        public void setFacilities(float facilities) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setFacilities.(F)V", this, new Float(facilities));
            } else {
                this.facilities = facilities;
            }
        }

        public float getCleanliness() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCleanliness.()F", this)).floatValue();
            }
            return cleanliness;
        }

        public void setCleanliness(float cleanliness) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setCleanliness.(F)V", this, new Float(cleanliness));
            } else {
                this.cleanliness = cleanliness;
            }
        }

        public float getOverall() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getOverall.()F", this)).floatValue();
            }
            return overall;
        }

        public void setOverall(float overall) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setOverall.(F)V", this, new Float(overall));
            } else {
                this.overall = overall;
            }
        }

        public float getServices() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getServices.()F", this)).floatValue();
            }
            return services;
        }

        public void setServices(float services) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setServices.(F)V", this, new Float(services));
            } else {
                this.services = services;
            }
        }

        /**
         * Nothing ties this count to recommendedCount or pictureCommentCount; a caller can store a
         * total smaller than either part.
         */
        public int getTotalCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getTotalCount.()I", this)).intValue();
            }
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setTotalCount.(I)V", this, new Integer(totalCount));
            } else {
                this.totalCount = totalCount;
            }
        }

        public String getUserName() {
            FlashChange change = $flashChange;
            if (change != null) {
                // The dispatch result is cast straight to String, so a dispatcher returning
                // another type fails here with ClassCastException rather than later.
                return (String) change._access$dispatch("getUserName.()Ljava/lang/String;", this);
            }
            return userName;
        }

        public void setUserName(String userName) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserName.(Ljava/lang/String;)V", this, userName);
            } else {
                this.userName = userName;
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

        /**
         * Returns the stored Date object itself; because Date is mutable, changing the returned
         * object changes this summary too.
         */
        public Date getCheckInDate() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Date) change._access$dispatch("getCheckInDate.()Ljava/util/Date;", this);
            }
            return checkInDate;
        }

        public void setCheckInDate(Date checkInDate) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setCheckInDate.(Ljava/util/Date;)V", this, checkInDate);
            } else {
                this.checkInDate = checkInDate;
            }
        }

        public String getScoreTitle() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getScoreTitle.()Ljava/lang/String;", this);
            }
            return scoreTitle;
        }

        public void setScoreTitle(String scoreTitle) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setScoreTitle.(Ljava/lang/String;)V", this, scoreTitle);
            } else {
                this.scoreTitle = scoreTitle;
            }
        }

        public String getUserPicture() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getUserPicture.()Ljava/lang/String;", this);
            }
            return userPicture;
        }

        public void setUserPicture(String userPicture) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserPicture.(Ljava/lang/String;)V", this, userPicture);
            } else {
                this.userPicture = userPicture;
            }
        }

        public CommentTrend getCommentTrend() {
            FlashChange change = $flashChange;
            if (change != null) {
                // The descriptor uses the JVM form L<slash-separated class>; for the reference
                // type; it must match exactly what the dispatcher expects or the call will not
                // resolve to this accessor.
                return (CommentTrend) change._access$dispatch("getCommentTrend.()Lcom/syvero/hotel/model/CommentTrend;",
                        this);
            }
            return commentTrend;
        }

        public void setCommentTrend(CommentTrend commentTrend) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setCommentTrend.(Lcom/syvero/hotel/model/CommentTrend;)V", this, commentTrend);
            } else {
                this.commentTrend = commentTrend;
            }
        }
    }

    /**
     * Personal profile record for the landlord, stored mostly as strings with no parsing, so
     * birthday or city arrive and leave in whatever format the producer used. Like the summary
     * class, it is an inner class needing an enclosing model to construct.
     */
    public class C2CInfo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        /**
         * Public, unlike the outer class's; the specific value must stay unchanged for stored
         * serialized C2CInfo objects to remain readable.
         */
        public static final long serialVersionUID = -1671769356579591097L;
        private String birthday;
        private String city;
        private String education;
        private String gender;
        private String hobbies;
        private String horoscope;
        /**
         * The is-prefixed fields get bean accessors named isRealNameVerified and
         * setRealNameVerified, so bean-based tools see a property named realNameVerified, not
         * isRealNameVerified.
         */
        private boolean isRealNameVerified;
        private boolean isSesameCreditVerified;
        private String job;
        private Date verifyDate;
        /**
         * Plain int with no range; the value is stored and returned unchanged on the direct path.
         */
        private int zmCredit;

        /**
         * Leaves all strings and verifyDate null, both flags false and zmCredit 0.
         */
        public C2CInfo() {
        }

        public String getBirthday() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getBirthday.()Ljava/lang/String;", this);
            }
            return birthday;
        }

        public void setBirthday(String birthday) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setBirthday.(Ljava/lang/String;)V", this, birthday);
            } else {
                this.birthday = birthday;
            }
        }

        public String getCity() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getCity.()Ljava/lang/String;", this);
            }
            return city;
        }

        public void setCity(String city) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setCity.(Ljava/lang/String;)V", this, city);
            } else {
                this.city = city;
            }
        }

        public String getGender() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getGender.()Ljava/lang/String;", this);
            }
            return gender;
        }

        public void setGender(String gender) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setGender.(Ljava/lang/String;)V", this, gender);
            } else {
                this.gender = gender;
            }
        }

        public String getHoroscope() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getHoroscope.()Ljava/lang/String;", this);
            }
            return horoscope;
        }

        public void setHoroscope(String horoscope) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setHoroscope.(Ljava/lang/String;)V", this, horoscope);
            } else {
                this.horoscope = horoscope;
            }
        }

        /**
         * Boolean results are cast to Boolean before booleanValue, so the dispatcher must return a
         * Boolean; a null return throws NullPointerException here.
         */
        public boolean isRealNameVerified() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Boolean) change._access$dispatch("isRealNameVerified.()Z", this)).booleanValue();
            }
            return isRealNameVerified;
        }

        /**
         * Writes the isRealNameVerified field without this-qualification, since the parameter name
         * differs; on the dispatch path the flag is boxed and the field is left untouched.
         */
        public void setRealNameVerified(boolean realNameVerified) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setRealNameVerified.(Z)V", this, new Boolean(realNameVerified));
            } else {
                isRealNameVerified = realNameVerified;
            }
        }

        public boolean isSesameCreditVerified() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Boolean) change._access$dispatch("isSesameCreditVerified.()Z", this)).booleanValue();
            }
            return isSesameCreditVerified;
        }

        public void setSesameCreditVerified(boolean sesameCreditVerified) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setSesameCreditVerified.(Z)V", this, new Boolean(sesameCreditVerified));
            } else {
                isSesameCreditVerified = sesameCreditVerified;
            }
        }

        public String getEducation() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getEducation.()Ljava/lang/String;", this);
            }
            return education;
        }

        public void setEducation(String education) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setEducation.(Ljava/lang/String;)V", this, education);
            } else {
                this.education = education;
            }
        }

        public String getJob() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getJob.()Ljava/lang/String;", this);
            }
            return job;
        }

        public void setJob(String job) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setJob.(Ljava/lang/String;)V", this, job);
            } else {
                this.job = job;
            }
        }

        public String getHobbies() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getHobbies.()Ljava/lang/String;", this);
            }
            return hobbies;
        }

        public void setHobbies(String hobbies) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setHobbies.(Ljava/lang/String;)V", this, hobbies);
            } else {
                this.hobbies = hobbies;
            }
        }

        /**
         * Hands back the stored mutable Date, the same as the summary's check-in date, so callers
         * should copy it before changing it.
         */
        public Date getVerifyDate() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Date) change._access$dispatch("getVerifyDate.()Ljava/util/Date;", this);
            }
            return verifyDate;
        }

        public void setVerifyDate(Date verifyDate) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setVerifyDate.(Ljava/util/Date;)V", this, verifyDate);
            } else {
                this.verifyDate = verifyDate;
            }
        }

        /**
         * Unboxed through Number.intValue, so an integral box of any width is accepted from the
         * dispatcher and narrowed to int.
         */
        public int getZmCredit() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getZmCredit.()I", this)).intValue();
            }
            return zmCredit;
        }

        public void setZmCredit(int zmCredit) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setZmCredit.(I)V", this, new Integer(zmCredit));
            } else {
                this.zmCredit = zmCredit;
            }
        }
    }

    /**
     * All outer fields start at their Java defaults, including null c2cInfo, commentSummary,
     * introductions and units, so getters can return null until populated.
     */
    public LandlordDetailModel() {
    }

    /**
     * The descriptor string is passed exactly as written and must equal the key the dispatcher
     * uses; the result is then cast to ShareSetting.
     */
    public ShareSetting getShareSetting() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ShareSetting) change._access$dispatch("getShareSetting.()Lali;", this);
        }
        return shareSetting;
    }

    public void setShareSetting(ShareSetting shareSetting) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setShareSetting.(Lali;)V", this, shareSetting);
        } else {
            this.shareSetting = shareSetting;
        }
    }

    /**
     * businessType and businessTypeName are set independently; nothing here keeps the name
     * consistent with the number.
     */
    public int getBusinessType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getBusinessType.()I", this)).intValue();
        }
        return businessType;
    }

    public void setBusinessType(int businessType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBusinessType.(I)V", this, new Integer(businessType));
        } else {
            this.businessType = businessType;
        }
    }

    /**
     * Same String dispatch pattern: the getter casts the result, and the setter passes the
     * reference through without boxing.
     */
    public String getWelcome() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getWelcome.()Ljava/lang/String;", this);
        }
        return welcome;
    }

    public void setWelcome(String welcome) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setWelcome.(Ljava/lang/String;)V", this, welcome);
        } else {
            this.welcome = welcome;
        }
    }

    /**
     * Nested classes appear in descriptors under their binary name with $ between outer and inner,
     * for example LandlordDetailModel$C2CInfo, which is why the string differs from the source
     * spelling.
     */
    public C2CInfo getC2cInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (C2CInfo) change._access$dispatch("getC2cInfo.()Lcom/syvero/hotel/business/product/model/LandlordDetailModel$C2CInfo;",
                    this);
        }
        return c2cInfo;
    }

    /**
     * Accepts any C2CInfo, including one created through a different LandlordDetailModel; the
     * stored object keeps pointing to its own creator, not to this model.
     */
    public void setC2cInfo(C2CInfo c2cInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setC2cInfo.(Lcom/syvero/hotel/business/product/model/LandlordDetailModel$C2CInfo;)V",
                    this, c2cInfo);
        } else {
            this.c2cInfo = c2cInfo;
        }
    }

    /**
     * unitId and unitName form a separate single-unit pair; they are not checked against the units
     * list or unitCount.
     */
    public int getUnitId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getUnitId.()I", this)).intValue();
        }
        return unitId;
    }

    public void setUnitId(int unitId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitId.(I)V", this, new Integer(unitId));
        } else {
            this.unitId = unitId;
        }
    }

    public String getUnitName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUnitName.()Ljava/lang/String;", this);
        }
        return unitName;
    }

    public void setUnitName(String unitName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitName.(Ljava/lang/String;)V", this, unitName);
        } else {
            this.unitName = unitName;
        }
    }

    public int getCityId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCityId.()I", this)).intValue();
        }
        return cityId;
    }

    public void setCityId(int cityId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCityId.(I)V", this, new Integer(cityId));
        } else {
            this.cityId = cityId;
        }
    }

    public String getCityName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCityName.()Ljava/lang/String;", this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCityName.(Ljava/lang/String;)V", this, cityName);
        } else {
            this.cityName = cityName;
        }
    }

    /**
     * Returns the stored summary object itself, so changes made through its setters show up here
     * without calling setCommentSummary again.
     */
    public MerchantCommentSummary getCommentSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MerchantCommentSummary) change._access$dispatch("getCommentSummary.()Lcom/syvero/hotel/business/product/model/LandlordDetailModel$MerchantCommentSummary;",
                    this);
        }
        return commentSummary;
    }

    /**
     * Passing null clears the summary on the direct path; getCommentSummary then returns null.
     */
    public void setCommentSummary(MerchantCommentSummary commentSummary) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCommentSummary.(Lcom/syvero/hotel/business/product/model/LandlordDetailModel$MerchantCommentSummary;)V",
                    this, commentSummary);
        } else {
            this.commentSummary = commentSummary;
        }
    }

    public String getDefaultPicture() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDefaultPicture.()Ljava/lang/String;", this);
        }
        return defaultPicture;
    }

    public void setDefaultPicture(String defaultPicture) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDefaultPicture.(Ljava/lang/String;)V", this, defaultPicture);
        } else {
            this.defaultPicture = defaultPicture;
        }
    }

    public String getDescription() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDescription.()Ljava/lang/String;", this);
        }
        return description;
    }

    public void setDescription(String description) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDescription.(Ljava/lang/String;)V", this, description);
        } else {
            this.description = description;
        }
    }

    /**
     * hotelId and hotelName are independent fields; setting one never updates the other.
     */
    public int getHotelId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getHotelId.()I", this)).intValue();
        }
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHotelId.(I)V", this, new Integer(hotelId));
        } else {
            this.hotelId = hotelId;
        }
    }

    public String getHotelName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getHotelName.()Ljava/lang/String;", this);
        }
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHotelName.(Ljava/lang/String;)V", this, hotelName);
        } else {
            this.hotelName = hotelName;
        }
    }

    /**
     * The getter and its setter are separated in this class (the setter sits after
     * setOrderDealRate), but both follow the same Boolean box and unbox pattern.
     */
    public boolean isSweetomeHotel() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isSweetomeHotel.()Z", this)).booleanValue();
        }
        return isSweetomeHotel;
    }

    public String getBusinessTypeName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getBusinessTypeName.()Ljava/lang/String;", this);
        }
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBusinessTypeName.(Ljava/lang/String;)V", this, businessTypeName);
        } else {
            this.businessTypeName = businessTypeName;
        }
    }

    /**
     * Stored as an int, so on the direct path only whole values exist; a dispatched 12.6 comes
     * back as 12.
     */
    public int getAvgOrderDealMinuteSpan() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getAvgOrderDealMinuteSpan.()I", this)).intValue();
        }
        return avgOrderDealMinuteSpan;
    }

    public void setAvgOrderDealMinuteSpan(int avgOrderDealMinuteSpan) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAvgOrderDealMinuteSpan.(I)V", this, new Integer(avgOrderDealMinuteSpan));
        } else {
            this.avgOrderDealMinuteSpan = avgOrderDealMinuteSpan;
        }
    }

    /**
     * The raw List cast carries no element check, so a list holding non-String items passes here
     * and fails only when an element is read as a String.
     */
    public List<String> getIntroductions() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getIntroductions.()Ljava/util/List;", this);
        }
        return introductions;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
     * list are visible through getIntroductions.
     */
    public void setIntroductions(List<String> introductions) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIntroductions.(Ljava/util/List;)V", this, introductions);
        } else {
            this.introductions = introductions;
        }
    }

    /**
     * Boxed Float on the setter side and floatValue on the getter side; a Double 0.875 from the
     * dispatcher becomes 0.875f.
     */
    public float getMessageReplyRate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMessageReplyRate.()F", this)).floatValue();
        }
        return messageReplyRate;
    }

    public void setMessageReplyRate(float messageReplyRate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMessageReplyRate.(F)V", this, new Float(messageReplyRate));
        } else {
            this.messageReplyRate = messageReplyRate;
        }
    }

    /**
     * Same float pattern as messageReplyRate; no rule links the two rates or bounds either one.
     */
    public float getOrderDealRate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getOrderDealRate.()F", this)).floatValue();
        }
        return orderDealRate;
    }

    public void setOrderDealRate(float orderDealRate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOrderDealRate.(F)V", this, new Float(orderDealRate));
        } else {
            this.orderDealRate = orderDealRate;
        }
    }

    /**
     * Assigns the isSweetomeHotel field directly, with the parameter spelled without the prefix;
     * the bean property name is sweetomeHotel.
     */
    public void setSweetomeHotel(boolean sweetomeHotel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSweetomeHotel.(Z)V", this, new Boolean(sweetomeHotel));
        } else {
            isSweetomeHotel = sweetomeHotel;
        }
    }

    /**
     * Stored exactly as given; no format or null check is applied.
     */
    public String getLogoUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLogoUrl.()Ljava/lang/String;", this);
        }
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLogoUrl.(Ljava/lang/String;)V", this, logoUrl);
        } else {
            this.logoUrl = logoUrl;
        }
    }

    public String getSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSummary.()Ljava/lang/String;", this);
        }
        return summary;
    }

    public void setSummary(String summary) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSummary.(Ljava/lang/String;)V", this, summary);
        } else {
            this.summary = summary;
        }
    }

    /**
     * A separate counter, not computed from units; for example it can hold 5 while units has 2
     * entries or is null.
     */
    public int getUnitCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getUnitCount.()I", this)).intValue();
        }
        return unitCount;
    }

    public void setUnitCount(int unitCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitCount.(I)V", this, new Integer(unitCount));
        } else {
            this.unitCount = unitCount;
        }
    }

    /**
     * The raw LinkedList cast on the dispatch path is unchecked, so element types are only
     * enforced when elements are read.
     */
    public LinkedList<unitBrief> getUnits() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LinkedList) change._access$dispatch("getUnits.()Ljava/util/LinkedList;", this);
        }
        return units;
    }

    /**
     * Stores the caller's LinkedList reference, so additions the caller makes afterwards appear in
     * getUnits and in the serialized form.
     */
    public void setUnits(LinkedList<unitBrief> units) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnits.(Ljava/util/LinkedList;)V", this, units);
        } else {
            this.units = units;
        }
    }

    /**
     * Same String pattern as the other text fields: dispatch, or return the stored reference.
     */
    public String getPageTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPageTitle.()Ljava/lang/String;", this);
        }
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPageTitle.(Ljava/lang/String;)V", this, pageTitle);
        } else {
            this.pageTitle = pageTitle;
        }
    }

    /**
     * Returns the raw int; callers compare it with IS_GREAT, so a stored 2 or -1 is simply not
     * equal to 1.
     */
    public int getIsGreat() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getIsGreat.()I", this)).intValue();
        }
        return isGreat;
    }

    /**
     * Any int is accepted and stored unchanged; nothing restricts it to 0 or 1.
     */
    public void setIsGreat(int isGreat) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIsGreat.(I)V", this, new Integer(isGreat));
        } else {
            this.isGreat = isGreat;
        }
    }

    /**
     * Static, so it reads the outer class's $flashChange and never the nested classes' fields.
     */
    public static long getSerialVersionUID() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Called with no receiver argument, since there is no instance in a static method; the
            // result is unboxed via longValue.
            return ((Number) change._access$dispatch("getSerialVersionUID.()J")).longValue();
        }
        // Returns the literal 1L rather than reading serialVersionUID, so if that constant changes
        // this must be updated to match.
        return 1L;
    }
}
