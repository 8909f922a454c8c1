package com.syvero.hotel.business.profile.dal;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.dal.request;

import unnamed.CallbackRequester;
import unnamed.CallbackTarget;

/**
 * Each method builds one request and hands it to CallbackRequester together with the caller's
 * target, job id and flags, so the reply comes back through callbackTarget tagged with jobId.
 */
public class DALManager {

    /**
     * Every call in this class goes to this one endpoint.
     */
    static final String API_URL = "https://api.example/tmsv4";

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
     * The id is passed through as given; this method does not check it.
     */
    public static void deleteCustomerInvoices(CallbackTarget callbackTarget, int jobId, int customerInvoicesID, boolean showProgressAnimation, boolean isSpring) {
        CallbackRequester.send(callbackTarget, jobId, request.deleteCustomerInvoices(customerInvoicesID), API_URL, showProgressAnimation, isSpring);
    }

    public static void deleteCustomerInvoicesHead(CallbackTarget callbackTarget, int jobId, int customerInvoicesID, boolean showProgressAnimation, boolean isSpring) {
        CallbackRequester.send(callbackTarget, jobId, request.deleteCustomerInvoicesHead(customerInvoicesID), API_URL, showProgressAnimation, isSpring);
    }

}
