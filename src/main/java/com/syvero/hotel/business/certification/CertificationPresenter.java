/*
 * Handles the two real-name certification requests: one fetches the saved identity details and one
 * saves new ones. Each outcome goes to the attached CertificationView. Each request method fills
 * its params object and makes a Gson TypeToken for the expected response. It then builds a
 * RequestConfig with headers from RequestHeaderBuilder and a URL from ApiHelper, and passes an
 * anonymous NetCallback to create. Every callback first reads the view inherited from
 * BasePresenter and returns if it is null, so a response that arrives with no view attached causes
 * no UI call.
 */
package com.syvero.hotel.business.certification;

import android.content.Context;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BasePresenter;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoRequestParams;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoResponse;
import com.syvero.hotel.business.certification.model.SaveRealNameIdentifyRequestParams;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;

public class CertificationPresenter extends BasePresenter<CertificationPresenter.CertificationView> {

    public CertificationPresenter(Context context) {
        super(context);
    }

    /**
     * Fetches the stored identity details using default, unfilled request params. The result
     * reaches the view through getRealnameIdentifyInfoSucceed, and a network error reaches it
     * through getRealnameIdentifyInfoFailed.
     */
    public void getRealNameIdentifyInfo() {
        RealNameIdentifyInfoRequestParams params = new RealNameIdentifyInfoRequestParams();
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the network
        // layer knows to deserialize into RealNameIdentifyInfoResponse.
        Type type = new TypeToken<RealNameIdentifyInfoResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getrealnameidentifyinfo))
                .setParams(params)
                .setResponseType(type)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object additional) {
                        if (view == null) {
                            return;
                        }
                        // A null result is still reported as a success, with a null model, rather
                        // than as a failure.
                        if (result != null) {
                            if (result instanceof RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel) {
                                RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel model = (RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel) result;
                                view.getRealnameIdentifyInfoSucceed(model);
                            }
                        } else {
                            view.getRealnameIdentifyInfoSucceed(null);
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object additional) {
                        if (view == null) {
                            return;
                        }
                        view.getRealnameIdentifyInfoFailed(tjError);
                    }
                });
    }

    /**
     * Saves the certification details by copying all six arguments into params.parameter
     * unchanged, with no checks here. The server's Boolean answer goes to
     * saveRealNameIdentifyInfoSucceed, and a network error goes to saveRealNameIdentifyInfoFailed.
     */
    public void saveRealNameIdentifyInfo(int flagCertificationType, String name, String number, String surName, String givenName,
                                         String contactId) {
        SaveRealNameIdentifyRequestParams params = new SaveRealNameIdentifyRequestParams();
        params.parameter.flagCertificationType = flagCertificationType;
        params.parameter.name = name;
        params.parameter.number = number;
        params.parameter.surName = surName;
        params.parameter.givenName = givenName;
        params.parameter.contactId = contactId;
        // The save response is declared as SimpleResponse, but the callback below passes only a
        // Boolean result on to the view.
        Type type = new TypeToken<SimpleResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.saverealnameidentifyinfo))
                .setParams(params)
                .setResponseType(type)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object additional) {
                        if (view == null) {
                            return;
                        }
                        if (result instanceof Boolean) {
                            view.saveRealNameIdentifyInfoSucceed((Boolean) result);
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object additional) {
                        if (view == null) {
                            return;
                        }
                        view.saveRealNameIdentifyInfoFailed(tjError);
                    }
                });
    }

    @Override
    public void release() {

    }

    /**
     * Callbacks the presenter invokes, with one success method and one failure method for each
     * request. Failures pass on the network layer's TJError unchanged.
     */
    public interface CertificationView extends PresenterView {
        void getRealnameIdentifyInfoSucceed(RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel model);

        void getRealnameIdentifyInfoFailed(TJError tjError);

        void saveRealNameIdentifyInfoSucceed(boolean result);

        void saveRealNameIdentifyInfoFailed(TJError tjError);
    }
}
