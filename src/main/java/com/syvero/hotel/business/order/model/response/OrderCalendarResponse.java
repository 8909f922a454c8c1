/*
 * Wraps a calendar result, whose content carries a list of integers, on top of the shared response
 * base class. Both the outer and the inner class route their accessors through their own static
 * $flashChange when it is set.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.util.List;

public class OrderCalendarResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5877615291732769646L;
    /**
     * Created eagerly, so getContent does not return null on the direct path unless this public
     * field is reassigned. As an inner class instance, it keeps a reference to this outer
     * response.
     */
    public CalendarContent content = new CalendarContent();

    public class CalendarContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8899490998084765275L;
        public List<Integer> list;

        public CalendarContent() {
        }

        public List<Integer> getList() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (List) flashChange._access$dispatch("getList.()Ljava/util/List;", this) : this.list;
        }

        public void setList(List<Integer> list) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setList.(Ljava/util/List;)V", this, list);
            } else {
                this.list = list;
            }
        }
    }

    /**
     * Declared as Object, so callers must cast the result to CalendarContent to reach the list.
     */
    public Object getContent() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this) : this.content;
    }
}
