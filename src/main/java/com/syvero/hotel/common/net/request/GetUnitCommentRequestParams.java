/*
 * Request parameters for listing the comments on a unit page by page. parameter holds the unit ID,
 * the page index and size, a picture-only flag and a tag filter string. getEnumType reports
 * GetUnitComment unless the static $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取单间的评论列表
 */
public class GetUnitCommentRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9012616769366272282L;

    public GetUnitCommentRequestParams() {

    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2438399105306709644L;
        public long unitID;
        /**
         * Page index and page size both default to 0, so callers set them before sending.
         */
        public int pageIndex;
        public int pageSize;
        public boolean hasPicture;

        /**
         * Null unless set; the tag filter travels as a single string.
         */
        public String tagParameter;

    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.GetUnitComment;
    }

    public Params parameter = new Params();
}
