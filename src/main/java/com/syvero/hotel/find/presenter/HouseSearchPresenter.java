/*
 * Loads one page of hybrid house search results and reports progress to a bound view through page
 * statuses. The constructor binds the view and keeps the context and service. loadHouseOrders
 * picks an endpoint from the service's runtime type, builds the search request, marks the view as
 * loading and then sends the request asynchronously. The network callback moves the view to
 * success or error and passes back the requested page index with any content, so the view can tell
 * the first page from later ones.
 */
package com.syvero.hotel.find.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindHouseOrderSelectContent;
import com.syvero.hotel.find.m.model.request.SearchHybridHouseRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;

import app.find.callback.HouseOrderSelectCallback;
import net.prirarel.ViewBoundCallback;

import java.lang.reflect.Type;

public class HouseSearchPresenter extends ViewBoundCallback<HouseOrderSelectCallback.HouseOrderSelectLoadCallback> implements HouseOrderSelectCallback.HouseOrderSelectActions {
    private Context context;

    /**
     * Only its runtime type is read: a StoryService instance switches the search to the Pms
     * endpoint.
     */
    private FindService findService;

    public HouseSearchPresenter(Context context, HouseOrderSelectCallback.HouseOrderSelectLoadCallback view, FindService findService) {
        super();
        this.setView(view);
        this.findService = findService;
        this.context = context;
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void loadHouseOrders(String condition, int pageIndex, int pageSize) {
        String url = ApiHelper.getFunctionUrl(EnumRequestType.discoverSearchHybridHouse);
        // Example: with a StoryService the Pms discover search URL replaces the default one, and
        // any other FindService keeps the default.
        if (findService instanceof StoryService) {
            url = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverSearchHybridHouse);
        }

        SearchHybridHouseRequest request = new SearchHybridHouseRequest();
        request.parameter.condition = condition;
        request.parameter.pageSize = pageSize;
        request.parameter.pageIndex = pageIndex;
        // The anonymous TypeToken subclass keeps the generic argument, so the response can be
        // parsed as SimpleResponse of FindHouseOrderSelectContent.
        Type responseType = new TypeToken<SimpleResponse<FindHouseOrderSelectContent>>() {
        }.getType();
        view.setPageStatus(NetEnumPageStatus.loading);
        new RequestConfig.Builder<>().setResponseType(responseType).setUrl(url).setParams(request)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object jobject, Object tag) {
                        // Returns early if no view is bound when the response arrives.
                        if (view == null) {
                            return;
                        }
                        view.setPageStatus(NetEnumPageStatus.success);
                        // The status is already success here, even when the payload is not the
                        // expected type; in that case no content is delivered.
                        if (jobject instanceof FindHouseOrderSelectContent) {
                            view.setSuccessContent((FindHouseOrderSelectContent) jobject, pageIndex);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view == null) {
                            return;
                        }
                        view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                        // A failure on page 0 only sets the error status; for pageIndex 2 the view
                        // also gets onLoadMoreError(2).
                        if (pageIndex > 0) {
                            view.onLoadMoreError(pageIndex);
                        }
                    }
                });
    }
}
