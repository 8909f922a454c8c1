/*
 * Builds three side-by-side wheels and chains them: the province list comes from RegionManager,
 * and each later wheel's items are the children of the row selected on the wheel before it. Each
 * wheel keeps its current list in its tag, which selected and indexOf read, so setItems must run
 * on a wheel before it is queried. Scroll states of all three wheels are summed in one counter,
 * and the getters report the selected regions' ids and names, or 0 and empty text when nothing is
 * selected on that wheel.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.syvero.house.publish.m.dao.RegionDao;
import com.syvero.publishhouse.basedata.PMSRegion;
import com.syvero.publishhouse.basedata.RegionManager;
import com.syvero.widget.wheel.BaseWheelTextAdapter;
import com.syvero.widget.wheel.OnWheelChangedListener;
import com.syvero.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a mailing region with three wheels: province, its cities, the city's districts. The regions
 * are RegionManager's (the app's region data); the provinces are China's children.
 */
public class LocationView extends LinearLayout {
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView areaWheel;
    /**
     * Number of wheels currently not idle; each wheel's scroll listener adds 1 when it starts
     * moving and subtracts 1 when it comes to rest.
     */
    private int scrollingWheels;

    public LocationView(Context context) {
        this(context, null);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provinceWheel = addWheel(context);
        cityWheel = addWheel(context);
        areaWheel = addWheel(context);
        setItems(provinceWheel, provinces());
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new province replaces the city list, then the district list is rebuilt from
                // the city row now shown, so districts follow the new cities.
                setItems(cityWheel, childrenOf(selected(provinceWheel)));
                setItems(areaWheel, childrenOf(selected(cityWheel)));
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setItems(areaWheel, childrenOf(selected(cityWheel)));
            }
        });
        // The changing listeners only react to later changes, so the first city and district lists
        // are filled here from the rows the wheels start on.
        setItems(cityWheel, childrenOf(selected(provinceWheel)));
        setItems(areaWheel, childrenOf(selected(cityWheel)));
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        wheel.setOnScrollListener(new NumberPicker.OnScrollListener() {
            // Per-wheel flag, so a repeated report of the same state does not move the shared
            // counter twice; e.g. two wheels moving give 2, and isScrollStop stays false until
            // both report idle.
            private boolean scrolling;

            @Override
            public void onScrollStateChange(NumberPicker view, int state) {
                boolean now = state != SCROLL_STATE_IDLE;
                if (now != scrolling) {
                    scrolling = now;
                    scrollingWheels += now ? 1 : -1;
                }
            }
        });
        // Width 0 with weight 1 splits the row into three equal columns.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static List<PMSRegion> provinces() {
        final List<PMSRegion> provinces = new ArrayList<PMSRegion>();
        // The list is returned at once; the callback adds China's child regions into this same
        // list when RegionManager delivers them, and a null child list leaves it empty.
        RegionManager.load(new RegionManager.RegionCallback() {
            @Override
            public void onRegionsLoaded(RegionManager manager) {
                List<PMSRegion> china = manager.getChildRegions(RegionDao.COUNTRY_ID_OF_CHINA);
                if (china != null) {
                    provinces.addAll(china);
                }
            }
        });
        return provinces;
    }

    private static List<PMSRegion> childrenOf(PMSRegion region) {
        // A missing region or child list gives a fresh empty list, so setItems is never handed
        // null.
        return region == null || region.children == null ? new ArrayList<PMSRegion>() : region.children;
    }

    private void setItems(WheelView wheel, final List<PMSRegion> items) {
        // The tag holds the same list the adapter reads, which is how selected and indexOf map a
        // row back to its region.
        wheel.setTag(items);
        wheel.setViewAdapter(new BaseWheelTextAdapter(getContext(), wheel) {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public CharSequence getItemText(int index) {
                return items.get(index).name;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static PMSRegion selected(WheelView wheel) {
        List<PMSRegion> items = (List<PMSRegion>) wheel.getTag();
        int index = wheel.getCurrentItem();
        // Null when the wheel has no list or its current row lies outside it, e.g. any row on an
        // empty district list.
        return items == null || index < 0 || index >= items.size() ? null : items.get(index);
    }

    private static int indexOf(WheelView wheel, int id) {
        @SuppressWarnings("unchecked")
        List<PMSRegion> items = (List<PMSRegion>) wheel.getTag();
        for (int i = 0; items != null && i < items.size(); i++) {
            // Entries with a null id are skipped; the boxed id is unboxed for the comparison, so
            // the match is by value.
            if (items.get(i).id != null && items.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** Turns the wheels to the given province, city and district (ids unknown here are left as they are). */
    public void setLocation(int provinceId, int cityId, int areaId) {
        int index = indexOf(provinceWheel, provinceId);
        // An unknown province leaves all three wheels untouched.
        if (index < 0) {
            return;
        }
        provinceWheel.setCurrentItem(index);
        // Lists are refilled step by step so each lookup searches the children of the row just
        // chosen; an unknown city or district id keeps that wheel's current row index on its
        // freshly filled list.
        setItems(cityWheel, childrenOf(selected(provinceWheel)));
        index = indexOf(cityWheel, cityId);
        if (index >= 0) {
            cityWheel.setCurrentItem(index);
        }
        setItems(areaWheel, childrenOf(selected(cityWheel)));
        index = indexOf(areaWheel, areaId);
        if (index >= 0) {
            areaWheel.setCurrentItem(index);
        }
    }

    /** "province city district" of the current rows; empty when nothing is selected. */
    public String getLocation() {
        StringBuilder text = new StringBuilder();
        // e.g. province, city and district all selected give three names joined by single spaces;
        // a wheel with no row or no name is skipped without adding a space.
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, areaWheel}) {
            PMSRegion region = selected(wheel);
            if (region != null && region.name != null) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(region.name);
            }
        }
        return text.toString();
    }

    /** No wheel is still turning, so the current rows are the ones the user sees. */
    public boolean isScrollStop() {
        return scrollingWheels <= 0;
    }

    /** A province and a city are chosen. */
    public boolean isLocationSelected() {
        return selected(provinceWheel) != null && selected(cityWheel) != null;
    }

    /** The wheels stand still on a chosen province and city. */
    public boolean isLocationValid() {
        return isScrollStop() && isLocationSelected();
    }

    public int getProvinceId() {
        PMSRegion region = selected(provinceWheel);
        // 0 stands for no selection or a region without an id.
        return region == null || region.id == null ? 0 : region.id;
    }

    public String getProvinceName() {
        PMSRegion region = selected(provinceWheel);
        // Empty only when nothing is selected; a selected region without a name gives its null
        // name.
        return region == null ? "" : region.name;
    }

    public int getCityId() {
        PMSRegion region = selected(cityWheel);
        return region == null || region.id == null ? 0 : region.id;
    }

    public String getCityName() {
        PMSRegion region = selected(cityWheel);
        return region == null ? "" : region.name;
    }

    public int getAreaId() {
        PMSRegion region = selected(areaWheel);
        return region == null || region.id == null ? 0 : region.id;
    }

    public String getAreaName() {
        PMSRegion region = selected(areaWheel);
        return region == null ? "" : region.name;
    }
}
