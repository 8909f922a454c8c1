package ctrip.android.map.baidu.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/** A group of items shown as one marker at its position. */
public interface Cluster<T extends ClusterItem> {

    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
