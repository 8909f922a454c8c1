/*
 * Shows a paged list of units for one hotel, loading each page over the network and appending it
 * to the list adapter. onCreateView builds the list, the empty view and an auto-loading wrapper
 * adapter; onViewCreated shows the loading state and calls initData, which reads the hotel id and
 * dates from the arguments and sends the first request through getHotelHouse. The callback
 * mHotelIdList updates the footer, the empty view, hasMore, the exclude ids and PAGE_INDEX, and
 * onLoadMoreData requests the next page when scrolling reaches the end. The isLoadingMoreNow flag
 * allows only one request at a time, and doOnArgumentsChanged resets paging before reloading.
 */
package com.syvero.hotel.business.product.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.adapter.LandlordDetailHouseAdapter;
import com.syvero.hotel.common.net.request.GetUnitsByHotelIdRequestParams;
import com.syvero.hotel.common.net.response.GetUnitsByHotelIdResponse;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.exposure.RecyclerViewShowCountUtils;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AbTestManager;
import unnamed.DateFormatUtils;
import app.calendar.AppConfigManager;
import unnamed.EmptyViewHolder;
import unnamed.FavoriteClickListener;
import unnamed.ListUtils;
import unnamed.LoadMoreListener;
import unnamed.LoadingFooterHelper;
import app.util.RequestHeaderBuilder;

/**
 * 房东详情页 - 房东的房源
 */

@SuppressLint("ValidFragment")
public class LandlordDetailHouseFragment extends BaseFragment implements LoadMoreListener {

    /**
     * Per instance, so each fragment keeps the listener passed to its own newInstance call and
     * hands it to the adapter in onCreateView.
     */
    private FavoriteClickListener addFavoriteClick;
    /**
     * Notified through onTabChange when the first page reports a new total; while this is null,
     * totalCount is never updated.
     */
    private LandlordBottomAdapter.TabListener mListener;

    public void setTabListener(LandlordBottomAdapter.TabListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The listener is kept in a field rather than in the Bundle, and the Bundle becomes the
     * arguments that onViewCreated later reads with getArguments.
     */
    public static LandlordDetailHouseFragment newInstance(Bundle extraBundle, FavoriteClickListener favoriteClickListener) {
        LandlordDetailHouseFragment fragment = new LandlordDetailHouseFragment();
        fragment.addFavoriteClick = favoriteClickListener;
        fragment.setArguments(extraBundle);
        return fragment;
    }


    private LandlordDetailHouseAdapter mAdapter;// 适配器
    /**
     * The same list instance is passed to the adapter constructor, cleared in doOnArgumentsChanged
     * and searched by getUnitBriefByHouseId.
     */
    private List<unitBrief> mHouseList = new ArrayList<>();; // 房源列表


    private RecyclerView mListView;
    private EmptyViewHolder mEmptyView;

    /**
     * Zero-based page sent with each request, raised by one after each successful response and
     * reset to 0 in doOnArgumentsChanged; after two successful responses it is 2.
     */
    private int PAGE_INDEX=0;
    /**
     * A response with fewer units than this sets the footer to End.
     */
    private int PAGE_SIZE=10;

    private Bundle extraBundle  = null;

    /**
     * Updated only from a first-page response whose count differs from the stored value.
     */
    public int totalCount = 0;// 总量



    /**
     * 搜索的酒店ID
     */
    private int mHotelId;

    /**
     * 开始时间
     */
    private String mCheckInDate;

    /**
     * 结束时间
     */
    private String mCheckOutDate;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_product_detail_landlord_house_fragment, container, false);
        mListView = (RecyclerView) root.findViewById(R.id.listView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        mListView.setLayoutManager(linearLayoutManager);

        RecyclerViewShowCountUtils.recordViewShowCount(mListView);

        if (AbTestManager.getInstance().isUnitCardAb()) {
            root.setBackgroundResource(R.color.bg_activity);
        }

        View emptyLayout = root.findViewById(R.id.layout_empty);
        mEmptyView = new EmptyViewHolder(emptyLayout);
        // Binds the empty layout to the list so that loading, empty and error states can stand in
        // for the rows.
        mEmptyView.getEmptyLayout().bindTo(mListView);

        mAdapter = new LandlordDetailHouseAdapter(this, mHouseList, addFavoriteClick);
        mAdapter.setExtraBundle(extraBundle);
        mAutoAdapter = new SeamlessAutoLoadRecyclerViewAdapter(getActivity(), mListView, mAdapter, true);
        // Registering here means that reaching the end of the list calls onLoadMoreData.
        mAutoAdapter.setLoadMoreListener(this);
        // Runs before the list gets its adapter; at first creation the list is empty, so the
        // footer is set to Normal.
        initView();
        mListView.setAdapter(mAutoAdapter);


        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stays visible until the first callback switches to content, empty or error; with null
        // arguments no request is sent and it stays.
        mEmptyView.showLoading();
        Bundle extraBundle = getArguments();
        initData(extraBundle);
    }

