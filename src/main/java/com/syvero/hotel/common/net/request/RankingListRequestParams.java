/*
 * Request parameters for fetching the leaderboards of the city given by parameter.cityID.
 * getEnumType reports GetLeaderboardByAddr unless the static $flashChange hook supplies the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取城市的榜单列表
 */
public class RankingListRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8422425507483995439L;

    public RankingListRequestParams() {

    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2767977396815113871L;
        /**
         * An int that defaults to 0 when the caller leaves it unset.
         */
        public int cityID;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.GetLeaderboardByAddr;
    }

    public Params parameter = new Params();
}
