/*
 * Paging rests on three fields. mPageIndex holds the last page asked, and mLoading lets a single
 * unit request run at a time. mError makes the next call ask the same page again instead of the
 * next one. searchUnit resets all three and must begin each new condition before fetchMoreUnit is
 * used for further pages. Filter requests do not touch this state, and every callback first checks
 * mListener, which onDestroy clears.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.GetSearchConditionWWParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.FilterModelWW;
import com.syvero.hotel.model.SearchUnitConditionWW;
import com.syvero.hotel.model.SearchUnitContentWW;
import com.syvero.project.network.NetAgentBuilder;

import app.util.RequestHeaderBuilder;

/**
 * The requests of the overseas result list: the filter options of a city and the houses of a condition, page by
 * page (10 a page). A failed page is asked again by the next fetchMoreUnit; a page is asked only once at a time.
 * Results go to the screen's {@link SearchResultListener}, with the page index as mark.
 */
public class SearchResultWWController extends BaseController {
    /**
     * One tag for all unit list requests, so searchUnit and onDestroy can cancel any still
     * running.
     */
    private static final String TASK_TAG = "TaskSearchUnitWW";
    private static final int PAGE_SIZE = 10;

    private SearchResultListener mListener;
    private int mPageIndex;
    private boolean mLoading;
    private boolean mError;
    /**
     * The H5 page url, sent with the next unit request only.
     */
    private String mH5Url;

    public SearchResultWWController(Context context, SearchResultListener listener) {
        super(context);
        this.mListener = listener;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void fetchFilters(int cityId) {
        GetSearchConditionWWParams params = new GetSearchConditionWWParams();
        params.parameter.cityID = cityId;
        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(mContext))
                .setParams(params)
                .setResponseType(new TypeToken<FilterModelWW>() {
                }.getType())
                .setTag(this)
                .setContext(mContext)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        if (mListener != null) {
                            // This controller always reports filters, tips and hot filters with
                            // resId 0.
                            mListener.onFilterResponse(0, (FilterModelWW) result);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (mListener != null) {
                            // On failure the screen gets a null filter model first, then the error
                            // with its message, or null when there is no error object.
                            mListener.onFilterResponse(0, null);
                            mListener.onRequestError(IntentionErrorType.NetError, error == null ? null : error.errorMessage);
                        }
                    }
                })
                .send();
    }

    /** The first page; a request of an earlier condition still on its way is dropped. */
    public void searchUnit(SearchUnitConditionWW condition, String h5Url) {
        TaskManager.getInstance().cancelRequest(TASK_TAG);
        // Starts at -1, so the increment in fetchMoreUnit makes the first page 0.
        mPageIndex = -1;
        mError = false;
        // Cleared so that a dropped request still counted as loading does not block the new first
        // page.
        mLoading = false;
        mH5Url = h5Url;
        fetchMoreUnit(condition);
    }

    public void fetchMoreUnit(SearchUnitConditionWW condition) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        // After a failed page the index stays. For example, if pages 0 and 1 loaded and page 2
        // failed, the next call asks page 2 again.
        if (!mError) {
            mPageIndex++;
        }
        // Copied so the callbacks report the page they asked, even after mPageIndex has moved on.
        final int page = mPageIndex;
        ResponseListener<SearchUnitContentWW> onPage = new ResponseListener<SearchUnitContentWW>(false) {
            @Override
            protected void onParsedResponse(SearchUnitContentWW response) {
                // Both flags are cleared even when the listener is gone.
                mLoading = false;
                mError = false;
                if (mListener == null) {
                    return;
                }
                // A null response reports the page with no list and no more pages.
                if (response == null) {
                    mListener.onUnitListResponse(page, null, false);
                    return;
                }
                // Tips and hot filters are sent before the list, with every page.
                mListener.onTipsResponse(0, response.topTip, response.toastMessage);
                mListener.onHotFiltersResponse(0, response.hotFilters);
                // A page of 10 or more means more may follow: 10 units give true, while 7 units or
                // a null list give false.
                boolean hasMore = response.list != null && response.list.size() >= PAGE_SIZE;
                mListener.onUnitListResponse(page, response.list, hasMore);
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoading = false;
                // Marks the page for retry; mPageIndex needs no step back because fetchMoreUnit
                // skips the increment.
                mError = true;
                if (mListener != null) {
                    mListener.onUnitListError(page, IntentionErrorType.NetError, error == null ? null : error.getMessage());
                }
            }
        };
        TaskManager.getInstance().getOverseasUnitList(page, PAGE_SIZE, condition, mH5Url, onPage, onError, TASK_TAG);
        // The H5 page's url goes with the first request only.
        mH5Url = null;
    }

    public void onDestroy() {
        // Cleared first, so any callback that still arrives reports nothing.
        mListener = null;
        TaskManager.getInstance().cancelRequest(TASK_TAG);
        cancelRequests();
    }
}
