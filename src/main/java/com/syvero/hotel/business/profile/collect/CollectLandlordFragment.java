/*
 * Shows the signed-in user's favorited hotels as a paged pull-to-refresh list. A refresh first
 * fetches the full favorite id lists, stores them in preferences and keeps the hotel ids. It then
 * requests hotel details for one 15-id slice at a time, and load-more advances the slice. Both
 * steps share pageIndex, which decides whether results replace or extend the adapter. They also
 * share isLastPage, which getListByLimit sets when the slice holds the final id and which then
 * turns load-more off. Events from elsewhere can move a hotel to the front and reload, or drop an
 * item from the list.
 */
package com.syvero.hotel.business.profile.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.model.CollectLandlordContent;
import com.syvero.hotel.business.profile.model.request.CollectHotelRequestParams;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.hotel.business.profile.model.response.CollectLandlordResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.CollectUnitAdapter;
import unnamed.CustomToast;
import unnamed.CollectionUtils2;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CityPickerLauncher;

import app.calendar.AppConfigManager;
import unnamed.DateUtil;
import unnamed.EmptyViewConfig;
import unnamed.EmptyViewManager;
import unnamed.EventDispatcher;
import unnamed.EventDispatcher.Event;
import unnamed.HeaderBuilder;
import unnamed.PreferenceUtil;
import unnamed.StringUtils3;
import unnamed.ViewState;

public class CollectLandlordFragment extends BaseFragment implements NetCallback, XListView.a {

  private XListView mFavoriteLandlordList;
  private AppConfigManager mHomeFilterController;
  private EmptyViewManager mEmptyView;
  private View mRootLayout;
  private CollectUnitAdapter mUnitAdapter;
  private List<Long> mCollectHotelIDList;
  private boolean isInActivity;
  /**
   * Zero-based page into mCollectHotelIDList; reset to 0 by onRefresh, advanced by onLoadMore and
   * stepped back when a detail request fails.
   */
  private int pageIndex = 0;
  private int pageSize = 15;
  /**
   * Check-in and check-out dates sent with each detail request; they stay empty strings unless
   * both dates are set in AppConfigManager.
   */
  private String mCheckInDate = "";
  private String mCheckOutDate = "";
  /**
   * Set by getListByLimit while a request is built, and read when its response arrives to turn
   * load-more off.
   */
  private boolean isLastPage = false;

  public static CollectLandlordFragment newInstance(Bundle bundle) {
    CollectLandlordFragment collectLandlordFragment = new CollectLandlordFragment();
    collectLandlordFragment.setArguments(bundle);
    return collectLandlordFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (getArguments() != null) {
      // The is_activity flag is later passed, negated, into the empty view config.
      isInActivity = getArguments().getBoolean("is_activity");
    }
    initData();
    mRootLayout = inflater.inflate(2131493430, container, false);
    initView();
    // Starts the first load at once, while the empty view still shows the loading state set in
    // initView.
    onRefresh();
    // Registered here and unregistered in onDestroyView, so onEvent only receives events while the
    // view exists.
    EventDispatcher.register(this);
    return mRootLayout;
  }

  private void initData() {
    mHomeFilterController = AppConfigManager.getInstance();
    Date checkInDate = mHomeFilterController.getCheckInDate();
    Date checkOutDate = mHomeFilterController.getCheckOutDate();
    // Both dates must be present; otherwise the previous strings are kept.
    if (checkInDate != null && checkOutDate != null) {
      mCheckInDate = DateUtil.format(checkInDate, DateUtil.FORMATS[1]);
      mCheckOutDate = DateUtil.format(checkOutDate, DateUtil.FORMATS[1]);
    }


  }

