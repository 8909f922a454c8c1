/*
 * Static entry points for profile invoice calls and for old chat server calls. Each invoice method
 * builds its request with request.* and sends it to API_URL through CallbackRequester. Each chat
 * method posts the caller's form values to the caller's url through RequestUtils. In both cases
 * the callback target and jobId are passed on unchanged, so the reply reaches the caller's target
 * with its own job id.
 */
package com.syvero.hotel.business.profile.dal;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.dal.request;

import org.apache.http.NameValuePair;

import java.util.List;

import unnamed.CallbackRequester;
import unnamed.CallbackTarget;
import unnamed.RequestUtils;

public class DALManager {

    /**
     * Shared base address for all six invoice methods. The chat methods do not use it and take
     * their url from the caller.
     */
    static final String API_URL = "https://api.example/tmsv4";

    /**
     * The caller's showProgressAnimation and isSpring flags are passed straight through to
     * CallbackRequester.send. The delivery address is converted to the request body by
     * request.saveCustomerInvoices.
     */
    public static void saveCustomerInvoices(CallbackTarget callbackTarget, int jobId, DeliveryAddress deliveryAddress, boolean showProgressAnimation, boolean isSpring) {
        CallbackRequester.send(callbackTarget, jobId, request.saveCustomerInvoices(deliveryAddress), API_URL, showProgressAnimation, isSpring);
    }

    public static void saveCustomerInvoicesHead(CallbackTarget callbackTarget, int jobId, InvoiceTitle invoiceTitle, boolean showProgressAnimation, boolean isSpring) {
        CallbackRequester.send(callbackTarget, jobId, request.saveCustomerInvoicesHead(invoiceTitle), API_URL, showProgressAnimation, isSpring);
    }

    public static void getCustomerInvoices(CallbackTarget callbackTarget, int jobId, boolean showProgressAnimation, boolean isSpring) {
        CallbackRequester.send(callbackTarget, jobId, request.getCustomerInvoices(), API_URL, showProgressAnimation, isSpring);
    }

    public static void getCustomerInvoicesHead(CallbackTarget callbackTarget, int jobId, boolean showProgressAnimation, boolean isSpring) {
        CallbackRequester.send(callbackTarget, jobId, request.getCustomerInvoicesHead(), API_URL, showProgressAnimation, isSpring);
    }

    /**
     * The id is passed unchanged into request.deleteCustomerInvoices. The Head variant below has
     * the same shape but calls request.deleteCustomerInvoicesHead.
     */
    public static void deleteCustomerInvoices(CallbackTarget callbackTarget, int jobId, int customerInvoicesID, boolean showProgressAnimation, boolean isSpring) {
        CallbackRequester.send(callbackTarget, jobId, request.deleteCustomerInvoices(customerInvoicesID), API_URL, showProgressAnimation, isSpring);
    }

    public static void deleteCustomerInvoicesHead(CallbackTarget callbackTarget, int jobId, int customerInvoicesID, boolean showProgressAnimation, boolean isSpring) {
        CallbackRequester.send(callbackTarget, jobId, request.deleteCustomerInvoicesHead(customerInvoicesID), API_URL, showProgressAnimation, isSpring);
    }

    /** The online state of the users (the old chat server); the values are posted as a form to the url. */
    public static void getOnlineStatus(CallbackTarget callbackTarget, int jobId, List<NameValuePair> values, String url) {
        // All four chat methods build the same form POST and send it with both trailing flags set
        // to false. Their results differ only by the url and values the caller supplies.
        RequestUtils.sendRequest(callbackTarget, jobId, RequestUtils.buildPost(url, values), false, false);
    }

    /** A page of the messages between two users (the old chat server). */
    public static void getMessages(CallbackTarget callbackTarget, int jobId, List<NameValuePair> values, String url) {
        RequestUtils.sendRequest(callbackTarget, jobId, RequestUtils.buildPost(url, values), false, false);
    }

    /** Marks one user's messages to another as read (the old chat server). */
    public static void markMessage(CallbackTarget callbackTarget, int jobId, List<NameValuePair> values, String url) {
        RequestUtils.sendRequest(callbackTarget, jobId, RequestUtils.buildPost(url, values), false, false);
    }

    /** Sends one chat message (the old chat server). */
    public static void ChatSendMessage(CallbackTarget callbackTarget, int jobId, List<NameValuePair> values, String url) {
        RequestUtils.sendRequest(callbackTarget, jobId, RequestUtils.buildPost(url, values), false, false);
    }

}
