package unnamed;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.UnitListMapModel;
import com.syvero.hotel.business.product.search.model.EnumMapMarkerMax;
import com.syvero.hotel.business.product.search.model.EnumMapMarkerMin;
import com.syvero.hotel.business.product.search.model.IMakerBuilder;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search.searchResult.MapSearchResultActivity;
import com.syvero.hotel.business.product.search.searchResult.dialog.YUnitListDialog;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.search.SearchConditionHolder;
import search.BookingChecker;

/**
 * The house markers of the map search result screen. The houses are clustered by place (latitude and longitude
 * rounded to two decimals); each cluster gets a price marker (the lowest price, whether all are booked out,
 * whether one is a best pick) in the style of the current zoom mode, and a bubble marks the searched point. The
 * markers, the houses of each place and their price models are kept in {@link SearchResultMapManager} for the
 * zoom mode they were built for. Tapping a cluster shows its houses in a list dialog, the marker checked until the
 * dialog closes.
 */
public class MapOverLayManager implements BaiduMap.OnMarkerClickListener {
    private final MapSearchResultActivity activity;
    private final BaiduMap baiduMap;
    private List<OverlayOptions> overlayOptions = new ArrayList<>();
    private LinkedHashMap<LatLng, List<unitBrief>> unitsByLocation = new LinkedHashMap<>();
    private LinkedHashMap<LatLng, UnitListMapModel> mapModelByLocation = new LinkedHashMap<>();
    private final List<Overlay> overlays = new ArrayList<>();
    private final SearchConditionHolder searchState = SearchConditionHolder.getInstance();
    private final SearchResultMapManager mapManager = SearchResultMapManager.getInstance();

    /**
     * Builds the markers of the houses for the current zoom mode.
     *
     * @param mapTitle the searched point as "latitude,longitude", or null
     * @param isActive whether the map moves to the searched point
     */
    public MapOverLayManager(MapSearchResultActivity activity, BaiduMap baiduMap, List<unitBrief> units, String mapTitle,
                             boolean isActive) {
        this.activity = activity;
        this.baiduMap = baiduMap;
        if (units == null) {
            units = new ArrayList<>();
        }
        boolean zoomIn = mapManager.isZoomIn();
        mapManager.setDisplayedUnits(units);
        mapManager.setTargetPoint(mapTitle);

        LinkedHashMap<String, List<unitBrief>> unitsByPlace = new LinkedHashMap<>();
        for (unitBrief unit : units) {
            String key = String.format("%.2f", unit.latitude) + "_" + String.format("%.2f", unit.longitude);
            List<unitBrief> place = unitsByPlace.get(key);
            if (place == null) {
                place = new ArrayList<>();
                unitsByPlace.put(key, place);
            }
            place.add(unit);
        }
        addCenterMarker(units, mapTitle, isActive);
        for (Map.Entry<String, List<unitBrief>> entry : unitsByPlace.entrySet()) {
            List<unitBrief> place = entry.getValue();
            Collections.sort(place);
            addClusterMarker(activity, place, zoomIn);
        }
        mapManager.setOverlayData(zoomIn, overlayOptions, unitsByLocation, mapModelByLocation);
    }

    /** Shows markers built before (kept in {@link SearchResultMapManager}). */
    public MapOverLayManager(MapSearchResultActivity activity, BaiduMap baiduMap, List<OverlayOptions> overlayOptions,
                             LinkedHashMap<LatLng, List<unitBrief>> unitsByLocation,
                             LinkedHashMap<LatLng, UnitListMapModel> mapModelByLocation) {
        this.activity = activity;
        this.baiduMap = baiduMap;
        this.overlayOptions = overlayOptions;
        this.unitsByLocation = unitsByLocation;
        this.mapModelByLocation = mapModelByLocation;
    }