  private void loadData() {
    // When not logged in, no request is sent and neither callback runs.
    if (SyveRoApplication.getInstance().isLogin()) {
      CollectHotelRequestParams params = new CollectHotelRequestParams();
      params.parameter.checkInDate = mCheckInDate;
      params.parameter.checkOutDate = mCheckOutDate;
      // Sends only the current page's slice of hotel ids, not the whole list.
      params.parameter.hotelIdList = getListByLimit(mCollectHotelIDList);
      Type type = new TypeToken<CollectLandlordResponse>() {
        private static final long serialVersionUID = -1971331400977183953L;
      }.getType();
      // create(this) routes the result to this fragment's own onNetSuccess and onNetError.
      new RequestConfig.Builder<>().addHeader(HeaderBuilder.build(mContext))
          .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchFavoriteHotelByHotelIdList))
          .setParams(params).setResponseType(type).setTag(hashCode()).setContext(mContext)
          .create(this);
    }
  }


  private void initView() {

    mFavoriteLandlordList = (XListView) mRootLayout.findViewById(R.id.collect_landlord_list);
    mFavoriteLandlordList.setXListViewListener(this);
    mEmptyView = new EmptyViewManager(mFavoriteLandlordList);
    EmptyViewConfig emptyViewConfig = new EmptyViewConfig(mContext, "房东", !isInActivity);
    mEmptyView.getConfigs().put(ViewState.Empty, emptyViewConfig);
    // Retry shows loading again and restarts from the id fetch.
    mEmptyView.setRetryListener(new View.OnClickListener() {
      private static final long serialVersionUID = 1155410885464699620L;

      @Override
      public void onClick(View v) {
        mEmptyView.showLoading();
        onRefresh();
      }
    });
    mEmptyView.setEmptyActionListener(new View.OnClickListener() {
      private static final long serialVersionUID = -821035046360320289L;

      @Override
      public void onClick(View v) {
        CityPickerLauncher.launch(CollectLandlordFragment.this, 2);
        EventDispatcher.post(24);
      }
    });
    mEmptyView.showLoading();
    mUnitAdapter = new CollectUnitAdapter(mContext);
    mFavoriteLandlordList.setAdapter(mUnitAdapter);
  }


  @Override
  public void onRefresh() {
    // A refresh restarts from the first page and re-fetches the id list, so the page slices are
    // computed against fresh ids.
    pageIndex = 0;
    initCollectId();
  }

  @Override
  public void onLoadMore() {
    // The page is advanced before the request; onNetError steps it back if the request fails.
    pageIndex++;
    loadData();
  }



  private void initCollectId() {

    HashMap<String, String> params = new HashMap<String, String>();
    Type type = new TypeToken<CollectFavoriteResponse>() {
      private static final long serialVersionUID = -225717302981355215L;
    }.getType();
    // Uses its own callback, so this response never reaches the fragment's onNetSuccess.
    NetAgentBuilder.init().setParams(params)
        .setFullApi(EnumRequestType.getfavorite.getUrl())
        .setResponseType(type).setContext(mContext)
        .setTag(TAG).setCallBack(new NetCallback() {

      private static final long serialVersionUID = -2006132000494285135L;

      @Override
      public void onNetSuccess(Object response, Object tag) {
        // Responses of other types are ignored without updating the view.
        if (response instanceof CollectFavoriteResponse.CollectFavoriteContent) {
          CollectFavoriteResponse.CollectFavoriteContent content = (CollectFavoriteResponse.CollectFavoriteContent) response;
          PreferenceUtil.save("collect_house_Id_List_type",
              "collect_house_Id_List", content
                  .getHouseIdList());
          PreferenceUtil.save("collect_hotel_Id_List_type",
              "collect_hotel_Id_List", content
                  .getHotelIdList());
          FavoriteConfig.saveHouseIds(content.getHouseIdList());
          // Kept for later paging and for reordering in onEvent.
          mCollectHotelIDList = content.getHotelIdList();
          if (CollectionUtils2.isNotEmpty(mCollectHotelIDList)) {
            loadData();
          } else {
            completeLoadDataView();
            // pageIndex is 0 here because this fetch only runs from onRefresh.
            if (pageIndex == 0) {
              mEmptyView.showEmpty();
            }
          }
        }
      }

      @Override
      public void onNetError(TJError tjError, Object tag) {
        // An error fetching ids shows the error view and a toast with the server message or a
        // fixed timeout text; pageIndex is left unchanged.
        completeLoadDataView();
        mEmptyView.showError();

        if (StringUtils3.isNotEmpty(tjError.getMessage())) {
          CustomToast.makeText(mContext, tjError.getMessage(), 0).show();
        } else {
          CustomToast.makeText(mContext, "请求超时，请稍后重试", 0).show();
        }

      }
    }).sendW();

  }


  @Override
  public void onNetSuccess(Object response, Object tag) {
    if (response instanceof CollectLandlordContent) {
      completeLoadDataView();
      List<CollectLandlordContent.ItemsBean> list = (((CollectLandlordContent) response).getItems());
      // An empty page shows the empty view but still falls through to the adapter update.
      if (CollectionUtils2.isEmpty(list)) {
        mEmptyView.showEmpty();
      }
      // The first page replaces the adapter contents; later pages append to it.
      if (pageIndex == 0) {
        mUnitAdapter.clear();
      }
      mUnitAdapter.addAll(CollectionUtils2.toList(list));
      mUnitAdapter.notifyDataSetChanged();
      // isLastPage was computed when this request's slice was built.
      mFavoriteLandlordList.setPullLoadEnable(!isLastPage);
    }

  }

  @Override
  public void onNetError(TJError tjError, Object tag) {
    // Undoing onLoadMore's increment lets the next load-more request the same page again.
    if (pageIndex > 0) {
      pageIndex--;
    }
    completeLoadDataView();
    mEmptyView.showError();

    if (StringUtils3.isNotEmpty(tjError.getMessage())) {
      CustomToast.makeText(mContext, tjError.getMessage(), 0).show();
    } else {
      CustomToast.makeText(mContext, "请求超时，请稍后重试", 0).show();
    }

  }

  /**
   * Method 用加载完毕
   */
  private void completeLoadDataView() {
    mFavoriteLandlordList.b();
    mFavoriteLandlordList.a();
  }

  public void onEvent(Event event) {
    Bundle bundle;
    switch (event.getType()) {
      // Event 37 carries a unitid; a known id is moved to the front and the first page is
      // reloaded, otherwise a full refresh fetches the id list again. A missing unitid reads as 0.
      case 37:
        bundle = event.getBundle();
        long collectId = bundle.getLong("unitid", 0);
        if (CollectionUtils2.isNotEmpty(mCollectHotelIDList) && mCollectHotelIDList.contains
            (collectId)) {
          // Long.valueOf selects remove(Object); passing the long would pick remove(int) and
          // remove by index.
          mCollectHotelIDList.remove(Long.valueOf(collectId));
          mCollectHotelIDList.add(0, collectId);
          pageIndex = 0;
          loadData();
        } else {
          onRefresh();
        }
        break;
      // Event 38 removes the item with that unitid from the adapter only; mCollectHotelIDList is
      // left as it is.
      case 38:
        bundle = event.getBundle();
        long cancelCollectId = bundle.getLong("unitid", 0);
        mUnitAdapter.removeItem(cancelCollectId);
        mUnitAdapter.notifyDataSetChanged();
        List<CollectLandlordContent.ItemsBean> list = mUnitAdapter.getItems();
        if (CollectionUtils2.isEmpty(list)) {
          mEmptyView.showEmpty();
        }
        break;
      default:
        break;
    }
  }

  private List<Long> getListByLimit(List<Long> list) {
    if (list == null) {
      return new ArrayList<Long>();
    }
    List<Long> ret = new ArrayList<Long>();
    Integer totalCount = list.size();
    // Example with 20 ids and pageSize 15: sumPageCount is 1. Page 0 returns indexes 0 to 14 and
    // leaves isLastPage false. Page 1 returns 15 to 19, which includes the last id, so isLastPage
    // becomes true.
    Integer sumPageCount = totalCount / pageSize;
    // Pages past sumPageCount get an empty slice.
    if (pageIndex <= sumPageCount) {
      Integer begin = pageIndex * pageSize;
      int end = Math.min(totalCount, (pageIndex + 1) * pageSize);
      // subList returns a view backed by the list rather than a copy.
      ret = list.subList(begin, end);
    }

    // The last page is detected by whether the slice holds the list's final id.
    if (ret.contains(list.get(list.size() - 1))) {
      isLastPage = true;
    } else {
      isLastPage = false;
    }

    return ret;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventDispatcher.unregister(this);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Re-reads the dates when the fragment is shown again; the next request uses them, but nothing
    // reloads right away.
    if (!isHidden()) {
      this.initData();
    }
  }

}
