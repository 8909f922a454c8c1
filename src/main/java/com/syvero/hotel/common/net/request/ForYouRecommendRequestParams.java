/*
 * Describes a getrecommendlandmark request: the constructor creates a Params holding the city id,
 * an overseas flag and the keyword suggestion from the search input, and getEnumType names the
 * request type unless the static FlashChange hook is set and answers instead.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.KeywordSearchSuggest;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class ForYouRecommendRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5957326012975127833L;
    public Params parameter;

    public ForYouRecommendRequestParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.getrecommendlandmark;
        }
    }

    /**
     * Params is an inner class, so each instance keeps a hidden reference to the
     * ForYouRecommendRequestParams that built it; suggest stays null and cityId 0 until set.
     */
    public class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5361793757149001250L;

        /**
         * 城市ID
         */
        public int cityId;
        /**
         * 是否是海外
         */
        public boolean overseas;
        /**
         * 检索关键词的输入
         */
        public KeywordSearchSuggest suggest;
    }
}
