/*
 * Holds a total count and a list of items, each item carrying a hotel id, name, logo URL, summary,
 * a tip string and a list of unitBrief entries. Every getter and setter in both classes first
 * reads its class's static $flashChange. When that field is set, the call goes to its
 * _access$dispatch with a name-plus-JVM-descriptor string and this, and the field itself is not
 * touched. Only when it is null does the accessor read or write its own field. The outer class and
 * ItemsBean each have their own $flashChange, so setting one does not reroute calls on the other.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class CollectLandlordContent implements Serializable {
    /**
     * Static, so one value is shared by all instances and is not part of the serialized form. Each
     * accessor copies it into a local once, so the null check and the dispatch use the same
     * reference even if another thread changes the volatile field in between.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Fixed so that objects written by Java serialization can still be read after the class
     * changes. Altering it makes earlier serialized data fail with InvalidClassException.
     */
    public static final long serialVersionUID = 3540927209948169924L;

    /**
     * Set independently of items, so it can differ from items.size().
     */
    private int totalCount;
    private List<ItemsBean> items;

    public int getTotalCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The dispatch result is cast to Number and unboxed, so a null result throws
            // NullPointerException here.
            return ((Number) flashChange._access$dispatch("getTotalCount.()I", this)).intValue();
        }
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The int is boxed because the dispatch takes its arguments as objects. The descriptor
            // (I)V names one int parameter and a void return.
            flashChange._access$dispatch("setTotalCount.(I)V", this, new Integer(totalCount));
        } else {
            this.totalCount = totalCount;
        }
    }

    public List<ItemsBean> getItems() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Unchecked cast: the element type is not verified here, so a wrong element type only
            // surfaces when an element is used as an ItemsBean.
            return (List<ItemsBean>) flashChange._access$dispatch("getItems.()Ljava/util/List;", this);
        }
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setItems.(Ljava/util/List;)V", this, items);
        } else {
            // Keeps the caller's list reference, so later changes the caller makes to that list
            // show through getItems.
            this.items = items;
        }
    }

    /**
     * Static nested class, so it can be created without an enclosing CollectLandlordContent.
     */
    public static class ItemsBean implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 3394845530054102397L;

        private int hotelId;
        private String hotelName;
        private String logoUrl;
        private String summary;
        private String hotHouseTip;
        /**
         * Null until setHouses runs, since no constructor assigns it.
         */
        private List<unitBrief> houses;

        public int getHotelId() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getHotelId.()I", this)).intValue();
            }
            return hotelId;
        }

        public void setHotelId(int hotelId) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHotelId.(I)V", this, new Integer(hotelId));
            } else {
                this.hotelId = hotelId;
            }
        }

        public String getHotelName() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getHotelName.()Ljava/lang/String;", this);
            }
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHotelName.(Ljava/lang/String;)V", this, hotelName);
            } else {
                this.hotelName = hotelName;
            }
        }

        public String getLogoUrl() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getLogoUrl.()Ljava/lang/String;", this);
            }
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setLogoUrl.(Ljava/lang/String;)V", this, logoUrl);
            } else {
                this.logoUrl = logoUrl;
            }
        }

        public String getSummary() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getSummary.()Ljava/lang/String;", this);
            }
            return summary;
        }

        public void setSummary(String summary) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setSummary.(Ljava/lang/String;)V", this, summary);
            } else {
                this.summary = summary;
            }
        }

        public String getHotHouseTip() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getHotHouseTip.()Ljava/lang/String;", this);
            }
            return hotHouseTip;
        }

        public void setHotHouseTip(String hotHouseTip) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHotHouseTip.(Ljava/lang/String;)V", this, hotHouseTip);
            } else {
                this.hotHouseTip = hotHouseTip;
            }
        }

        public List<unitBrief> getHouses() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (List<unitBrief>) flashChange._access$dispatch("getHouses.()Ljava/util/List;", this);
            }
            return houses;
        }

        public void setHouses(List<unitBrief> houses) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHouses.(Ljava/util/List;)V", this, houses);
            } else {
                this.houses = houses;
            }
        }
    }
}
