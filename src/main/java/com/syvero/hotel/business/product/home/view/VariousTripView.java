/*
 * Shows a grid of trip banners inside a layout inflated by the constructor. The constructor finds
 * the grid and the placeholder, then starts the module in its empty state. bindData accepts only
 * VariousTripData that carries a banner module with advertising type 1. It builds a
 * TripGridAdapter from those banners and mCityId, then shows the content. Any other input switches
 * back to the placeholder. getView hands the inflated root to the caller.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.home.model.VariousTripData;

import unnamed.TripGridAdapter;

public class VariousTripView extends BaseModuleView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6610164759798733627L;
    private LinearBaseModuleLayout variousTripView;
    private VariousTripData mTripData;

    private GridView gvTripGrid;
    private TripGridAdapter adapter;
    private View mPlaceholderView;
    private String mCityId;


    @Override
    public View getView() {
         if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("getView.()Landroid/view/View;", this);
        }
        return variousTripView;
    }

    @Override
    public void bindData(Object data) {
         if ($flashChange != null) {
            $flashChange._access$dispatch("bindData.(Ljava/lang/Object;)V", this,data);
            return;
        }
        // Non-matching input, including null, only flags the layout as empty; the children, the
        // placeholder and any earlier adapter are left unchanged.
        if (!(data instanceof VariousTripData)) {
            variousTripView.setEmptyData(true);
            return;
        }

        mTripData = (VariousTripData)data;
        // Every link in the chain is null-checked before banners is read, and the type must equal
        // 1 or the module shows empty.
        if (mTripData.variousTripBanner != null && mTripData.variousTripBanner.advertising != null
                && mTripData.variousTripBanner.advertising.advertisingType == 1
                && mTripData.variousTripBanner.advertising.bannerModule != null) {

            variousTripView.setVisibility(View.VISIBLE);
            // A new adapter is built on each bind, replacing the grid's previous one.
            adapter = new TripGridAdapter(mContext,
                    mTripData.variousTripBanner.advertising.bannerModule.banners, mCityId);
            gvTripGrid.setAdapter(adapter);
            handleViewStatus(false);
        } else {
            handleViewStatus(true);
        }

    }

    public VariousTripView(Context context) {
        super(context);
        // The layout's root must be a LinearBaseModuleLayout, or this cast throws. It is inflated
        // without a parent so that getView can attach it elsewhere.
        variousTripView = (LinearBaseModuleLayout)LayoutInflater.from(context)
                .inflate(R.layout.layout_various_trip, null);

        // findView must run first because handleViewStatus uses mPlaceholderView.
        findView();
        handleViewStatus(true);
    }

    private void findView() {
         if ($flashChange != null) {
            $flashChange._access$dispatch("findView.()V", this);
            return;
        }
        gvTripGrid = (GridView)variousTripView.findViewById(R.id.trip_grid);
        mPlaceholderView = variousTripView.findViewById(R.id.vEmpty);
    }

    /**
     * 隐藏view
     * 
     * @param isEmpty
     *            是否隐藏
     */
    private void handleViewStatus(boolean isEmpty) {
         if ($flashChange != null) {
            $flashChange._access$dispatch("handleViewStatus.(Z)V", this,new Boolean(isEmpty));
            return;
        }
        variousTripView.setEmptyData(isEmpty);

        // For example, with isEmpty true, every child becomes GONE and then the placeholder alone
        // is shown.
        int visibility = isEmpty ? View.GONE : View.VISIBLE;
        for (int i = 0; i < variousTripView.getChildCount(); i++) {
            variousTripView.getChildAt(i).setVisibility(visibility);
        }
        // The placeholder is set after the loop, so its state wins even when it is one of the
        // children the loop just changed.
        mPlaceholderView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

}