    public void addToMap() {
        removeFromMap();
        overlays.addAll(baiduMap.addOverlays(overlayOptions));
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** Moves and zooms the map so that every marker is in view. */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                bounds.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        if (any) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (marker == null || marker.getPosition() == null || !overlays.contains(marker)) {
            return false;
        }
        final List<unitBrief> units = unitsByLocation.get(marker.getPosition());
        final UnitListMapModel model = mapModelByLocation.get(marker.getPosition());
        if (units == null || units.isEmpty() || model == null) {
            return false;
        }
        activity.mStats.trackHouseMarkClick();
        activity.setShowDistanceType();
        marker.setIcon(markerIcon(model, true));
        YUnitListDialog dialog = YUnitListDialog.newInstance(getSelectedTitle(), units);
        dialog.setListener(new YUnitListDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                marker.setIcon(markerIcon(model, false));
            }
        });
        dialog.show(activity.getSupportFragmentManager());
        return true;
    }

    /** The title of a cluster's house list: the searched place, else the keyword, else the city. */
    private String getSelectedTitle() {
        SearchUnitSelection selection = searchState.getTitleSelection(searchState.getSelections());
        KeywordSearchItem keyword = searchState.getKeywordSearchItem();
        CityModel city = searchState.getCity();
        if (selection != null) {
            return selection.label;
        } else if (keyword != null && StringUtils.isNotEmpty(keyword.label)) {
            return keyword.label;
        }
        return city != null ? city.getName() : "";
    }

    /**
     * The bubble on the searched point: the point of the title, else that of a location condition, else the
     * keyword's or the city's place when no house was found, else the houses' middle.
     */
    private void addCenterMarker(List<unitBrief> units, String mapTitle, boolean isActive) {
        LatLng center = parseLatLng(mapTitle);
        List<SearchUnitSelection> selections = searchState.getSelections();
        CityModel city = searchState.getCity();
        KeywordSearchItem keyword = searchState.getKeywordSearchItem();
        if (center == null && selections != null && !selections.isEmpty()
                && SearchUnitSelection.hasPointLocationSelection(selections)) {
            double[] location = SearchUnitSelection.getLocationSelectionValue(selections);
            if (location != null && location.length > 1) {
                center = new LatLng(location[0], location[1]);
            } else if (city != null) {
                center = new LatLng(city.getLatitude(), city.getLongitude());
            }
        }
        if (center == null) {
            if (units.isEmpty()) {
                if (keyword != null && keyword.lat != 0 && keyword.lon != 0) {
                    center = new LatLng(keyword.lat, keyword.lon);
                } else if (city != null) {
                    center = new LatLng(city.getLatitude(), city.getLongitude());
                }
            } else {
                double latitude = 0, longitude = 0;
                for (unitBrief unit : units) {
                    latitude += unit.latitude;
                    longitude += unit.longitude;
                }
                center = new LatLng(latitude / units.size(), longitude / units.size());
            }
        }
        if (center != null) {
            overlayOptions.add(new MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromResource(R.drawable.around_bubble)));
            if (isActive) {
                activity.refreshMapStatus(MapStatusUpdateFactory.newLatLng(center));
            }
        }
    }

    /** "latitude,longitude" with both above 0, else null. */
    private static LatLng parseLatLng(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length > 1) {
            try {
                double lat = Double.parseDouble(parts[0]);
                double lon = Double.parseDouble(parts[1]);
                if (lat > 0 && lon > 0) {
                    return new LatLng(lat, lon);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /** One marker for the houses of a place: the lowest price among them and how many rooms they have. */
    private void addClusterMarker(Context context, List<unitBrief> units, boolean isMaxZoomMode) {
        int finalPrice = 0, unitCount = 0;
        boolean bookable = false;
        boolean best = false;
        for (unitBrief unit : units) {
            unitCount += unit.unitInstanceCount;
            bookable = bookable || !BookingChecker.isBookingBlocked(unit);
            if ((unit.unitAdditionalFeature & 0x4000) == 0x4000) {
                best = true;
            }
            if (unit.finalPrice > 0 && (finalPrice <= 0 || unit.finalPrice < finalPrice)) {
                finalPrice = (int) unit.finalPrice;
            }
        }
        UnitListMapModel model = new UnitListMapModel();
        model.count = unitCount;
        model.itemCount = units.size();
        model.finalPrice = finalPrice;
        model.finalPriceTxt = priceLabel(bookable, unitCount, model.itemCount, finalPrice);
        model.isAllAlow = bookable;
        model.isSyveroBest = best;
        model.isMaxZoomMode = isMaxZoomMode;
        LatLng position = new LatLng(units.get(0).latitude, units.get(0).longitude);
        overlayOptions.add(new MarkerOptions().position(position).icon(markerIcon(model, false)));
        unitsByLocation.put(position, units);
        mapModelByLocation.put(position, model);
    }

    private static String priceLabel(boolean bookable, int roomCount, int unitCount, int finalPrice) {
        if (finalPrice <= 0) {
            return "暂无价格";
        }
        String price = SyveRoApplication.getContext().getString(R.string.rmb) + finalPrice;
        if (bookable) {
            return roomCount > 1 ? price + "起" : price;
        }
        return unitCount > 1 ? price + "起 (订满)" : price + " (订满)";
    }

    private BitmapDescriptor markerIcon(UnitListMapModel model, boolean checked) {
        IMakerBuilder builder;
        boolean enabled = model.isAllAlow && model.finalPrice > 0;
        if (model.isMaxZoomMode) {
            builder = !enabled ? (checked ? EnumMapMarkerMax.Disable_Check : EnumMapMarkerMax.Disable)
                    : model.isSyveroBest ? (checked ? EnumMapMarkerMax.Best_Check : EnumMapMarkerMax.Best)
                    : (checked ? EnumMapMarkerMax.Normal_Check : EnumMapMarkerMax.Normal);
        } else {
            builder = !enabled ? (checked ? EnumMapMarkerMin.Disable_Check : EnumMapMarkerMin.Disable)
                    : model.isSyveroBest ? (checked ? EnumMapMarkerMin.Best_Check : EnumMapMarkerMin.Best)
                    : (checked ? EnumMapMarkerMin.Normal_Check : EnumMapMarkerMin.Normal);
        }
        return BitmapDescriptorFactory.fromBitmap(builder.getMarker(activity, model.finalPriceTxt, model.itemCount).getBitmap());
    }
}
