/*
 * Request parameters for a paged query of order comments. It carries a comment ID and status, the
 * order ID, paging, a sort type and an isWW flag, and getEnumType reports GetOrderComment unless
 * the $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetOrderCommentParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7299621233556268291L;
    /**
     * Created together with the request, so callers set only the fields they need.
     */
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.GetOrderComment;
    }

    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8554157393101510029L;
        public int commentID;
        public int commentStatus;
        public long orderID;
        public int pageIndex;
        public int pageSize;
        public int sortType;
        /**
         * Written out explicitly as 0; commentID, commentStatus, orderID, the paging fields and
         * sortType also start at 0 by Java default.
         */
        public int isWW = 0;

        public Parameter() {
        }
    }
}
