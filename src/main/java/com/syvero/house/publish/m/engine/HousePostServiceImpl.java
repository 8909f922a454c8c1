/*
 * Implements the house-publishing API calls. Every method looks up a server base address by key
 * with HostConfig.getHost ("PMS", "CRM", or "APPW" for reverse geocoding) and appends a fixed
 * path. It then adds its arguments as request parameters, sets the caller's TypeToken so the
 * response is parsed into the expected type, and attaches the instance's headers. The request runs
 * through a new HttpTask built around the caller's callback, and that task's Cancelable is
 * returned. The headers map and the tag object are fixed at construction and shared by all calls,
 * and no call depends on another having run first.
 */
package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.engine.model.HttpRequest;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseListInfo;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import java.util.Map;

import unnamed.PublishResult;
import com.syvero.publishhouse.model.response.HouseViewContent;
import com.syvero.libs.base.config.HostConfig;
import app.netcallback.RequestCallback;
import net.Cancelable;
import net.HttpTask;

/******************************************************
 * ClassName HousePostServiceImpl
 * <p>
 * Description
 * 业务_房屋发布 Api实现
 * <p>
 */
@Keep
public final class HousePostServiceImpl implements HousePostService {


    /**
     * Extra request headers handed to addHeaders on every call; left null when the one-argument
     * constructor is used.
     */
    private Map headers;
    /**
     * Passed as the tag to every NetRequestCanceller.send call, so all requests from this instance share
     * it.
     */
    private Object pageRequestTagImpl;
    /**
     * Builds a service with no headers map; the tag object goes to HttpTask.execute with each
     * request.
     */
    public HousePostServiceImpl(Object pageRequestTagImpl) {
        this.pageRequestTagImpl = pageRequestTagImpl;
    }

    /**
     * Same as the one-argument constructor but also keeps the headers map; the reference is
     * stored, not copied, so later changes to the map show in later requests.
     */
    public HousePostServiceImpl(Object pageRequestTagImpl, Map headers) {
        this.pageRequestTagImpl = pageRequestTagImpl;
        this.headers = headers;
    }


