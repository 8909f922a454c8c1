/*
 * Shows a home-page grid of navigation entries. Each tap opens the entry's URL as a "web" route
 * and logs the click. The constructor inflates the layout and wires the adapter and click handler.
 * bindData later refills the adapter's list from a HomePageModuleBaseVo and switches between the
 * grid and a placeholder depending on whether any entries arrived. getView hands back the inflated
 * root.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.MobileNavigationModuleVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.widget.NoBarGridView;
import com.syvero.hotel.model.MobileNavigationModel;

import java.util.ArrayList;

import unnamed.ClickTracker;
import unnamed.CollectionUtils2;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.router.RouterModel;
import unnamed.ServiceAssuranceAdapter;

/**
 * 服务保障
 */
public class ServiceAssuranceView extends BaseModuleView {
    private LinearBaseModuleLayout serviceAssuranceView;
    private ServiceAssuranceAdapter adapter;
    private NoBarGridView gvView;
    private View mPlaceholderView;

    @Override
    public View getView() {
        return this.serviceAssuranceView;
    }

    public ServiceAssuranceView(Context context) {
        super(context);
        // Inflated without a parent, so whoever calls getView must attach the root to a container.
        this.serviceAssuranceView = (LinearBaseModuleLayout) LayoutInflater.from(context).inflate(R.layout.vw_service_assurance, null);
        gvView = (NoBarGridView) serviceAssuranceView.findViewById(R.id.gv_service_assurance_view);
        mPlaceholderView = serviceAssuranceView.findViewById(R.id.placeholder_layout);
        this.adapter = new ServiceAssuranceAdapter(mContext);
        gvView.setAdapter(adapter);
        gvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is looked up in the adapter twice, once for the URL and once
                // for the tracked name, so both reads assume the adapter's data still matches the
                // grid.
                RouterModel requestBuilder = new RouterModel.RouterModelBuilder().type("web")
                        .param("url", ServiceAssuranceView.this.adapter.getNavigationItem(position).getNavigateUrl())
                        .build();
                UrlRouter.open(mContext, requestBuilder);
                // The context must be a BaseActivity here, or the cast throws.
                ClickTracker.trackItemClick((BaseActivity) mContext,
                        position,
                        ServiceAssuranceView.this.adapter.getNavigationItem(position).getName());
            }
        });
        gvView.setSelected(false);
        gvView.setFocusable(false);
    }

    @Override
    public void bindData(Object data) {
        // A null or non-matching argument fails the instanceof test and leaves the current
        // contents untouched.
        if (!(data instanceof HomePageModuleBaseVo)) {
            return;
        }
        HomePageModuleBaseVo baseVo = (HomePageModuleBaseVo) data;
        MobileNavigationModuleVo moduleVo = baseVo.getDetail(MobileNavigationModuleVo.class);
        // A missing detail object gives a null list, which is handled below exactly like an empty
        // one.
        ArrayList<MobileNavigationModel> modelList = null != moduleVo ? moduleVo.navigations : null;

        if (CollectionUtils2.isNotEmpty(modelList)) {
            serviceAssuranceView.setEmptyData(false);
            gvView.setVisibility(View.VISIBLE);
            mPlaceholderView.setVisibility(View.GONE);
        } else {
            serviceAssuranceView.setEmptyData(true);
            gvView.setVisibility(View.GONE);
            mPlaceholderView.setVisibility(View.VISIBLE);
        }
        // The adapter's own list is cleared and refilled in place, so repeated binds replace
        // entries instead of piling them up.
        adapter.getData().clear();
        if (modelList != null) {
            adapter.getData().addAll(modelList);
        }
        adapter.notifyDataSetChanged();
    }
}
