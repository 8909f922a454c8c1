/*
 * Turns each report query into a TJRequest against the host configured for "PMS" and sends it with
 * HttpTask, returning the task's Cancelable so the caller can abort it. Every method first checks
 * the static $flashChange. When one is set, it receives the method signature and the arguments,
 * and its result is returned instead of a request being built. Otherwise the method builds the
 * URL, adds the query parameters, sets the TypeToken used to parse the reply, and attaches the
 * shared headers. It then executes with the shared request tag, and the callback gets the parsed
 * TJResponse.
 */
package com.syvero.merchantcenter.report.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.TJRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.merchantcenter.report.m.model.ReportCompetitiveModel;

import java.util.Map;

import unnamed.HotelBriefSummary;
import unnamed.HouseListItem;
import unnamed.ReportTransferItem;
import unnamed.IncomeModel;
import unnamed.ReportLineItem;
import net.HttpTask;
import net.Cancelable;
import app.netcallback.RequestCallback;

@Keep
public final class ReportServiceImpl implements ReportService {

    /**
     * Each method reads this once into a local, so the null check and the dispatch use the same
     * instance even if another thread replaces it; volatile makes a newly stored value visible to
     * those reads.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 146579849049997087L;

    /**
     * Passed unchanged as the second argument of every HttpTask.execute call made by this
     * instance.
     */
    private Object pageRequestTagImpl;
    /**
     * Raw map added to every request; it stays null when the one-argument constructor is used, and
     * that null is still handed to addHeaders.
     */
    private Map headers;

    public ReportServiceImpl(Object pageRequestTagImpl) {
        this.pageRequestTagImpl = pageRequestTagImpl;
    }

    public ReportServiceImpl(Object pageRequestTagImpl, Map headers) {
        this.pageRequestTagImpl = pageRequestTagImpl;
        this.headers = headers;
    }