    /**
     * Saves the cancellation rule for one unit on the PMS host, sending unitGuid, isDraft,
     * cancelDiscountAfter and deadDays; the response is parsed as a PriceModel.
     */
    @Override
    public Cancelable saveHouseRefundRule(String houseUnitGuid, boolean isDraft, int deadDays, int cancelDiscountAfter, TypeToken<TJResponse<PriceModel>> typeToken, RequestCallback<TJResponse<PriceModel>> callback) {
        String serverAddress_PMS = HostConfig.getHost("PMS");
        TJRequest request = new TJRequest(serverAddress_PMS + "/v1/saveunitcancellation");
        request.addParams("unitGuid", houseUnitGuid)
                .addParams("isDraft", isDraft)
                .addParams("cancelDiscountAfter", cancelDiscountAfter)
                .addParams("deadDays", deadDays);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        // A fresh HttpTask wraps the callback on each call, so every request gets its own
        // Cancelable.
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /**
     * Pages through committed units on the CRM host. It differs from loadHouseListDraft only in
     * the path, querycommitted versus queryuncommitted, and both send pageIndex and pageSize
     * unchanged.
     */
    @Override
    public Cancelable loadHouseList(int pageIndex, int pageSize, TypeToken<TJResponse<HouseListInfo>> typeToken, RequestCallback<TJResponse<HouseListInfo>> callback) {
        String serverAddress_CRM = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/merchant-web/bcunitmgt/querycommitted");
        request.addParams("pageIndex", pageIndex)
                .addParams("pageSize", pageSize);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /**
     * Draft counterpart of loadHouseList, reading the queryuncommitted path with the same paging
     * parameters.
     */
    @Override
    public Cancelable loadHouseListDraft(int pageIndex, int pageSize, TypeToken<TJResponse<HouseListInfo>> typeToken, RequestCallback<TJResponse<HouseListInfo>> callback) {
        String serverAddress_CRM = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/merchant-web/bcunitmgt/queryuncommitted");
        request.addParams("pageIndex", pageIndex)
                .addParams("pageSize", pageSize);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }
/**
 * 编辑房屋_获取配置信息
 * @param typeToken
 * @param callback
 * @return Cancelable
 */
    @Override
    public Cancelable getConfig(TypeToken<TJResponse<ConfigContent>> typeToken, RequestCallback<TJResponse<ConfigContent>> callback) {
        // No parameters are added; the request carries only the headers.
        String serverAddress_PMS = HostConfig.getHost("PMS");
        TJRequest request = new TJRequest(serverAddress_PMS + "/v1/getconfig");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /**
     * 获取门店首页信息
     */
    @Override
    public Cancelable loadStoreHomeInfo(TypeToken<TJResponse<StoreHomeInfo>> typeToken, RequestCallback<TJResponse<StoreHomeInfo>> callback) {
        String serverAddress_PMS = HostConfig.getHost("PMS");
        TJRequest request = new TJRequest(serverAddress_PMS + "/v1/getstorehomeinfo");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }
    /**
     * Like getConfig, a parameterless PMS call; its response is parsed as a
     * UserQualificationModel.
     */
    @Override
    public Cancelable checkFirstHouse(TypeToken<TJResponse<UserQualificationModel>> typeToken,
                                            RequestCallback<TJResponse<UserQualificationModel>> callback) {
        String serverAddress_PMS = HostConfig.getHost("PMS");
        TJRequest request = new TJRequest(serverAddress_PMS + "/v1/checkfirsthouse");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /**
     * Unlike the other calls, this builds a plain HttpRequest against the APPW host and expects a
     * bare ReverseGeoResponse rather than one wrapped in TJResponse.
     */
    @Override
    public Cancelable findAddressByPosition(double latitude, double longtitude,  TypeToken<ReverseGeoResponse> typeToken, RequestCallback<ReverseGeoResponse> callback) {
        String serverAddress_APPW = HostConfig.getHost("APPW");
        // Coordinates enter the query string by string concatenation, so latitude 31.2 and
        // longtitude 121.5 give ReverseGeo?lat=31.2&lon=121.5&type=0. Java prints very small or
        // very large doubles in exponent form, such as 1.0E-4.
        HttpRequest request = new HttpRequest(serverAddress_APPW + "/geo/ReverseGeo?" +
                "lat="+latitude+
        "&lon="+longtitude+
        "&type=0");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /*
     * 加载房屋所有信息
     *
     * @param unitId 房屋ID
     */
    @Override
    public Cancelable queryHouseDetails(String unitId, TypeToken<TJResponse<HouseDetail>> typeToken, RequestCallback<TJResponse<HouseDetail>> callback) {
        // The unit id is sent as houseUnitId, as in loadHouseViewContent and postHousePublish,
        // whereas the bcunitmgt and PMS calls name it unitGuid.
        String serverAddress_CRM = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/merchant-web/bcunit/queryhousedetails");
        request.addParams("houseUnitId", unitId);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /*
     * 加载房屋预览内容
     *
     * @param unitId 房屋ID
     */
    @Override
    public Cancelable loadHouseViewContent(String unitId, TypeToken<TJResponse<HouseViewContent>> typeToken, RequestCallback<TJResponse<HouseViewContent>> callback) {
        String serverAddress_CRM = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/merchant-web/bcunit/queryhouseview");
        request.addParams("houseUnitId", unitId);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /**
     * 房屋发布
     */
    @Override
    public Cancelable postHousePublish(String unitId, TypeToken<TJResponse<PublishResult>> typeToken, RequestCallback<TJResponse<PublishResult>> callback) {
        // Submits the unit for audit on the CRM host; the only parameter is houseUnitId.
        String serverAddress_CRM = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/merchant-web/bcunit/submithouseaudit");
        request.addParams("houseUnitId", unitId);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /**
     * 删除房屋
     */
    @Override
    public Cancelable postHouseDelete(String houseGuid, TypeToken<TJResponse> typeToken, RequestCallback<TJResponse> callback) {
        String serverAddress_CRM = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/merchant-web/bcunitmgt/deleteunit");
        // The guid is sent as unitGuid, matching the other bcunitmgt paths.
        request.addParams("unitGuid", houseGuid);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }
/**
 * 修改房屋上下线状态
 */
    @Override
    public Cancelable postHouseActive(String houseGuid,boolean isActive, TypeToken<TJResponse> typeToken, RequestCallback<TJResponse> callback) {
        String serverAddress_CRM = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/merchant-web/bcunitmgt/updateisactive");
        request.addParams("unitGuid", houseGuid);
        // Both values of isActive use the same path; the server receives the boolean as given.
        request.addParams("isActive", isActive);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /**
     * 加载价格数据
     */
    @Override
    public Cancelable loadHousePrice(String unitId,boolean isDraft,boolean isOverSea,int cityId,TypeToken<TJResponse<PriceModel>> typeToken, RequestCallback<TJResponse<PriceModel>> callback) {
        // Reads price data from the PMS host. All four arguments are sent as parameters, with the
        // unit id named unitGuid.
        String serverAddress_PMS = HostConfig.getHost("PMS");
        TJRequest request = new TJRequest(serverAddress_PMS + "/v1/getunitprice");
        request.addParams("isOverSea", isOverSea);
        request.addParams("unitGuid", unitId);
        request.addParams("isDraft", isDraft);
        request.addParams("cityId", cityId);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }

    /**
     * 检查房产证
     */
    @Override
    public Cancelable loadQualification(TypeToken<TJResponse<Qualification>> typeToken, RequestCallback<TJResponse<Qualification>> callback) {
        // Parameterless CRM query; the response is parsed as a Qualification.
        String serverAddress_CRM = HostConfig.getHost("CRM");
        TJRequest request = new TJRequest(serverAddress_CRM + "/merchant-web/bcqualification/queryqualification");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask(callback).execute(request, pageRequestTagImpl);
    }



}
