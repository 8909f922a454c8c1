/*
 * Shows a grid of banner entries from an AdvertisingVo, with the grid height sized for five per
 * row. The constructor inflates the layout, finds the grid and registers the root for scroll
 * exposure logging under a module name. bindData hides the module when there is no data, and
 * otherwise sets the grid height and a new KingKongAdapter.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import org.json.JSONObject;

import unnamed.DensityUtils2;
import unnamed.KingKongAdapter;

public class KingKangView extends BaseModuleView {

    private View kingKongView;
    private GridView gvTripGrid;
    private KingKongAdapter adapter;

    @Override
    public View getView() {
        return kingKongView;
    }

    @Override
    public void bindData(Object data) {
        if (data instanceof HomePageModuleBaseVo) {
            AdvertisingVo trip = ((HomePageModuleBaseVo) data).getDetail(AdvertisingVo.class);
            if (null == trip) {
                kingKongView.setVisibility(View.GONE);
                return;
            }

            // 按每行五个计算网格高度
            if (trip.bannerModule.banners != null) {
                int count = trip.bannerModule.banners.size();

                // Rows round up: 7 banners give 7 / 5 = 1, plus 1 for the remainder of 2, so 2
                // rows of 68 dp each.
                int rows = count / 5;
                if (count % 5f > 0) {
                    rows += 1;
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gvTripGrid.getLayoutParams();
                layoutParams.height = DensityUtils2.dip2px(mContext, 68) * rows;
                gvTripGrid.setLayoutParams(layoutParams);
            }
            kingKongView.setVisibility(View.VISIBLE);
            // With a null banner list the grid height is not recomputed and the adapter receives
            // the null list.
            adapter = new KingKongAdapter(mContext, trip.bannerModule.banners);
            gvTripGrid.setAdapter(adapter);
        } else {
            kingKongView.setVisibility(View.GONE);
        }
    }

    public KingKangView(Context context) {
        super(context);
        kingKongView = LayoutInflater.from(context).inflate(R.layout.flow_king_kang_view, null);
        findView();
        // Any exception from building the JSON or registering exposure is caught and dropped, so
        // construction carries on.
        try {
            JSONObject data = new JSONObject();
            data.put("module", "home_page_kingkong");

            TAVOpenApi.setScrollViewExposure(kingKongView, data);
        } catch (Exception e) {
        }
    }

    private void findView() {
        gvTripGrid = (GridView) kingKongView.findViewById(R.id.gv_trip_grid);
    }
}
