/*
 * Request parameters for keyword search suggestions. Unlike the other requests, the constructor
 * builds parameter itself from a query, a city ID and a SourceType. It stores the enum's int code
 * rather than the enum. getEnumType reports KeywordSearchSuggestold unless the static $flashChange
 * hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class KeywordSearchSuggestOldRequestParam extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1333731124568736775L;

    /**
     * sourceType must be non-null because its value is read here; for example,
     * SourceType.GuessULike is stored as sourceCode 4.
     */
    public KeywordSearchSuggestOldRequestParam(String query, int cityId, SourceType sourceType) {
        parameter = new Parameter(query, cityId, sourceType.value);
    }

    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8216287850876055300L;

        public String keyword;
        public int cityId;
        public int sourceCode;

        public Parameter(String keyword, int cityId, int sourceCode) {
            this.keyword = keyword;
            this.cityId = cityId;
            this.sourceCode = sourceCode;
        }

    }

    /**
     * Assigned only by the constructor, and no no-arg constructor exists, so every instance starts
     * with a Parameter.
     */
    public Parameter parameter;

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.KeywordSearchSuggestold;

    }

    /**
     * Each constant carries a fixed int code from 1 to 8, and the constructor stores that code.
     * Reordering the constants leaves the codes unchanged, but editing a number changes what is
     * stored.
     */
    public enum SourceType {
        Home(1),
        UnitList_Mainland(2),
        UnitList_Oversea(3),
        GuessULike(4),
        GuessULikeOversea(5),
        UnitList_city(6),
        /**
         * 国内新版列表页搜索
         */
        App_UnitListV2_Mainland(7),
        /**
         * 海外列表页新版搜索
         */
        App_UnitListV2_Oversea(8);

        public static transient volatile FlashChange $flashChange;

        /**
         * Set once per constant by the enum constructor below.
         */
        public int value;

        SourceType(int i) {
            value = i;
        }
    }

}
