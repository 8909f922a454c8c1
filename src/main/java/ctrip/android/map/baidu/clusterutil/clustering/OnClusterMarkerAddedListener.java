package ctrip.android.map.baidu.clusterutil.clustering;

/** Told when an item stands alone after clustering, so its own marker is to be shown. */
public interface OnClusterMarkerAddedListener<T extends ClusterItem> {

    void onClusterMarkerAdded(T clusterItem);
}
