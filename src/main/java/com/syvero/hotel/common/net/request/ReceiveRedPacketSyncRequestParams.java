/*
 * Request parameters for syncing a received red packet, identified by an activity code.
 * getEnumType yields receiveredpacketsync unless the static hook is installed, in which case the
 * call is forwarded to it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class ReceiveRedPacketSyncRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1128981139374686886L;
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        // The volatile hook is read once into a local so the null check and the dispatch use the
        // same value even if another thread swaps it.
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.receiveredpacketsync;
    }

    public class Params implements Serializable
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5638124056000421079L;
        public String activityCode;

        public Params() {
        }
    }
}
