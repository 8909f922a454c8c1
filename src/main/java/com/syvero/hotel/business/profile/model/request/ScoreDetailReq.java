/*
 * Builds the parameters for the GetIntegration request type, with paging values kept in a static
 * nested content class.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class ScoreDetailReq extends AbsSyveRoRequestParams implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7762182505771971865L;
    public ScoreDetailReqContent parameter;

    public ScoreDetailReq() {
        // init() from the base class runs before parameter is assigned, so parameter is still null
        // while it runs.
        init();
        this.parameter = new ScoreDetailReqContent();
    }

    @Override // com.syvero.hotel.common.net.request.AbsSyveRoRequestParams
    public EnumRequestType getEnumType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.GetIntegration;
    }

    /**
     * Static nested, so it can be created without a ScoreDetailReq instance.
     */
    public static class ScoreDetailReqContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5762399009884399723L;
        /**
         * With these defaults, a new request asks for page index 0 with 10 rows per page.
         */
        public int pageIndex = 0;
        public int pageSize = 10;

        public ScoreDetailReqContent() {
        }
    }
}
