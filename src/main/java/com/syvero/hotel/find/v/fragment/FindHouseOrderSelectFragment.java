/*
 * Shows a paged list of house orders and returns the tapped one under "extra_filter_model", the
 * key FindHouseLocFragment reads in onActivityResultOk. The presenter is built on the story or
 * find service chosen by article type. Pages hold 10 items; loadMore derives the page index from
 * the count already shown, and onRefresh restarts at 0.
 */
package com.syvero.hotel.find.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindHouseOrderSelectContent;
import com.syvero.hotel.find.m.model.HouseOrderModel;
import com.syvero.hotel.find.presenter.HouseSearchPresenter;
import com.syvero.hotel.find.view.holder.FindHouseOrderSelectHolder;
import com.syvero.libs.view.base.StatusFragmentWithHeader;

import app.utils.ServiceInjector;

import app.find.callback.HouseOrderSelectCallback;

public class FindHouseOrderSelectFragment extends StatusFragmentWithHeader<FindHouseOrderSelectHolder, FindHouseOrderSelectContent> implements HouseOrderSelectCallback.HouseOrderSelectLoadCallback {

   private HouseOrderSelectCallback.HouseOrderSelectActions mPresenter;
   /**
    * Zero-based; starts at 0 by field default, so the first load requests the first page.
    */
   private int mPageIndex;
   private String mArticleType;

   public static FindHouseOrderSelectFragment newInstance() {
       return new FindHouseOrderSelectFragment();
   }

   public void setPresenter(HouseOrderSelectCallback.HouseOrderSelectActions presenter) {
       super.setPresenter(presenter);
       mPresenter = presenter;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       setTitle("");

       mArticleType = getStringExtra("article_type");

       FindService service;
       if ("story".equals(mArticleType)) {
           service = ServiceInjector.getService(this, StoryService.class);
       } else {
           service = ServiceInjector.getService(this, FindService.class);
       }

       if (service != null) {
           setPresenter(new HouseSearchPresenter(getContext(), this, service));
       }
   }

   @Override
   public void loadPageData() {
       // Loads with a null first argument, the current page index, and a fixed page size of 10.
       mPresenter.loadHouseOrders(null, mPageIndex, 10);
   }

   @Override
   public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       mHolderSuccess = new FindHouseOrderSelectHolder(this);
       return mHolderSuccess.getContentView();
   }

   public void onRefresh() {
       mPageIndex = 0;
       loadPageData();
   }

   public void onSelectHouseItem(HouseOrderModel item) {
       Intent intent = new Intent();
       intent.putExtra("extra_filter_model", item);
       setResult(Activity.RESULT_OK, intent);
       finish();
   }

   public void loadMore(int count) {
       // Integer division turns the shown count into the next page index, for example 20 items
       // give page 2.
       mPageIndex = count / 10;
       loadPageData();
   }

   @Override
   public void onLoadMoreError(int count) {
       // The failure is shown only when the reported value equals the current page index;
       // otherwise it is ignored.
       if (mPageIndex == count) {
           mHolderSuccess.onLoadFailed();
       }
   }
}
