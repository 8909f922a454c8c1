/*
 * Sends four cashier and authorization requests as JSON POSTs through the shared HttpClientProxy
 * singleton. Each method picks a URL, serializes its request bean with SerializeUtils and passes
 * the JSON and the caller's callback to post2. The built-in host is used unless a non-empty
 * endpoint is given, in which case that endpoint replaces the host and the route stays the same.
 * getInstance replaces the shared config, so each call sets the content type and charset again
 * just before posting.
 */
package net.fenbenor;

import android.text.TextUtils;

import com.syvero.hotel.paylibrary.model.AuthorizeRequestBean;
import com.syvero.hotel.paylibrary.model.CashierRequestBean;
import com.syvero.hotel.paylibrary.model.QueryAuthorizeRequestBean;
import com.syvero.hotel.paylibrary.model.SubmitRequestBean;

import app.util2.SerializeUtils;
import net.melsatia.HttpCallback;

public class CashierApi {
    /**
     * Prepends the default host to a route; used only when no endpoint override is given.
     */
    private static String buildUrl(String route) {
        return "https://pay.homestay.example" + route;
    }

    /**
     * 获取cashier信息
     */
    public static void requestCashier(String endpoint, CashierRequestBean requestBean, final HttpCallback callback) {
        String url = buildUrl("/pay-cashier/api/getCashier.do");
        // A null or empty endpoint keeps the default host; any other value is joined to the route
        // as it stands, so a trailing slash on it gives two slashes before the route.
        if(!TextUtils.isEmpty(endpoint)) {
            url = endpoint + "/pay-cashier/api/getCashier.do";
        }
        // The setters must come after getInstance in this chain because getInstance resets the
        // config; the callback is reached only if a delegate has been set on the proxy.
        HttpClientProxy.getInstance()
                .setContentType("application/json")
                .setCharset("UTF-8")
                .post2(url, SerializeUtils.toJson(requestBean), callback);
    }



    /**
     * 提交支付
     */
    public static void submitPayment(String endpoint, SubmitRequestBean requestBean, final HttpCallback callback){
        String url = buildUrl("/pay-cashier/api/app/submit.do");
        if(!TextUtils.isEmpty(endpoint)) {
            url = endpoint + "/pay-cashier/api/app/submit.do";
        }
        HttpClientProxy.getInstance()
                .setContentType("application/json")
                .setCharset("UTF-8")
                .post2(url, SerializeUtils.toJson(requestBean), callback);

    }

    /**
     * 查询履约信息
     */
    public static void queryAuthorize(String endpoint, QueryAuthorizeRequestBean requestBean, final HttpCallback callback) {
        String url = buildUrl("/ch/authorize/query.htm");
        if(!TextUtils.isEmpty(endpoint)) {
            url = endpoint + "/ch/authorize/query.htm";
        }
        HttpClientProxy.getInstance()
                .setContentType("application/json")
                .setCharset("UTF-8")
                .post2(url, SerializeUtils.toJson(requestBean), callback);
    }

    /**
     * Follows the same pattern as the calls above, posting the authorization bean to the
     * /ch/authorize/wx/app.htm route.
     */
    public static void authorizeWx(String endpoint, AuthorizeRequestBean requestBean, final HttpCallback callback) {
        String url = buildUrl("/ch/authorize/wx/app.htm");
        if(!TextUtils.isEmpty(endpoint)) {
            url = endpoint + "/ch/authorize/wx/app.htm";
        }
        HttpClientProxy.getInstance()
                .setContentType("application/json")
                .setCharset("UTF-8")
                .post2(url, SerializeUtils.toJson(requestBean), callback);
    }



}
