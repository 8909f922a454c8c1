/*
 * Keeps a set of items, and on each cluster() call removes the count markers it drew the last
 * time. It then groups the items that have a position by projected distance at the current zoom.
 * It draws one count marker per group of two or more items and hands each lone item to the
 * listener. The marker-to-group map it keeps answers isClusterMarker and getCluster until the next
 * cluster() call rebuilds it. Items added or removed in between take effect only at that next
 * call.
 */
package ctrip.android.map.baidu.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.baidu.clusterutil.projection.SphericalMercatorProjection;
import ctrip.android.map.model.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups the items of one cluster type by screen distance at the map's current zoom: items closer
 * than {@link #MAX_DISTANCE_DP} share one round count marker (red or yellow by type); an item that
 * stands alone is handed to the listener to show its own marker.
 */
public class ClusterManager<T extends ClusterItem> {
    /**
     * The threshold in dp. groupItems scales it by screen density into pixels, so the grouping
     * distance looks the same on every screen.
     */
    private static final int MAX_DISTANCE_DP = 50;
    /**
     * Projects positions onto a world of width 1, the unit that the span in groupItems is
     * expressed in.
     */
    private static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);

    private final Context mContext;
    private final BaiduMap mBaiduMap;
    private final CtripMapMarkerModel.ClusterType mClusterType;
    /**
     * Insertion order is kept, and it decides which item seeds each group. Adding an item equal to
     * one already held changes nothing.
     */
    private final Set<T> mItems = new LinkedHashSet<>();
    /**
     * Holds only the count markers of the last cluster() call. Lone items' markers are never
     * entered here.
     */
    private final Map<Marker, Cluster<T>> mClusterMarkers = new HashMap<>();
    private OnClusterMarkerAddedListener<T> mListener;

    public ClusterManager(Context context, BaiduMap baiduMap, CtripMapMarkerModel.ClusterType clusterType) {
        mContext = context;
        mBaiduMap = baiduMap;
        mClusterType = clusterType;
    }

    public void setOnClusterMarkerAddedLister(OnClusterMarkerAddedListener<T> listener) {
        mListener = listener;
    }

    public CtripMapMarkerModel.ClusterType getClusterType() {
        return mClusterType;
    }

    /**
     * Null items are ignored. The lock is the same one groupItems holds, so the set does not
     * change while it is being read.
     */
    public synchronized void addItem(T item) {
        if (item != null) {
            mItems.add(item);
        }
    }

    public synchronized void addItems(Collection<T> items) {
        if (items != null) {
            for (T item : items) {
                addItem(item);
            }
        }
    }

    public synchronized void removeItem(T item) {
        mItems.remove(item);
    }

    public synchronized void clearItems() {
        mItems.clear();
    }

    public boolean isClusterMarker(Marker marker) {
        return marker != null && mClusterMarkers.containsKey(marker);
    }

    public Cluster<T> getCluster(Marker marker) {
        return marker == null ? null : mClusterMarkers.get(marker);
    }

    /** Regroups all items for the current zoom and redraws the count markers. */
    public void cluster() {
        // The previous count markers must go first. Otherwise they would stay on the map with no
        // entry left to look them up by.
        for (Marker marker : mClusterMarkers.keySet()) {
            marker.remove();
        }
        mClusterMarkers.clear();
        // With no map the markers are still cleared, but nothing is regrouped or drawn.
        if (mBaiduMap == null) {
            return;
        }
        MapStatus status = mBaiduMap.getMapStatus();
        // Falls back to zoom 12 when the map reports no status.
        float zoom = status != null ? status.zoom : 12;
        for (StaticCluster<T> cluster : groupItems(zoom)) {
            // Every group holds at least its seed item. A lone item gets no count marker, and if
            // no listener is set it is not drawn at all.
            if (cluster.items.size() == 1) {
                if (mListener != null) {
                    mListener.onClusterMarkerAdded(cluster.items.get(0));
                }
            } else {
                Overlay overlay = mBaiduMap.addOverlay(new MarkerOptions().position(cluster.position)
                        .icon(countIcon(cluster.items.size())).anchor(0.5f, 0.5f));
                // Only a Marker overlay is recorded, so isClusterMarker and getCluster can find it
                // later.
                if (overlay instanceof Marker) {
                    mClusterMarkers.put((Marker) overlay, cluster);
                }
            }
        }
    }

    /** Greedy grouping: each item not yet taken gathers the untaken items within the span around it. */
    private synchronized List<StaticCluster<T>> groupItems(float zoom) {
        // This is the world's width in pixels at this zoom. For example, zoom 12 gives 256 × 4096
        // = 1,048,576.
        double worldPx = 256 * Math.pow(2, zoom);
        // The threshold is turned into a fraction of the world width. At density 2 and zoom 12 it
        // is 100 px / 1,048,576 ≈ 0.0000954.
        double span = MAX_DISTANCE_DP * mContext.getResources().getDisplayMetrics().density / worldPx;
        List<T> pending = new ArrayList<>();
        List<Point> points = new ArrayList<>();
        for (T item : mItems) {
            if (item.getPosition() != null) {
                pending.add(item);
                points.add(PROJECTION.toPoint(item.getPosition()));
            }
        }
        // Marks items already placed in a group, so each item joins exactly one group.
        boolean[] taken = new boolean[pending.size()];
        List<StaticCluster<T>> result = new ArrayList<>();
        for (int i = 0; i < pending.size(); i++) {
            if (taken[i]) {
                continue;
            }
            List<T> members = new ArrayList<>();
            Point center = points.get(i);
            // Starting at i takes the seed itself first, since its distance is 0. Items before i
            // are all taken already.
            for (int j = i; j < pending.size(); j++) {
                Point p = points.get(j);
                // The test is per axis, so the catch area is a square of side 2 × span around the
                // seed, not a circle. A neighbour is judged only against the seed, never against
                // other members.
                if (!taken[j] && Math.abs(p.x - center.x) <= span && Math.abs(p.y - center.y) <= span) {
                    taken[j] = true;
                    members.add(pending.get(j));
                }
            }
            // The group sits at the seed's position, not at the centre of its members.
            result.add(new StaticCluster<>(pending.get(i).getPosition(), members));
        }
        return result;
    }

    private BitmapDescriptor countIcon(int count) {
        // The icon is 36 dp square, for example 72 px at density 2, with the count text at 40% of
        // that size (28.8 px).
        int size = (int) (36 * mContext.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ROUND_YELLOW gets yellow, and every other cluster type gets red.
        paint.setColor(mClusterType == CtripMapMarkerModel.ClusterType.ROUND_YELLOW ? 0xFFFFB400 : 0xFFFF4D4D);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of (descent + ascent) lowers the baseline until
        // the text sits vertically centred in the circle.
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items;

        StaticCluster(LatLng position, List<T> items) {
            this.position = position;
            this.items = items;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            // A read-only view over the group's member list, so callers cannot change the members
            // through it.
            return Collections.unmodifiableList(items);
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
