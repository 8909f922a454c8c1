package com.syvero.hotel.dal;

import com.syvero.base.util.JsonUtils2;

/**
 * A request to the TMSV function API: its type picks the function URL, and the request itself as
 * JSON (the type and the subclass's parameter) is the body.
 */
public class request {
    public EnumRequestType type;

    public request() {
    }

    public request(EnumRequestType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return JsonUtils2.toJson(this);
    }

    /** The villa channel's themes (GetVillaChannelThemeList) for the given config version. */
    public static request getVillaChannelThemeListRequest(String version) {
        return new VillaChannelThemeListRequest(version);
    }

    /** The banks the UnionPay (UPay) online payment can pay from. */
    public static request getUPayOnlineBankList() {
        return new request(EnumRequestType.GetOnlineBankList);
    }

    /** The housekeeper tips of the signed-in user's orders (GetOrderTips); the user is known from the request headers. */
    public static request getOrderTipsRequest(com.syvero.hotel.model.user user) {
        return new GetOrderTipsRequest();
    }
}
