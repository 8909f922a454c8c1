/*
 * Wraps one content object for a response derived from AbsSyveRoResponse. That object holds
 * check-in and check-out date strings, a total count, a list of unitBrief items and a dbLink
 * string. The constructor fills content with an empty CollectHouseContent, so getContent is
 * non-null unless code later assigns null to the public field. Each accessor hands the call to the
 * static $flashChange's _access$dispatch when that field is set, and otherwise uses its own field.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class CollectHouseByCityIDResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1796897075882894976L;

    public CollectHouseContent content;

    /**
     * This outer instance is what the inner CollectHouseContent needs in order to be created. All
     * the inner fields start at null or 0.
     */
    public CollectHouseByCityIDResponse() {
        this.content = new CollectHouseContent();
    }

    @Override
    public Object getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the response that created it.
     */
    public class CollectHouseContent {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 2320320151569501222L;
        /**
         * Kept exactly as given; nothing here parses the dates or checks that check-out follows
         * check-in.
         */
        private String checkInDate;
        private String checkOutDate;
        /**
         * Set independently of items, so it can differ from items.size().
         */
        private int totalCount;
        private List<unitBrief> items;
        /**
         * Stored and returned unchanged; no accessor builds or reads into it.
         */
        private String dbLink;

        public String getCheckInDate() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getCheckInDate.()Ljava/lang/String;", this);
            }
            return checkInDate;
        }

        public void setCheckInDate(String checkInDate) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setCheckInDate.(Ljava/lang/String;)V", this, checkInDate);
            } else {
                this.checkInDate = checkInDate;
            }
        }

        public String getCheckOutDate() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getCheckOutDate.()Ljava/lang/String;", this);
            }
            return checkOutDate;
        }

        public void setCheckOutDate(String checkOutDate) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setCheckOutDate.(Ljava/lang/String;)V", this, checkOutDate);
            } else {
                this.checkOutDate = checkOutDate;
            }
        }

        public int getTotalCount() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getTotalCount.()I", this)).intValue();
            }
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setTotalCount.(I)V", this, new Integer(totalCount));
            } else {
                this.totalCount = totalCount;
            }
        }

        public List<unitBrief> getItems() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (List<unitBrief>) flashChange._access$dispatch("getItems.()Ljava/util/List;", this);
            }
            return items;
        }

        public void setItems(List<unitBrief> items) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setItems.(Ljava/util/List;)V", this, items);
            } else {
                this.items = items;
            }
        }

        public String getDbLink() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getDbLink.()Ljava/lang/String;", this);
            }
            return dbLink;
        }

        public void setDbLink(String dbLink) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setDbLink.(Ljava/lang/String;)V", this, dbLink);
            } else {
                this.dbLink = dbLink;
            }
        }
    }
}
