package unnamed;

import com.syvero.publishhouse.model.response.QueryLocationResponse;

/** What the location step's map fragment tells the page that shows it. */
public interface OnLocationSelectedListener {

    /** The map's zoom changed. */
    void onZoomChanged(int zoomLevel);

    /** The map stopped at a place (tag TAG_MOVE after a drag); result holds its coordinates. */
    void onMapResult(Object tag, QueryLocationResponse result);
}
