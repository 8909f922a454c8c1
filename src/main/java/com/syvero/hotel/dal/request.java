package com.syvero.hotel.dal;

import com.syvero.base.util.JsonUtils2;

/**
 * A request to the TMSV function API: its type picks the function URL, and the request itself as
 * JSON (the type and the subclass's parameter) is the body.
 */
public class request {
    public EnumRequestType type;
    /** The signed-in user, as AbsSyveRoRequestParams sends it: the server knows the caller by its token. */
    public com.syvero.hotel.model.user user = unnamed.SessionManager.getInstance().isLoggedIn() ? unnamed.SessionManager.getInstance().getUser() : null;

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

    /** Saves one of the user's invoice delivery addresses (a new one, or the one of its id). */
    public static request saveCustomerInvoices(com.syvero.hotel.business.profile.model.DeliveryAddress address) {
        return new ParameterRequest(EnumRequestType.saveCustomerInvoices, address);
    }

    /** Saves one of the user's invoice titles. */
    public static request saveCustomerInvoicesHead(com.syvero.hotel.business.profile.model.InvoiceTitle title) {
        return new ParameterRequest(EnumRequestType.saveCustomerInvoicesHead, title);
    }

    /** The user's saved invoice delivery addresses. */
    public static request getCustomerInvoices() {
        return new request(EnumRequestType.getCustomerInvoices);
    }

    /** The user's saved invoice titles. */
    public static request getCustomerInvoicesHead() {
        return new request(EnumRequestType.getCustomerInvoicesHead);
    }

    /** Deletes the saved invoice delivery address of the id. */
    public static request deleteCustomerInvoices(int id) {
        return new ParameterRequest(EnumRequestType.deleteCustomerInvoices, java.util.Collections.singletonMap("ids", new int[]{id}));
    }

    /** Deletes the saved invoice title of the id. */
    public static request deleteCustomerInvoicesHead(int id) {
        return new ParameterRequest(EnumRequestType.deleteCustomerInvoicesHead, java.util.Collections.singletonMap("ids", new int[]{id}));
    }

    /** A request whose parameter is the given object. */
    static class ParameterRequest extends request {
        public Object parameter;

        ParameterRequest(EnumRequestType type, Object parameter) {
            super(type);
            this.parameter = parameter;
        }
    }
}
