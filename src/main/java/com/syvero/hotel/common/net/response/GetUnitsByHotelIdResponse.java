/*
 * Holds a batch of unitBrief entries, a list of excluded unit ids, a more-results flag and a total
 * count as the content of an AbsSyveRoResponse. The response keeps one Content, which getContent
 * returns. Content's accessors read and write its fields directly, unless the Content class's own
 * $flashChange hook is set, in which case the call goes to the hook.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class GetUnitsByHotelIdResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4527058122086127951L;

    /**
     * This class has no setter for the field and does not initialise it, so getContent returns
     * null until the field is assigned.
     */
    private Content content;

    /**
     * Declared to return Content, so callers holding this class need no cast.
     */
    @Override
    public Content getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Content) change._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/GetUnitsByHotelIdResponse$Content;", new Object[]{this});
        }
        return content;
    }

    /**
     * Non-static, so every Content keeps a reference to its enclosing response, and Java
     * serialization of a Content also writes that response out.
     */
    public class Content implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -2500067485708361763L;

        /**
         * A List, so order is kept and duplicate ids are not removed.
         */
        private List<Long> excludeUnitIdSet;

        private boolean hasMore;

        /**
         * Set independently of the units list and of hasMore; nothing here derives one from
         * another.
         */
        private int totalCount;

        public List<Long> getExcludeUnitIdSet() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (List) change._access$dispatch("getExcludeUnitIdSet.()Ljava/util/List;", new Object[]{this});
            }
            return excludeUnitIdSet;
        }

        public void setExcludeUnitIdSet(List<Long> excludeUnitIdSet) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setExcludeUnitIdSet.(Ljava/util/List;)V", new Object[]{this, excludeUnitIdSet});
                return;
            }
            this.excludeUnitIdSet = excludeUnitIdSet;
        }

        public boolean isHasMore() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Boolean) change._access$dispatch("isHasMore.()Z", new Object[]{this})).booleanValue();
            }
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setHasMore.(Z)V", new Object[]{this, new Boolean(hasMore)});
                return;
            }
            this.hasMore = hasMore;
        }

        /**
         * getUnits and setUnits read and write the items field; there is no getItems here.
         */
        public List<unitBrief> getUnits() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (List) change._access$dispatch("getUnits.()Ljava/util/List;", new Object[]{this});
            }
            return items;
        }

        private List<unitBrief> items;

        public int getTotalCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getTotalCount.()I", new Object[]{this})).intValue();
            }
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setTotalCount.(I)V", new Object[]{this, new Integer(totalCount)});
                return;
            }
            this.totalCount = totalCount;
        }

        public void setUnits(List<unitBrief> items) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUnits.(Ljava/util/List;)V", new Object[]{this, items});
                return;
            }
            this.items = items;
        }

    }
}