    public void initView() {
        // End only for a non-empty list shorter than one page: 3 units gives End, while 0 or 10
        // units give Normal.
        if (ListUtils.isNotEmpty(mHouseList) && mHouseList.size() < PAGE_SIZE) {
            LoadingFooterHelper.setFooterState(mListView, RecyclerViewLoadingFooterView.FooterState.End);
        } else {
            LoadingFooterHelper.setFooterState(mListView, RecyclerViewLoadingFooterView.FooterState.Normal);
        }
    }


    private void initData(Bundle extraBundle) {
        if (extraBundle != null) {
            this.extraBundle = extraBundle;
            if (mAdapter != null) {
                mAdapter.setExtraBundle(extraBundle);
            }
            // A missing id reads as 0, which getHotelHouse rejects.
            mHotelId = extraBundle.getInt("extra_hotel_id", 0);
            if (extraBundle.containsKey("checkInDate")) {
                mCheckInDate = extraBundle.getString("checkInDate");
            }

            if (extraBundle.containsKey("checkOutDate")) {
                mCheckOutDate = extraBundle.getString("checkOutDate");
            }
            getHotelHouse();
        }
    }


    public void getHotelHouse() {
        // No request is sent for a non-positive id, and isLoadingMoreNow keeps its value.
        if (mHotelId <= 0) return;
        // Set before sending so that onLoadMoreData ignores scroll events until a callback clears
        // it.
        isLoadingMoreNow = true;
        final GetUnitsByHotelIdRequestParams requestParams = new GetUnitsByHotelIdRequestParams();
        requestParams.parameter.hotelId = mHotelId;
        requestParams.parameter.pageIndex = PAGE_INDEX;
        requestParams.parameter.pageSize = PAGE_SIZE;
        String checkIn = "";
        String checkOut = "";
        // Bundle dates are used only when both are present; otherwise both come from the app
        // config, formatted with DATE_FORMATS[1], and if either config date is null both are sent
        // as empty strings.
        if (mCheckInDate != null && mCheckOutDate != null) {
            checkIn = mCheckInDate;
            checkOut = mCheckOutDate;
        } else {
            String http = DateFormatUtils.DATE_FORMATS[1];
            Date startTime = AppConfigManager.getInstance().getCheckInDate();
            Date endTime = AppConfigManager.getInstance().getCheckOutDate();
            if (startTime != null && endTime != null) {
                checkIn = DateFormatUtils.formatDate(startTime, http);
                checkOut = DateFormatUtils.formatDate(endTime, http);
            }
        }
        requestParams.parameter.checkInDate = checkIn;
        requestParams.parameter.checkOutDate = checkOut;
        requestParams.parameter.abTest.appUnitCard = AbTestManager.getInstance().isUnitCardAb() ? "A" : "B";
        // Sends back the ids returned by the previous response; this is null until the first
        // response arrives.
        requestParams.parameter.excludeUnitIdSet = excludeUnitIdSet;
        TypeToken<GetUnitsByHotelIdResponse> typeToken = new TypeToken<GetUnitsByHotelIdResponse>() {
        };
        Type type = typeToken.getType();
        new RequestConfig.Builder<GetUnitsByHotelIdResponse.Content>()
                .setUrl(ApiHelper.getFunctionUrl(requestParams.getEnumType()))
                .setParams(requestParams)
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setResponseType(type)
                .create(mContext, mHotelIdList);
    }