    /**
     * 获取环比，同比数据摘要
     */
    @Override
    public Cancelable loadReportSummary(TypeToken<TJResponse<HotelBriefSummary>> typeToken, RequestCallback<TJResponse<HotelBriefSummary>> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Cancelable) change._access$dispatch("loadReportSummary.(Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", this, typeToken, callback);
        }
        // The host is looked up on each call rather than stored at construction.
        String host = HostConfig.getHost("PMS");
        final TJRequest request = new TJRequest(host + "/v1/gethotelbriefbusinesssummary");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        // A new HttpTask is created per call, so each request gets its own Cancelable.
        return new HttpTask<TJResponse<HotelBriefSummary>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable loadReportOfHouseList(int pageIndex, TypeToken<TJResponse<HouseListItem>> typeToken, RequestCallback<TJResponse<HouseListItem>> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Primitive arguments are passed boxed as new Integer objects, alongside the reference
            // arguments in declaration order.
            return (Cancelable) change._access$dispatch("loadReportOfHouseList.(ILcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", this, new Integer(pageIndex), typeToken, callback);
        }
        String host = HostConfig.getHost("PMS");
        final TJRequest request = new TJRequest(host + "/v1/gethousesbriefbusinesssummary");
        // pageIndex is added as an int while pageSize is converted to a String, so with the
        // interface constant the request carries pageSize "10".
        request.addParams("pageIndex", pageIndex);
        request.addParams("pageSize", pageSize + "");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<HouseListItem>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public <T> Cancelable loadReportTabList(int houseId, String startDate, String endDate, int category, TypeToken<TJResponse<T>> typeToken, RequestCallback<TJResponse<T>> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Cancelable) change._access$dispatch("loadReportTabList.(ILjava/lang/String;Ljava/lang/String;ILcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", this, new Integer(houseId), startDate, endDate, new Integer(category), typeToken, callback);
        }
        String host = HostConfig.getHost("PMS");
        final TJRequest request = new TJRequest(host + "/v1/getbusinesssummary");
        request.addParams("houseId", houseId).addParams("endDate", endDate).addParams("category", category).addParams("startDate", startDate);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        // The response type T is chosen by the caller through the TypeToken, so the same endpoint
        // can be parsed into different models.
        return new HttpTask<TJResponse<T>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable loadReportDataOfTab(int houseId, String startDate, String endDate, int category, int tabType, TypeToken<TJResponse<ReportLineItem>> typeToken, RequestCallback<TJResponse<ReportLineItem>> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Cancelable) change._access$dispatch("loadReportDataOfTab.(ILjava/lang/String;Ljava/lang/String;IILcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", this, new Integer(houseId), startDate, endDate, new Integer(category), new Integer(tabType), typeToken, callback);
        }
        String host = HostConfig.getHost("PMS");
        final TJRequest request = new TJRequest(host + "/v1/gettabdatalist");
        request.addParams("houseId", houseId).addParams("endDate", endDate).addParams("tabType", tabType).addParams("category", category).addParams("startDate", startDate);
        // Integer.MAX_VALUE + "" yields "2147483647", and with pageIndex "0" the query asks for
        // all rows as one first page instead of paging by the pageSize constant.
        request.addParams("pageSize", Integer.MAX_VALUE + "").addParams("pageIndex", "0");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<ReportLineItem>>(callback).execute(request, pageRequestTagImpl);
    }


    @Override
    public Cancelable loadAccountDetailsList(String orderType, int pageIndex, String startDate, String endDate, TypeToken<TJResponse<IncomeModel>> typeToken, RequestCallback<TJResponse<IncomeModel>> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Cancelable) change._access$dispatch("loadAccountDetailsList.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", this, orderType, new Integer(pageIndex), startDate, endDate, typeToken, callback);
        }
        String host = HostConfig.getHost("PMS");
        final TJRequest request = new TJRequest(host + "/v1/getsettlementdetaillist");
        request.addParams("orderType", orderType).addParams("pageIndex", pageIndex).addParams("endDate", endDate).addParams("startDate", startDate);
        // Paged like the house list: the caller picks pageIndex, and the page size is fixed at
        // pageSize, 10.
        request.addParams("pageSize", pageSize + "");
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<IncomeModel>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable loadHouseConoversData(int houseId, String startDate, String endDate, TypeToken<TJResponse<ReportTransferItem>> typeToken, RequestCallback<TJResponse<ReportTransferItem>> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Cancelable) change._access$dispatch("loadHouseConoversData.(ILjava/lang/String;Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", this, new Integer(houseId), startDate, endDate, typeToken, callback);
        }
        String host = HostConfig.getHost("PMS");
        final TJRequest request = new TJRequest(host + "/v1/gethouseconversionsummary");
        // Only the house and the date range are sent; unlike the tab queries, there is no
        // category.
        request.addParams("houseId", houseId).addParams("endDate", endDate).addParams("startDate", startDate);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<ReportTransferItem>>(callback).execute(request, pageRequestTagImpl);
    }

    @Override
    public Cancelable loadHouseCompetitveData(String houseId, TypeToken<TJResponse<ReportCompetitiveModel>> typeToken, RequestCallback<TJResponse<ReportCompetitiveModel>> callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Cancelable) change._access$dispatch("loadHouseCompetitveData.(Ljava/lang/String;Lcom/google/gson/reflect/TypeToken;Lbul;)Lbvb;", this, houseId, typeToken, callback);
        }
        String host = HostConfig.getHost("PMS");
        final TJRequest request = new TJRequest(host + "/v1/queryhoursecompertitiondata");
        // houseId is a String here, so it is added as given rather than from an int as in the
        // other house queries.
        request.addParams("houseId", houseId);
        request.setTypeToken(typeToken);
        request.addHeaders(headers);
        return new HttpTask<TJResponse<ReportCompetitiveModel>>(callback).execute(request, pageRequestTagImpl);
    }


}
