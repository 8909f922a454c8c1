/*
 * Request parameters for fetching the details of one leaderboard, identified by the string
 * parameter.leaderboardDetailID. getEnumType reports GetLeaderboardDetail unless the static
 * $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取某一个榜单详情
 */
public class RankingDetailRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2805730926600279292L;

    public RankingDetailRequestParams() {

    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7213319949892174008L;
        /**
         * A string ID, null until set.
         */
        public String leaderboardDetailID;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.GetLeaderboardDetail;
    }

    public Params parameter = new Params();
}
