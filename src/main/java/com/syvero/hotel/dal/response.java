package com.syvero.hotel.dal;

import com.google.gson.JsonElement;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.OrderSummaryInfo;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;
import com.syvero.hotel.model.UnitNavigation;
import com.syvero.hotel.model.UpgradeInfo;
import com.syvero.hotel.model.UserSummaryInfo;
import com.syvero.lib.model.UserInfo;

import unnamed.JsonUtils;

/**
 * A TMSV function reply: errorCode 0 is success; subclasses add their content. Its listeners take
 * the whole reply, so the reply is its own content.
 */
public class response extends com.syvero.base.net.BaseResponse {
    @Override
    public Object getContent() {
        return this;
    }

    /**
     * Parses a reply body with the lib's parser and reads its content as the class the request
     * type answers with (see contentClass); a type with no class keeps the raw JSON element.
     */
    public static responseModel Get(String json, EnumRequestType type) {
        com.syvero.lib.dal.responseModel parsed = com.syvero.lib.dal.response.Get(json, com.syvero.lib.dal.EnumRequestType.None);
        responseModel model = new responseModel();
        model.errorCode = parsed.errorCode;
        model.errorMessage = parsed.errorMessage;
        model.monitorcode = parsed.monitorcode;
        model.host = parsed.host;
        model.content = parsed.content;
        Class<?> contentClass = contentClass(type);
        if (contentClass != null && parsed.content instanceof JsonElement) {
            model.content = JsonUtils.gson().fromJson((JsonElement) parsed.content, contentClass);
        }
        return model;
    }

    /**
     * The content class of a request type: a few named here, else the type of the content field
     * of the reply class named after the type (TypeResponse: in this package or nested here, in
     * hotel.model, in common.net.response).
     */
    private static Class<?> contentClass(EnumRequestType type) {
        if (type == null) {
            return null;
        }
        switch (type.name()) {
            case "GetUserInfo":
            case "UpdateUserInfo":
                return UserInfo.class;
            case "GetUpgradeInfo":
                return UpgradeInfo.class;
            case "SubmitGetOrderComment":
                return SubmitOrderCommentModelContent.class;
            case "GetOnlineBankList":
                return contentOf(GetUPayBankListResponse.class);
            case "GetCustomerAccount":
                return contentOf(CetCustomerAccountResponse.class);
            case "SearchLocation":
                return contentOf(SearchLandmarkResponse.class);
            case "CheckPrepayCard":
                return contentOf(CheckPrepaycardResponse.class);
            case "GetUnitNavigation":
                return UnitNavigation.class;
            case "GetSaleProduct":
                return contentOf("com.syvero.hotel.model.SaleProductResponse");
            default:
                break;
        }
        for (String name : new String[]{"com.syvero.hotel.dal." + type.name() + "Response",
                "com.syvero.hotel.dal.response$" + type.name() + "Response",
                "com.syvero.hotel.model." + type.name() + "Response",
                "com.syvero.hotel.common.net.response." + type.name() + "Response"}) {
            Class<?> contentClass = contentOf(name);
            if (contentClass != null) {
                return contentClass;
            }
        }
        return null;
    }

    private static Class<?> contentOf(String replyClassName) {
        try {
            return contentOf(Class.forName(replyClassName));
        } catch (ClassNotFoundException e) {
            // no reply class under this name
            return null;
        }
    }

    private static Class<?> contentOf(Class<?> replyClass) {
        try {
            return replyClass.getDeclaredField("content").getType();
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public static class GetUserSummaryInfoResponse extends response {
        public UserSummaryContent content;
    }

    public static class UserSummaryContent {
        public UserSummaryInfo userSummary;
    }

    public static class GetOrderSummaryInfoResponse extends response {
        public OrderSummaryInfo content;
    }

    public static class GetCustomerCardInfoResponse extends response {
        public CustomerCardInfo content;
    }
}
