/*
 * Request parameters for a keyword search. parameter holds the keyword, a destination ID with a
 * flag saying whether results are bound to it, two condition-type strings, a location-search flag,
 * a count and a search source code. getEnumType reports KeywordSearch unless the static
 * $flashChange hook supplies the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 关键词搜索
 */
public class KeywordSearchParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7885532021120210911L;
    public KeywordSearchParams() {
    }


    public static class KeywordSearchParameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8906468970507904511L;
        public String keyword;
        public int desId;
        /**
         * False by default, so results are not bound to desId unless the caller sets this.
         */
        public boolean isConstrainedByDes;
        public String conditionTypes;
        public String conditionTypesWW;
        public boolean isLocationSearch;

        /**
         * The count defaults to 0 when not set.
         */
        public int count;
        /**
         * 搜索来源
         */
        public int searchSource;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.KeywordSearch;
    }

    public KeywordSearchParameter parameter = new KeywordSearchParameter();
}
