package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.newUnitDetail.adapter.HouseMapAddressAdapter;
import com.syvero.hotel.business.product.newUnitDetail.adapter.HouseMapTagAdapter;
import com.syvero.hotel.business.product.newUnitDetail.bean.HousePositionModelResponse.HousePositionModel;
import com.syvero.hotel.business.product.newUnitDetail.bean.HousePositionModelResponse.HousePositionModel.HouseGeoPositionSubModel;

import java.util.List;

/**
 * The bottom bar of the house map: the group tabs, a button back to the house, and the points of the selected tab.
 */
public class HouseDetailMapBottomView extends LinearLayout {

    public interface OnNavigationClickListener {
        void onNavigationButtonClick(HouseGeoPositionSubModel item);
    }

    public interface OnLocationClickListener {
        void onClickLocation();

        /** The list of points was shown (it has points) or hidden (none), so the map can make room for it. */
        void onMapBottomViewVisible(boolean isVisible);
    }

    private final RecyclerView tagList;
    private final RecyclerView addressList;
    private final HouseMapTagAdapter tagAdapter = new HouseMapTagAdapter();
    private final HouseMapAddressAdapter addressAdapter = new HouseMapAddressAdapter();
    private OnLocationClickListener locationListener;
    private HousePositionModel model;

    public HouseDetailMapBottomView(Context context) {
        this(context, null);
    }

    public HouseDetailMapBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tagList = new RecyclerView(context);
        tagList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tagList.setAdapter(tagAdapter);
        addView(tagList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView location = new TextView(context);
        location.setText("房屋位置");
        location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationListener != null) {
                    locationListener.onClickLocation();
                }
            }
        });
        addView(location, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addressList = new RecyclerView(context);
        addressList.setLayoutManager(new LinearLayoutManager(context));
        addressList.setAdapter(addressAdapter);
        addView(addressList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the groups of model with selectedIndex picked; the tabs show only when the caller lets the guest
     * change the group (hasChange not 0).
     */
    public void bindMapPositionData(int selectedIndex, int hasChange, HousePositionModel model,
                                    HouseMapTagAdapter.OnMapTagItemClickListener tagListener,
                                    HouseMapAddressAdapter.OnAddressItemClickListener addressListener,
                                    OnNavigationClickListener navigationListener, OnLocationClickListener locationListener) {
        this.model = model;
        this.locationListener = locationListener;
        tagList.setVisibility(hasChange != 0 ? VISIBLE : GONE);
        tagAdapter.setData(model == null ? null : model.unitGeoPositions, selectedIndex, tagListener);
        addressAdapter.setListeners(addressListener, navigationListener);
        switchMapTag(selectedIndex);
    }

    /** Selects the tab and lists its points, none selected. */
    public void switchMapTag(int tabIndex) {
        tagAdapter.setSelectedIndex(tabIndex);
        tagAdapter.notifyDataSetChanged();
        List<HousePositionModel.HouseGeoPositionModel> groups = model == null ? null : model.unitGeoPositions;
        boolean has = groups != null && tabIndex >= 0 && tabIndex < groups.size() && groups.get(tabIndex) != null;
        addressAdapter.setData(has ? groups.get(tabIndex).geoPositionList : null);
        addressList.setVisibility(addressAdapter.getItemCount() > 0 ? VISIBLE : GONE);
        if (locationListener != null) {
            locationListener.onMapBottomViewVisible(addressAdapter.getItemCount() > 0);
        }
    }

    /** Selects the listed point at these coordinates, if any, and scrolls to it. */
    public void switchToAddressItem(double latitude, double longitude) {
        List<HouseGeoPositionSubModel> items = addressAdapter.getData();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            HouseGeoPositionSubModel item = items.get(i);
            if (item.latitude == latitude && item.longitude == longitude) {
                index = i;
                break;
            }
        }
        addressAdapter.setSelectedIndex(index);
        addressAdapter.notifyDataSetChanged();
        if (index >= 0) {
            addressList.scrollToPosition(index);
        }
    }

    public HouseMapAddressAdapter getHouseMapAddressAdapter() {
        return addressAdapter;
    }
}
