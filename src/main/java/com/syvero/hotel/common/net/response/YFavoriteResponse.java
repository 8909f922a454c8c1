/*
 * Favorite units response whose content is an inner YFavoriteUnitsContent holding a count, a list
 * of unitBrief items and a list of unit ids. Each accessor on the inner class first checks that
 * class's own static FlashChange and forwards the call with the method descriptor and any
 * argument. Only when that dispatcher is null does the accessor read or write its private field.
 * The response's own FlashChange is a separate field and governs getContent alone.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class YFavoriteResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7069086612308120588L;

    /**
     * Non-static inner class, so each instance is bound to an enclosing YFavoriteResponse, as the
     * field initializer below provides.
     */
    public class YFavoriteUnitsContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1758528943716764507L;
        private int count;
        private List<unitBrief> items;
        private List<Long> totalHouseIdList;

        public int getCount() {
            if (null != $flashChange) {
                // The dispatcher returns an Object, so it is read as a Number and narrowed with
                // intValue to match the int return type.
                return ((Number) $flashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            return count;
        }

        public void setCount(int count) {
            if (null != $flashChange) {
                // The int argument is boxed into the dispatch arguments, and the early return
                // leaves the count field untouched.
                $flashChange._access$dispatch("setCount.(I)V", this, count);
                return;
            }
            this.count = count;
        }

        public List<unitBrief> getList() {
            if (null != $flashChange) {
                return (List<unitBrief>) $flashChange._access$dispatch("getList.()Ljava/util/List;", this);
            }
            return items;
        }

        public void setList(List<unitBrief> items) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("setList.(Ljava/util/List;)V", this, items);
                return;
            }
            this.items = items;
        }

        public List<Long> getTotalUnitIdList() {
            if (null != $flashChange) {
                return (List<Long>) $flashChange._access$dispatch("getTotalUnitIdList.()Ljava/util/List;", this);
            }
            // The getter is named for unit ids but returns totalHouseIdList; both names refer to
            // the same list.
            return totalHouseIdList;
        }

        public void setTotalUnitIdList(List<Long> totalHouseIdList) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("setTotalUnitIdList.(Ljava/util/List;)V", this, totalHouseIdList);
                return;
            }
            this.totalHouseIdList = totalHouseIdList;
        }
    }

    /**
     * Created eagerly, so getContent returns a non-null object unless content is reassigned or a
     * dispatcher is installed.
     */
    public YFavoriteUnitsContent content = new YFavoriteUnitsContent();

    @Override
    public Object getContent() {
        if (null != $flashChange) {
            return $flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }


}