    @Override
    public void doOnArgumentsChanged(Bundle arguments) {
        super.doOnArgumentsChanged(arguments);
        // initData stores the bundle itself when it is non-null; this assignment also replaces it
        // with a null bundle. For non-null arguments the paging state is reset first, so the new
        // request starts from the first page.
        if (arguments != null) {
            // Paging restarts at the first page with no excluded ids, and the cleared list is
            // redrawn before the new request.
            PAGE_INDEX = 0;
            hasMore = true;
            excludeUnitIdSet = null;
            mHouseList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        initData(arguments);
        this.extraBundle = arguments;
    }

    private List<Long> excludeUnitIdSet;
    private SeamlessAutoLoadRecyclerViewAdapter mAutoAdapter;
    private boolean hasMore = true;

    private boolean isLoadingMoreNow;
    @Override
    public void onLoadMoreData(RecyclerView v, RecyclerViewLoadingFooterView.FooterState state) {
        // Only an idle footer triggers a load; Loading and End are ignored.
        if (state == RecyclerViewLoadingFooterView.FooterState.Loading || state == RecyclerViewLoadingFooterView.FooterState.End)
            return;
        if (isLoadingMoreNow || !hasMore)
            return;
        getHotelHouse();

    }

    /**
     * Linear search that returns the first unit whose unitId matches, or null if none does.
     */
    public unitBrief getUnitBriefByHouseId(long houseId) {
        unitBrief aBrief = null;
        for (unitBrief brief : mHouseList) {
            if (brief.unitId == houseId) {
                aBrief = brief;
                break;
            }
        }
        return aBrief;
    }


    private NetCallback<GetUnitsByHotelIdResponse.Content> mHotelIdList = new NetCallback<GetUnitsByHotelIdResponse.Content>() {
        public static final long serialVersionUID = 7175011874656248558L;

        @Override
        public void onNetSuccess(GetUnitsByHotelIdResponse.Content response, Object tag) {
            // Cleared on both success and error so that a later scroll can request again.
            isLoadingMoreNow = false;
            if (response != null && ListUtils.isNotEmpty(response.getUnits())) {

                if (mListener != null) {
                    // PAGE_INDEX is still 0 here for the first response, because it is incremented
                    // only at the end of this method.
                    if ((totalCount != response.getTotalCount())&& (PAGE_INDEX==0)){
                        totalCount = response.getTotalCount();
                        mListener.onTabChange();
                    }
                }

                List<unitBrief> mResult = response.getUnits();

                // For example, 7 units against a page size of 10 set End; exactly 10 keep the
                // footer Normal for another load.
                if (mResult.size() < PAGE_SIZE) {
                    LoadingFooterHelper.setFooterState(mListView, RecyclerViewLoadingFooterView.FooterState.End);
                } else {
                    LoadingFooterHelper.setFooterState(mListView, RecyclerViewLoadingFooterView.FooterState.Normal);
                }

                mAdapter.addUnitBriefs(mResult);
            } else {
                // A null response or an empty unit list also ends paging in the footer.
                LoadingFooterHelper.setFooterState(mListView, RecyclerViewLoadingFooterView.FooterState.End);
            }
            // Counts every page loaded so far, so an empty later page still shows content.
            if (mAdapter.getItemCount() > 0) {
                mEmptyView.showContent();
            } else {
                mEmptyView.showEmpty("暂无可预订房源");
            }

            if (excludeUnitIdSet == null) {
                excludeUnitIdSet = new ArrayList<>();
            }
            // The exclude ids are replaced, not accumulated, and the next request sends only this
            // response's set.
            if (null != response) {
                hasMore = response.isHasMore();
                excludeUnitIdSet.clear();
                if (ListUtils.isNotEmpty(response.getExcludeUnitIdSet()))
                    excludeUnitIdSet.addAll(response.getExcludeUnitIdSet());
            }



            // Incremented even when the response is null or empty.
            PAGE_INDEX++;
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            isLoadingMoreNow = false;
            // PAGE_INDEX and hasMore stay unchanged, so the next load asks for the same page
            // again; the error shows only when no rows are listed.
            if (mAdapter.getItemCount() > 0) {
                mEmptyView.showContent();
            } else {
                mEmptyView.showError(error.getMessage());
            }
        }
    };


    /**
     * Only rebinds the rows already held; it does not fetch new data.
     */
    public void refreshHouseList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


}
