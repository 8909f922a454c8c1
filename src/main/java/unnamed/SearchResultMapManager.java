package unnamed;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.syvero.hotel.business.product.model.UnitListMapModel;
import com.syvero.hotel.model.unitBrief;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The markers of the map search result screen, kept for both zoom modes: the cluster markers built for the
 * zoomed-in (near) and the zoomed-out (far) view, the houses each cluster stands for and its price model, so the
 * screen switches between the two sets as the zoom crosses its threshold without building them again. It also
 * keeps the houses on the map and the searched point they were found around. Filled by {@link MapOverLayManager}.
 */
public class SearchResultMapManager {
    private static final SearchResultMapManager INSTANCE = new SearchResultMapManager();

    private boolean zoomIn;
    private List<unitBrief> searchedUnits;
    private List<unitBrief> displayedUnits;
    private String targetPoint;
    private List<OverlayOptions> zoomInOverlayOptions;
    private LinkedHashMap<LatLng, UnitListMapModel> zoomInMapModels;
    private LinkedHashMap<LatLng, List<unitBrief>> zoomInClickUnits;
    private List<OverlayOptions> zoomOutOverlayOptions;
    private LinkedHashMap<LatLng, UnitListMapModel> zoomOutMapModels;
    private LinkedHashMap<LatLng, List<unitBrief>> zoomOutClickUnits;

    public static SearchResultMapManager getInstance() {
        return INSTANCE;
    }

    /** Whether the map shows the zoomed-in marker set. */
    public boolean isZoomIn() {
        return zoomIn;
    }

    public void setZoomIn(boolean zoomIn) {
        this.zoomIn = zoomIn;
    }

    /** The houses found by the last search from the map; null when none. */
    public void setSearchedUnits(List<unitBrief> units) {
        searchedUnits = units;
    }

    /** The houses shown on the map; null when none. */
    public void setDisplayedUnits(List<unitBrief> units) {
        displayedUnits = units;
    }

    /** The houses on the map: those shown, else those searched. */
    public List<unitBrief> getUnits() {
        return displayedUnits != null ? displayedUnits : searchedUnits;
    }

    /** The searched point as "latitude,longitude", or null. */
    public String getTargetPoint() {
        return targetPoint;
    }

    public void setTargetPoint(String targetPoint) {
        this.targetPoint = targetPoint;
    }

    /** Keeps the markers built for one zoom mode, with the houses and the price model of each marker's place. */
    public void setOverlayData(boolean zoomIn, List<OverlayOptions> options, LinkedHashMap<LatLng, List<unitBrief>> clickUnits,
                               LinkedHashMap<LatLng, UnitListMapModel> mapModels) {
        if (zoomIn) {
            zoomInOverlayOptions = options;
            zoomInClickUnits = clickUnits;
            zoomInMapModels = mapModels;
        } else {
            zoomOutOverlayOptions = options;
            zoomOutClickUnits = clickUnits;
            zoomOutMapModels = mapModels;
        }
    }

    public List<OverlayOptions> getZoomInOverlayOptions() {
        return zoomInOverlayOptions;
    }

    public LinkedHashMap<LatLng, UnitListMapModel> getZoomInMapModels() {
        return zoomInMapModels;
    }

    public LinkedHashMap<LatLng, List<unitBrief>> getZoomInClickUnits() {
        return zoomInClickUnits;
    }

    public List<OverlayOptions> getZoomOutOverlayOptions() {
        return zoomOutOverlayOptions;
    }

    public LinkedHashMap<LatLng, UnitListMapModel> getZoomOutMapModels() {
        return zoomOutMapModels;
    }

    public LinkedHashMap<LatLng, List<unitBrief>> getZoomOutClickUnits() {
        return zoomOutClickUnits;
    }

    /** Drops the markers and houses of both zoom modes (the screen is closing). */
    public void clearOverlayData() {
        searchedUnits = null;
        displayedUnits = null;
        targetPoint = null;
        setOverlayData(true, null, null, null);
        setOverlayData(false, null, null, null);
        zoomIn = false;
    }
}
