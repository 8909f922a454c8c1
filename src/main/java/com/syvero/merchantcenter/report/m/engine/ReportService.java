/*
 * Declares the asynchronous calls for the merchant report queries. Each method takes the
 * parameters of one query, a Gson TypeToken describing the TJResponse payload to parse, and a
 * RequestCallback, and returns a Cancelable for the request in flight. The shared pageSize fixes
 * how many rows a paged call asks for.
 */
package com.syvero.merchantcenter.report.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.merchantcenter.report.m.model.ReportCompetitiveModel;

import unnamed.HotelBriefSummary;
import unnamed.HouseListItem;
import unnamed.IncomeModel;
import unnamed.ReportLineItem;
import unnamed.ReportTransferItem;
import net.Cancelable;
import app.netcallback.RequestCallback;

/**
 * Contract for the merchant report endpoints; each call returns a Cancelable and delivers the
 * parsed response to the given callback.
 */
@Keep
public interface ReportService {

    /**
     * Interface fields are implicitly public static final; the implementation sends this value as
     * the page size of the house list and settlement detail queries.
     */
    static final int pageSize = 10;

    long serialVersionUID = 3581165484724130141L;

    Cancelable loadReportSummary(TypeToken<TJResponse<HotelBriefSummary>> typeToken, RequestCallback<TJResponse<HotelBriefSummary>> callback);

    Cancelable loadReportOfHouseList(int pageIndex, TypeToken<TJResponse<HouseListItem>> typeToken, RequestCallback<TJResponse<HouseListItem>> callback);

    <T> Cancelable loadReportTabList(int houseId, String startDate, String endDate, int category, TypeToken<TJResponse<T>> typeToken, RequestCallback<TJResponse<T>> callback);

    /**
     * Unlike the paged calls, this takes no page index: the implementation asks for every row in a
     * single page.
     */
    Cancelable loadReportDataOfTab(int houseId, String startDate, String endDate, int category, int tabType, TypeToken<TJResponse<ReportLineItem>> typeToken, RequestCallback<TJResponse<ReportLineItem>> callback);

    Cancelable loadAccountDetailsList(String orderType, int pageIndex, String startDate, String endDate, TypeToken<TJResponse<IncomeModel>> typeToken, RequestCallback<TJResponse<IncomeModel>> callback);

    Cancelable loadHouseConoversData(int houseId, String startDate, String endDate, TypeToken<TJResponse<ReportTransferItem>> typeToken, RequestCallback<TJResponse<ReportTransferItem>> callback);

    /**
     * Takes the house id as a String, while the other house queries take an int.
     */
    Cancelable loadHouseCompetitveData(String houseId, TypeToken<TJResponse<ReportCompetitiveModel>> typeToken, RequestCallback<TJResponse<ReportCompetitiveModel>> callback);
}
