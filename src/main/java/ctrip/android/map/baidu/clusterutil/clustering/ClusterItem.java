package ctrip.android.map.baidu.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/** A point that may be grouped with its neighbours on the map. */
public interface ClusterItem {

    /** Null positions are left out of clustering. */
    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
