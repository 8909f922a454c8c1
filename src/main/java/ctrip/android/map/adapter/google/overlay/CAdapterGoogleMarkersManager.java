/*
 * Keeps the Google web-view markers in step with the app's CMarker list. addMarkers hands options
 * to the shared bitmap generator together with the Google descriptor producer. When generation
 * finishes, createCMarkersByCMarkerOptions registers a CMarker for each usable descriptor and
 * sends all of them in one addMarkers script call. removeMarkers drops markers from the list and
 * the page, and click events are routed back by identify. mCMarkerList is touched only under
 * mMarkerListLock, and mDeletingIdList lets creation skip ids whose removal is in progress.
 */
package ctrip.android.map.adapter.google.overlay;

import com.alibaba.fastjson.JSON;

import ctrip.android.map.adapter.google.CAdapterGoogleMapWebView;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapMarkerOptions;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.android.map.adapter.overlay.markicon.CAdapterMapBitmapGenerateManager;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptor;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * marker 管理类
 */
public class CAdapterGoogleMarkersManager {
    private final CAdapterGoogleMapWebView mGoogleMapWebView;
    /**
     * Every read and write of this list in this class holds mMarkerListLock.
     */
    private final List<CMarker> mCMarkerList = new ArrayList<>();
    private final Object mMarkerListLock = new Object();

    /**
     * 需要删除的 Marker identify list 跟 mCMarkerList 操作时需要有保护操作
     */
    private final Set<String> mDeletingIdList = Collections.synchronizedSet(new HashSet<String>());

    public CAdapterGoogleMarkersManager(CAdapterGoogleMapWebView googleMapWebView) {
        this.mGoogleMapWebView = googleMapWebView;
    }

    /**
     * Returns at once on null or empty input. The marker list changes only later, in the
     * generation callback, not during this call.
     */
    public void addMarkers(final List<CMarkerOptions> cMarkerOptionsList) {
        if (cMarkerOptionsList == null || cMarkerOptionsList.size() == 0) return;
        final long beginTime = System.currentTimeMillis();
        LogUtil.d("Marker_time_bitmap_start");
        CAdapterMapBitmapGenerateManager.getInstance().addTasks(cMarkerOptionsList,
                new CAdapterGoogleMarkerDescriptorProducer(), new CAdapterMapBitmapGenerateManager.OnBitmapsGeneratedListener() {
                    @Override
                    public void onResult() {
                        LogUtil.d("Marker_time_bitmap_end:" + (System.currentTimeMillis() - beginTime));
                        createCMarkersByCMarkerOptions(cMarkerOptionsList);
                    }
                });
    }

    private void createCMarkersByCMarkerOptions(List<CMarkerOptions> cMarkerOptionsList) {
        List<CAdapterGoogleMapMarkerOptions> markerList = new ArrayList<>();
        synchronized (mMarkerListLock) {
            for (CMarkerOptions markerOptions : cMarkerOptionsList) {
                // Skips ids that are being removed, so a marker removed before its bitmap finished
                // is not added back.
                if (isDeletingId(markerOptions.getIdentify())) continue;
                CMarkerDescriptor cMarkerDescriptor = markerOptions.getCMarkerDescriptor();
                // Missing descriptors, and descriptors of another type or wrapping null after a
                // failed conversion, are dropped without creating a CMarker.
                if (cMarkerDescriptor == null || !(cMarkerDescriptor.getMarkerDescriptor() instanceof CAdapterGoogleMapMarkerOptions))
                    continue;
                markerList.add((CAdapterGoogleMapMarkerOptions) cMarkerDescriptor.getMarkerDescriptor());
                CMarker cMarker = new CMarker();
                cMarker.setOverlayOptions(markerOptions);
                mCMarkerList.add(cMarker);
            }
        }
        // The script is sent after the lock is released; an empty list sends nothing.
        addMarkersTopMap(markerList);
    }

    /**
     * markers add on top of the map
     */
    private void addMarkersTopMap(List<CAdapterGoogleMapMarkerOptions> cMarkerOptionsList) {
        if (cMarkerOptionsList == null || cMarkerOptionsList.size() == 0) return;
        long beginTime = System.currentTimeMillis();
        // For example, two markers become addMarkers([{...},{...}]), holding the fastjson form of
        // each options object.
        String encodeParam = JSON.toJSONString(cMarkerOptionsList);
        LogUtil.d("Marker_time_toJSONString:" + (System.currentTimeMillis() - beginTime));
        StringBuilder executeJs = new StringBuilder();
        executeJs.append("addMarkers(").append(encodeParam).append(")");
        mGoogleMapWebView.executeJS(executeJs.toString());
        LogUtil.d("Marker_time_executeJS:" + (System.currentTimeMillis() - beginTime));
    }

    /**
     * 删除 Marker
     */
    public void removeMarkers(List<CMarker> cMarkers) {
        if (cMarkers == null) return;
        List<String> ids = new ArrayList<>();
        synchronized (mMarkerListLock) {
            for (CMarker cMarker : cMarkers) {
                String id = cMarker.currentIdentify();
                // A marker whose identify is null is neither sent to the page nor removed from the
                // list, since the lookup returns null for a null id.
                if (id != null) {
                    ids.add(id);
                    // The id stays in the deleting set until after the removal script is sent, so
                    // a generation callback that runs in between skips it.
                    addToDeletingList(id);
                }
                CMarker find = findCMarkerById(mCMarkerList, id);
                if (find != null) {
                    mCMarkerList.remove(find);
                }
            }
        }
        if (ids.size() > 0) {
            StringBuilder executeJs = new StringBuilder();
            executeJs.append("removeMarkersWithIds(").append(JSON.toJSONString(ids)).append(")");
            mGoogleMapWebView.executeJS(executeJs.toString());
        }
        // Ids leave the deleting set at the end, so a later add with the same identify is accepted
        // again.
        for (String id : ids) {
            removeFromDeletingList(id);
        }
    }

    /**
     * Returns the first marker whose current identify equals id; a null id or no match gives null.
     */
    private CMarker findCMarkerById(List<CMarker> cMarkers, String id) {
        if (cMarkers != null) {
            for (CMarker cMarker : cMarkers) {
                if (id != null && cMarker != null && id.equals(cMarker.currentIdentify())) {
                    return cMarker;
                }
            }
        }
        return null;
    }

    /**
     * The lookup holds the lock, but the click listener runs only after the lock is released. The
     * cast holds because every CMarker in the list is created from a CMarkerOptions.
     */
    public void onGoogleMarkerClick(String id) {
        CMarker find;
        synchronized (mMarkerListLock) {
            find = findCMarkerById(mCMarkerList, id);
        }
        if (find != null) {
            CMarkerOptions markerOptions = (CMarkerOptions) find.getOverlayOptions();
            if (markerOptions.getOnCMarkerClick() != null) {
                markerOptions.getOnCMarkerClick().onCMarkerClick(find);
            }
        }
    }

    private void addToDeletingList(String id) {
        if (id != null) mDeletingIdList.add(id);
    }

    private void removeFromDeletingList(String id) {
        if (id != null) mDeletingIdList.remove(id);
    }

    private boolean isDeletingId(String id) {
        if (id == null) return false;
        return mDeletingIdList.contains(id);
    }
}
