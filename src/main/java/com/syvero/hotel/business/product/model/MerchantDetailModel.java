/*
 * Holds the combined data for one hotel or merchant: city, names, texts, pictures, a comment
 * summary, a unit count and a linked list of unit briefs. It also nests a comment summary type
 * with rating scores and a total count. Every getter and setter of both types follows one pattern:
 * read the type's own static $flashChange hook, pass the call to _access$dispatch when it is set,
 * and otherwise use the field directly. The outer and inner types each declare their own hook, so
 * setting one does not redirect the other's accessors. No accessor validates input or keeps
 * related fields in step.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 商家综合Model
 */
public class MerchantDetailModel implements Serializable {
    /**
     * Shared by all instances and used only by the outer type's accessors; the nested summary type
     * reads its own separate hook.
     */
    public static transient volatile FlashChange $flashChange;
    private static final long serialVersionUID = 1L;
    /**
     * Fields start at Java defaults (0, false or null); nothing here fills them in except the
     * setters' direct path.
     */
    private int cityId;

    private String cityName;

    private MerchantCommentSummary commentSummary;

    private String defaultPicture;

    private String description;

    private int hotelId;

    private String hotelName;

    /**
     * With the accessor pair isSweetomeHotel and setSweetomeHotel, bean-style tools see the
     * property as "sweetomeHotel", not "isSweetomeHotel".
     */
    private boolean isSweetomeHotel;

    private String logoUrl;

    private String summary;

    /**
     * Stored on its own and not derived from units: setUnits leaves unitCount as it was, so the
     * two can disagree unless callers set both.
     */
    private int unitCount;

    /**
     * Declared as LinkedList rather than List, so a setter call needs that exact class and the
     * dispatch descriptor names java/util/LinkedList.
     */
    private LinkedList<unitBrief> units;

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

    public MerchantCommentSummary getCommentSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor uses the binary name with "$" for the nested type, as the JVM names
            // nested classes, so renaming or moving the nested type would change this string.
            return (MerchantCommentSummary) change
                    ._access$dispatch("getCommentSummary.()Lcom/syvero/hotel/business/product/model/MerchantDetailModel$MerchantCommentSummary;", this);
        }
        return commentSummary;
    }

    public void setCommentSummary(MerchantCommentSummary commentSummary) {
        FlashChange change = $flashChange;
        if (change != null) {
            // When the hook is set, the summary goes only to the dispatch call and commentSummary
            // keeps its earlier value.
            change._access$dispatch(
                    "setCommentSummary.(Lcom/syvero/hotel/business/product/model/MerchantDetailModel$MerchantCommentSummary;)V", this, commentSummary);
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

    public boolean isSweetomeHotel() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The result must be a Boolean; a null or non-Boolean result from the hook fails here
            // with an exception.
            return ((Boolean) change._access$dispatch("isSweetomeHotel.()Z", this)).booleanValue();
        }
        return isSweetomeHotel;
    }

    public void setSweetomeHotel(boolean isSweetomeHotel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSweetomeHotel.(Z)V", this, new Boolean(isSweetomeHotel));
        } else {
            // Uses this. because the parameter has the same name as the field and would otherwise
            // hide it.
            this.isSweetomeHotel = isSweetomeHotel;
        }
    }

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

    public int getUnitCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Returns only the stored count, never units.size(); with no setUnitCount call on the
            // direct path it stays 0 even when units has entries.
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

    public LinkedList<unitBrief> getUnits() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The cast is unchecked for the element type, so a list of other elements only fails
            // when an element is read as unitBrief.
            return (LinkedList<unitBrief>) change._access$dispatch("getUnits.()Ljava/util/LinkedList;", this);
        }
        return units;
    }

    public void setUnits(LinkedList<unitBrief> units) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnits.(Ljava/util/LinkedList;)V", this, units);
        } else {
            // Keeps the caller's list itself, so later changes to that list through either
            // reference are shared.
            this.units = units;
        }
    }

    /**
     * 商家评价汇总
     */
    public class MerchantCommentSummary implements Serializable {
        /**
         * Separate from the outer hook, so it controls only the summary's accessors. The summary
         * type is an inner class, so each instance holds a reference to an enclosing
         * MerchantDetailModel, is created through an outer instance, and serializing a summary
         * also serializes that outer instance.
         */
        public static transient volatile FlashChange $flashChange;
        private static final long serialVersionUID = 1L;
        /**
         * cleanliness, overall and services are floats, while totalCount is an int; none is
         * checked for range when set.
         */
        private float cleanliness;

        private int commentRecommendedRate;

        private float overall;

        private int recommendedCount;

        private float services;

        private int totalCount;

        private int traffic;

        public float getCleanliness() {
            FlashChange change = $flashChange;
            if (change != null) {
                // Any Number from the hook is narrowed by floatValue, so a Double of 4.75 comes
                // back as 4.75f.
                return ((Number) change._access$dispatch("getCleanliness.()F", this)).floatValue();
            }
            return cleanliness;
        }

        public void setCleanliness(float cleanliness) {
            FlashChange change = $flashChange;
            if (change != null) {
                // The float is boxed as a Float; "(F)V" is one float argument with a void return.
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

        public int getTotalCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getTotalCount.()I", this)).intValue();
            }
            return totalCount;
        }

        /**
         * Like the other setters, it writes the field only when no hook is set; with a hook, the
         * value goes to the dispatch call instead.
         */
        public void setTotalCount(int totalCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setTotalCount.(I)V", this, new Integer(totalCount));
            } else {
                this.totalCount = totalCount;
            }
        }

    }
}
