/*
 * Request parameters for the articleHouseSearch request type, carrying a single search-condition
 * string inside a nested parameter object.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class ArticleHouseSearchParams extends AbsSyveRoRequestParams {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3835042944190059034L;
    /**
     * Created together with the outer object, so callers can set
     * parameter.goodHouseSearchCondition directly. The inner class is non-static, so each instance
     * is bound to its enclosing ArticleHouseSearchParams.
     */
    public SearchHouseByJsonConditionParameter parameter = new SearchHouseByJsonConditionParameter();
    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (com.syvero.hotel.dal.EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.articleHouseSearch;
    }

    public class SearchHouseByJsonConditionParameter {

        /**
         * flash change 必须的参数
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7682975017266889990L;
        public String goodHouseSearchCondition;


    }
}
