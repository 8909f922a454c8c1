/*
 * Turns a list of nearby units into map markers and opens a unit list when a cluster is tapped.
 * The first constructor groups units whose coordinates match to two decimal places, adds one
 * center bubble marker and then one priced cluster marker per group. It stores the markers and two
 * position-keyed maps in the shared MapDataManager. The second constructor reuses markers and maps
 * built earlier. onMarkerClick finds the tapped cluster in those maps, highlights its icon and
 * restores it when the dialog closes. onItemClick then opens booking for the chosen unit.
 */
package app.search.filter2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import search.BookingChecker;
import app.map.callback.MapController;
import app.search.MapDataManager;
import app.search.SearchConditionHolder;
import app.util.ListUtils;
import app.util.StringUtils2;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.UnitListMapModel;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;
import com.syvero.hotel.business.product.search.model.EnumMapMarkerMax;
import com.syvero.hotel.business.product.search.model.EnumMapMarkerMin;
import com.syvero.hotel.business.product.search.model.IMakerBuilder;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search.searchResult.dialog.YUnitListDialog;
import com.syvero.hotel.business.product.search_b.searchResult.B_MapSearchResultActivity;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.mapsdk.mapapi.MarkerOverlayController;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图数据解析核心类
 */

public class SearchMapPresenter extends MarkerOverlayController implements AdapterView.OnItemClickListener {
    /**
     * Host screen; supplies the stats tracker, the fragment manager for the dialog and the camera
     * refresh.
     */
    private B_MapSearchResultActivity activity;
    /**
     * Keyed by a rounded coordinate string such as "39.91_116.40", not by city; each value is one
     * cluster's units.
     */
    private LinkedHashMap<String, List<unitBrief>> unitsByCity = new LinkedHashMap<>();
    /**
     * Keyed by the exact position of each cluster marker, which is the first unit of the group
     * after sorting; onMarkerClick looks up taps here.
     */
    private LinkedHashMap<TjLatLng, List<unitBrief>> unitsByLocation = new LinkedHashMap<>();
    /**
     * Same keys as unitsByLocation, filled in the same call, so a key found in one has a model in
     * the other.
     */
    private LinkedHashMap<TjLatLng, UnitListMapModel> mapModelByLocation = new LinkedHashMap<>();
    /**
     * Center bubble, if any, comes first, followed by one cluster marker per group in grouping
     * order.
     */
    private List<TjMarkerOptions> markerOptionsList = new ArrayList<>();
    private MapDataManager mapHelper = MapDataManager.getInstance();
    private SearchConditionHolder searchSelectionState = SearchConditionHolder.getInstance();
    private YUnitListDialog unitListDialog;
    /**
     * Set only by buildCenterMarker; stays null when no center source applies.
     */
    private TjLatLng centerPoint = null;

    public SearchMapPresenter(B_MapSearchResultActivity activity, SyveroMapView mapView, MapController mapController, List<unitBrief> nearbyUnitList, String geocodedAddress, boolean isActive) {
        super(mapView, mapController);
        // A null list is treated as empty, so only a center marker can result.
        if (nearbyUnitList == null) {
            nearbyUnitList = new ArrayList<>();
        }
        this.activity = activity;
        // Read before the new units are stored; it picks the icon family in addClusterMarker and
        // which MapDataManager slots get the results.
        boolean sameLocation = mapHelper.isRefreshing();
        mapHelper.setNearbyUnits(nearbyUnitList);
        mapHelper.setGeocodedAddress(geocodedAddress);

        //按保留两位小数的经纬度对房源分组
        for (unitBrief nearbyUnitBrief : nearbyUnitList) {
            // Example: latitude 39.9123 and longitude 116.3971 give "39.91_116.40", so units
            // within about a hundredth of a degree share one cluster.
            String unitKey = String.format("%.2f", nearbyUnitBrief.latitude) + "_" + String.format("%.2f", nearbyUnitBrief.longitude);
            if (unitsByCity.get(unitKey) == null) {
                List<unitBrief> smallerUnit = new ArrayList<>();
                smallerUnit.add(nearbyUnitBrief);
                unitsByCity.put(unitKey, smallerUnit);
            } else unitsByCity.get(unitKey).add(nearbyUnitBrief);
        }
        //生成中心点标记
        buildCenterMarker(nearbyUnitList, geocodedAddress, markerOptionsList, isActive);
        //生成簇标记
        for (Map.Entry<String, List<unitBrief>> unitEntry : unitsByCity.entrySet()) {
            List<unitBrief> unitBriefList = unitEntry.getValue();
            // Sorting decides which unit comes first, and that unit's raw coordinates become the
            // cluster position.
            Collections.sort(unitBriefList);
            addClusterMarker(this.activity, unitsByLocation, markerOptionsList, unitBriefList, mapModelByLocation, sameLocation);
        }

        // When refreshing, the results go to the current slots; otherwise they go to the selected
        // or pending slots.
        if (sameLocation) {
            mapHelper.setMarkerOptions(markerOptionsList);
            mapHelper.setClusterModels(mapModelByLocation);
            mapHelper.setClusterUnits(unitsByLocation);
        } else {
            mapHelper.setSelectedMarkerOptions(markerOptionsList);
            mapHelper.setPendingClusterModels(mapModelByLocation);
            mapHelper.setPendingClusterUnits(unitsByLocation);
        }
    }

    /**
     * 通过已有标记等参数构造地图显示数据范围
     */
    public SearchMapPresenter(B_MapSearchResultActivity activity, SyveroMapView mapView, MapController mapController, List<TjMarkerOptions> markerOptionsList, LinkedHashMap<TjLatLng, List<unitBrief>> unitsByLocation, LinkedHashMap<TjLatLng, UnitListMapModel> mapModelByLocation) {
        super(mapView, mapController);
        this.activity = activity;
        this.markerOptionsList = markerOptionsList;
        this.unitsByLocation = unitsByLocation;
        this.mapModelByLocation = mapModelByLocation;
    }

    @Override
    public void onMarkerClick(final TjMarker marker) {
        // Tapping the center bubble also ends here later, because its position is never a key of
        // unitsByLocation.
        if (marker == null || marker.position == null) {
            return;
        }
        TjLatLng selectedGeoCenter = null;
        // A linear scan that compares raw latitude and longitude with ==, not a map lookup. It
        // matches because cluster markers were created from these same coordinates.
        for (TjLatLng key : unitsByLocation.keySet()) {
            if (key.latitude == marker.position.latitude && key.longitude == marker.position.longitude) {
                selectedGeoCenter = key;
                break;
            }
        }
        if (selectedGeoCenter == null) {
            return;
        }
        activity.mStats.trackHouseMarkClick();
        final List<unitBrief> unitBriefList = unitsByLocation.get(selectedGeoCenter);
        if (ListUtils.isNotEmpty(unitBriefList)) {
            String title = getSelectedTitle();
            activity.setShowDistanceType();
            final UnitListMapModel model = mapModelByLocation.get(selectedGeoCenter);
            // The checked variant marks the tapped cluster as selected while its list is open.
            IMakerBuilder clusterMarker = selectMarkerBuilder(model.isMaxZoomMode, true, model);
            BitmapDescriptor2 markerDescriptor = clusterMarker.getMarker(activity, model.finalPriceTxt, model.itemCount);
            marker.setBitmapDescriptor(markerDescriptor);
            unitListDialog = YUnitListDialog.newInstance(title, unitBriefList);
            unitListDialog.show(activity.getSupportFragmentManager());
            // On dismiss the icon is rebuilt with the same zoom mode and model but unchecked,
            // returning the marker to its normal look.
            unitListDialog.setListener(new YUnitListDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    IMakerBuilder clusterMarker = createMarkerBuilder(SearchMapPresenter.this, model.isMaxZoomMode, false, model);
                    marker.setBitmapDescriptor(clusterMarker.getMarker(getActivity(SearchMapPresenter.this), model.finalPriceTxt, model.itemCount));
                }
            });
        }
    }

    @Override
    public List<TjMarkerOptions> getMarkerOptions() {
        return markerOptionsList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stay dates come from the shared search selections, not from the tapped marker.
        List<SearchUnitSelection> selectionList = searchSelectionState.getSelections();
        unitBrief item = (unitBrief) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        String checkInDate = "", checkOutDate = "";
        String[] dateSections = SearchUnitSelection.getDateSelectionValue(selectionList);
        // With fewer than two date values, both dates stay empty strings and booking opens without
        // dates.
        if (dateSections != null && dateSections.length > 1) {
            checkInDate = dateSections[0];
            checkOutDate = dateSections[1];
        }
        BookingLauncher.launch(activity, item.unitId, checkInDate, checkOutDate, false, item.activityInfo, item.preloadHouse);
    }

    /**
     * 用于获取地图弹起列表展示的标题名，在不同的情况下有不同的策略
     */
    public String getSelectedTitle() {
        // Title priority: the title selection's label, then a non-empty keyword label, then the
        // city name, and "" when there is no city.
        List<SearchUnitSelection> selectionList = searchSelectionState.getSelections();
        CityModel city = searchSelectionState.getCity();
        KeywordSearchItem keywordSearchItem = searchSelectionState.getKeywordSearchItem();
        SearchUnitSelection selection = searchSelectionState.getTitleSelection(selectionList);
        if (selection != null) {
            return selection.label;
        } else if (keywordSearchItem != null && StringUtils2.isNotEmpty(keywordSearchItem.label)) {
            return keywordSearchItem.label;
        }
        return city != null ? city.getName() : "";
    }

    /**
     * 生成中心点气泡
     */
    private void buildCenterMarker(List<unitBrief> unitBriefList, String geocodedAddress, List<TjMarkerOptions> markerOptionsList, boolean isActive) {
        // Center source priority: a parseable geocoded address first, then the search selections.
        // The chosen point gets a bubble marker.
        TjLatLng geocodedPoint = parseLatLng(geocodedAddress);
        List<SearchUnitSelection> selectionList = searchSelectionState.getSelections();
        CityModel city = searchSelectionState.getCity();
        KeywordSearchItem keywordSearchItem = searchSelectionState.getKeywordSearchItem();
        if (geocodedPoint != null) {
            centerPoint = geocodedPoint;
        } else if (ListUtils.isNotEmpty(selectionList)) {
            if (!SearchUnitSelection.hasPointLocationSelection(selectionList)) {
                centerPoint = null;
            } else {
                double[] locationSelections = SearchUnitSelection.getLocationSelectionValue(selectionList);
                // A location value needs at least two numbers, latitude then longitude; otherwise
                // the city's coordinates are used if a city is set.
                if (locationSelections != null && locationSelections.length > 1) {
                    double selectionLatitude = locationSelections[0];
                    double selectionLongitude = locationSelections[1];
                    centerPoint = new TjLatLng(selectionLatitude, selectionLongitude);
                } else if (city != null) {
                    centerPoint = new TjLatLng(city.getLatitude(), city.getLongitude());
                }

            }
        }
        if (centerPoint != null) {
            //在中心点添加气泡标记
            TjMarkerOptions boss = new TjMarkerOptions()
                    .setPosition(centerPoint)
                    .setIcon(BitmapDescriptorFactory2.createFromResource(R.drawable.around_bubble));
            markerOptionsList.add(boss);
        } else {
            // With no units, the keyword's coordinates are used only when both are non-zero;
            // otherwise the city's are used. If neither exists, no bubble is added.
            if (ListUtils.isNullOrEmpty(unitBriefList)) {
                TjLatLng latLng = null;
                if (keywordSearchItem != null && keywordSearchItem.lat != 0 && keywordSearchItem.lon != 0) {
                    latLng = new TjLatLng(keywordSearchItem.lat, keywordSearchItem.lon);
                } else if (city != null) {
                    latLng = new TjLatLng(city.getLatitude(), city.getLongitude());
                }
                if (latLng != null) {
                    centerPoint = latLng;
                    TjMarkerOptions boss = new TjMarkerOptions()
                            .setPosition(latLng)
                            .setIcon(BitmapDescriptorFactory2.createFromResource(R.drawable.around_bubble));
                    markerOptionsList.add(boss);
                }
            } else {
                //中心点为所有房源的中心点
                double latitudeSum = 0, longitudeSum = 0;
                for (unitBrief unit : unitBriefList) {
                    latitudeSum += unit.latitude;
                    longitudeSum += unit.longitude;
                }
                // Plain mean of all units. Example: (30, 120) and (32, 122) give (31, 121). The
                // list is non-empty here, so there is no division by zero.
                latitudeSum = latitudeSum / unitBriefList.size();
                longitudeSum = longitudeSum / unitBriefList.size();
                centerPoint = new TjLatLng(latitudeSum, longitudeSum);
                TjMarkerOptions boss = new TjMarkerOptions()
                        .setPosition(centerPoint)
                        .setIcon(BitmapDescriptorFactory2.createFromResource(R.drawable.around_bubble));
                markerOptionsList.add(boss);
            }
        }
        // The camera only moves for an active screen, but the bubble marker is added either way.
        if (centerPoint != null && isActive) {
            activity.refreshMapStatus(TjMapStatusUpdateFactory.newLatLng(centerPoint));
        }
    }

    /**
     * 根据标准的经纬度字符串取得经纬度坐标
     */
    private TjLatLng parseLatLng(String geocodedAddress) {
        if (geocodedAddress == null) {
            return null;
        }
        // Expects "latitude,longitude", for example "31.2,121.5"; parts after the second are
        // ignored.
        String[] latlon = geocodedAddress.split(",");
        if (latlon != null && latlon.length > 1) {
            try {
                double lat = Double.valueOf(latlon[0]);
                double lon = Double.valueOf(latlon[1]);
                // Zero or negative values on either axis give null, as do missing parts and text
                // that fails to parse.
                if (lat > 0 && lon > 0) {
                    return new TjLatLng(lat, lon);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 根据当前的房源列表,按位置添加聚类的点标记,并将房源与点同位置的房源列表添加到搜索表，由之后列表浮层来显示
     *
     * @param unitsByLocation  聚点与所代表房源列表的映射集合
     * @param markerOptionList 供地图页展示的聚类标记集合
     * @param latLngUnitBriefs 为同一个聚类点所聚合的房源列表
     * @param mapModelByLocation 聚点与所代表的房源列表间的模型映射集合
     */
    private void addClusterMarker(Context context, LinkedHashMap<TjLatLng, List<unitBrief>> unitsByLocation, List<TjMarkerOptions> markerOptionList, List<unitBrief> latLngUnitBriefs, LinkedHashMap<TjLatLng, UnitListMapModel> mapModelByLocation, boolean isMaxZoomMode) {
        // A price of zero means no unit in the group has a positive price yet.
        int finalPrice = 0, unitCount = 0;
        boolean isAllAlow = false;
        boolean isSyveroBest = false;
        for (unitBrief unitBrief : latLngUnitBriefs) {
            // Sums each unit's instance count, which can exceed the number of list entries held in
            // itemCount.
            unitCount += unitBrief.unitInstanceCount;
            // True as soon as any one unit is not blocked from booking.
            isAllAlow = isAllAlow || !BookingChecker.isBookingBlocked(unitBrief);
            //如果该列表中有一个是途家精品则整列表视为精品标记
            if ((unitBrief.unitAdditionalFeature & 0x4000) == 0x4000) {
                isSyveroBest = true;
            }
            // Keeps the lowest positive price, truncated to int. Example: prices 0, 350.8 and 299
            // give 0, then 350, then 299.
            if (finalPrice <= 0 && unitBrief.finalPrice > 0) {
                //如果一个都没有取一个的价
                finalPrice = (int) unitBrief.finalPrice;
            } else if (finalPrice > 0 && unitBrief.finalPrice > 0 && unitBrief.finalPrice < finalPrice) {
                //如果有至少一个房源的价格，取价格最低的
                finalPrice = (int) unitBrief.finalPrice;
            }
        }
        UnitListMapModel model = new UnitListMapModel();
        model.count = unitCount;
        model.itemCount = latLngUnitBriefs.size();
        model.finalPrice = finalPrice;
        model.finalPriceTxt = formatPriceLabel(isAllAlow, unitCount, model.itemCount, finalPrice);
        model.isAllAlow = isAllAlow;
        model.isSyveroBest = isSyveroBest;
        model.isMaxZoomMode = isMaxZoomMode;
        // Built unchecked; onMarkerClick switches it to the checked variant.
        IMakerBuilder clusterMarker = selectMarkerBuilder(isMaxZoomMode, false, model);
        BitmapDescriptor2 markerDescriptor = clusterMarker.getMarker(context, model.finalPriceTxt, model.itemCount);
        // The cluster position is the first sorted unit's own coordinates, not the rounded key or
        // a mean.
        TjLatLng position = new TjLatLng(latLngUnitBriefs.get(0).latitude, latLngUnitBriefs.get(0).longitude);
        TjMarkerOptions clusterMarkerOptions = new TjMarkerOptions()
                .setPosition(position)
                .setIcon(markerDescriptor);
        markerOptionList.add(clusterMarkerOptions);
        // The position is reused as the key in both maps so onMarkerClick can look up the list and
        // model from a tapped marker.
        unitsByLocation.put(position, latLngUnitBriefs);
        mapModelByLocation.put(position, model);
    }

    /**
     * @param limitGuest 是否存在可预订的房源
     */
    private String formatPriceLabel(boolean limitGuest, int roomCount, int unitCount, int finalPrice) {
        Context context = SyveRoApplication.getContext();
        // When bookable, the plural check uses roomCount, the summed instance count; otherwise it
        // uses unitCount, the list size. Example: bookable, roomCount 3, price 299 gives the rmb
        // string plus "299起". Not bookable, one unit, price 299 gives the rmb string plus "299
        // (订满)". A price of 0 always gives "暂无价格".
        return limitGuest ? (roomCount > 1 ? (finalPrice > 0 ? (context.getString(R.string.rmb) + finalPrice + "起") : "暂无价格") : (finalPrice > 0 ? (context.getString(R.string.rmb) + finalPrice) : "暂无价格")) : (unitCount > 1 ? (finalPrice > 0 ? (context.getString(R.string.rmb) + finalPrice + "起 (订满)") : "暂无价格") : (finalPrice > 0 ? (context.getString(R.string.rmb) + finalPrice + " (订满)") : "暂无价格"));
    }

    /**
     * Lets the dismiss listener reach the private icon choice through a passed instance.
     */
    public static IMakerBuilder createMarkerBuilder(SearchMapPresenter activity, boolean isMaxZoomMode, boolean isChecked, UnitListMapModel model) {
        return activity.selectMarkerBuilder(isMaxZoomMode, isChecked, model);
    }

    /**
     * Lets the dismiss listener get the host screen, which it needs as the icon context.
     */
    public static B_MapSearchResultActivity getActivity(SearchMapPresenter activity) {
        return activity.activity;
    }

    private IMakerBuilder selectMarkerBuilder(boolean isMaxZoomMode, boolean isChecked, UnitListMapModel model) {
        IMakerBuilder clusterMaker;
        boolean isSyveroBest = model.isSyveroBest;
        // A cluster shows as enabled only if some unit is bookable and it has a positive price.
        // Disabled wins over best, so a best cluster with no price uses the Disable icon.
        boolean isEnable = model.isAllAlow && model.finalPrice > 0;
        // Max and Min enum families have the same three states; each state has a checked variant
        // for the tapped marker.
        if (isMaxZoomMode) {
            if (!isEnable) {
                clusterMaker = isChecked ? EnumMapMarkerMax.Disable_Check : EnumMapMarkerMax.Disable;
            } else if (isSyveroBest) {
                clusterMaker = isChecked ? EnumMapMarkerMax.Best_Check : EnumMapMarkerMax.Best;
            } else {
                clusterMaker = isChecked ? EnumMapMarkerMax.Normal_Check : EnumMapMarkerMax.Normal;
            }
        } else {
            if (!isEnable) {
                clusterMaker = isChecked ? EnumMapMarkerMin.Disable_Check : EnumMapMarkerMin.Disable;
            } else if (isSyveroBest) {
                clusterMaker = isChecked ? EnumMapMarkerMin.Best_Check : EnumMapMarkerMin.Best;
            } else {
                clusterMaker = isChecked ? EnumMapMarkerMin.Normal_Check : EnumMapMarkerMin.Normal;
            }
        }
        return clusterMaker;
    }

}
