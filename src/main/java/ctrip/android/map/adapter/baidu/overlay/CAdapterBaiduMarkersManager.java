/*
 * Adds and removes Baidu marker overlays for adapter marker options, so that a removal issued
 * during an asynchronous add still takes effect. addMarkers records each id as pending and hands
 * the options to the bitmap generation manager. When the bitmaps are ready, addMarkersTopMap drops
 * ids marked for deletion and passes the rest to the map view. On the UI thread it then pairs each
 * returned overlay with its options by the id in the overlay's extra bundle. removeMarkers removes
 * overlays that are already paired; for ids still pending it leaves a deleting mark that the add
 * path consumes.
 */
package ctrip.android.map.adapter.baidu.overlay;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import ctrip.android.map.adapter.baidu.CAdapterBaiduMapView;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.android.map.adapter.overlay.markicon.CAdapterMapBitmapGenerateManager;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptor;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CAdapterBaiduMarkersManager {
    /**
     * 本地marker与百度地图overlay绑定、填写到百度地图内部
     */
    static final String OVERLAY_ID_KEY = "overlay_id_key";
    /**
     * CMarker 列表
     */
    private final List<CMarker<Overlay>> mCMarkerList = new ArrayList<>();
    /**
     * 加上去时被待删除列表标记的 marker，不能加去百度内部
     */
    private final Set<String> mDeletingIdList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Ids of markers handed to addMarkers that have not yet reached the map or been dropped, one
     * entry per pending add.
     */
    private final List<String> mPendingIdList = Collections.synchronizedList(new ArrayList<String>());

    private final CAdapterBaiduMapView mCAdapterBaiduMapView;

    public CAdapterBaiduMarkersManager(CAdapterBaiduMapView baiduMapView) {
        this.mCAdapterBaiduMapView = baiduMapView;
    }

    /**
     * addMarkerOptions 异步执行，使用方不能立即获取到
     */
    public void addMarkers(final List<CMarkerOptions> cMarkerOptionsList) {

        // A null or empty list does nothing and records no pending ids.
        if (cMarkerOptionsList == null || cMarkerOptionsList.size() == 0) {
            return;
        }
        for (CMarkerOptions cMarkerOptions : cMarkerOptionsList) {
            // Each option adds one entry, so two adds of the same id leave two pending entries,
            // and each later removal clears only one of them.
            mPendingIdList.add(cMarkerOptions.getIdentify());
        }
        final long start = System.currentTimeMillis();
        LogUtil.d("Marker_time_bitmap_start");
        // Options are converted by CAdapterBaiduMarkerDescriptorProducer, and the listener
        // continues with the same list once its descriptors exist.
        CAdapterMapBitmapGenerateManager.getInstance()
                .addTasks(cMarkerOptionsList, new CAdapterBaiduMarkerDescriptorProducer(),
                        new CAdapterMapBitmapGenerateManager.OnBitmapsGeneratedListener() {
                            @Override
                            public void onResult() {
                                LogUtil.d("Marker_time_bitmap_end:" + (System.currentTimeMillis() - start));
                                //bitmap 生成完成回调
                                addMarkersTopMap(cMarkerOptionsList);
                            }
                        });
    }

    public void removeMarkers(final List<CMarker> cMarkerList) {
        if (cMarkerList == null) {
            return;
        }
        removeOverlaysFromMap(cMarkerList);
    }

    /**
     * 图片生成完成后，addOverlays
     */
    private void addMarkersTopMap(final List<CMarkerOptions> cMarkerOptionsList) {
        //开始填充 cMarkerOptionsList 里面的 marker
        if (cMarkerOptionsList == null) {
            return;
        }
        List<OverlayOptions> list = new ArrayList<>();
        for (CMarkerOptions cMarkerOptions : cMarkerOptionsList) {
            // A removal that arrived during bitmap generation left this mark. The mark and one
            // pending entry are consumed here, and the marker never reaches the map.
            if (isDeletingId(cMarkerOptions.getIdentify())) {
                removeFromDeletingList(cMarkerOptions.getIdentify());
                mPendingIdList.remove(cMarkerOptions.getIdentify());
                continue;
            }
            CMarkerDescriptor cMarkerDescriptor = cMarkerOptions.getCMarkerDescriptor();
            // Options whose descriptor is missing or is not Baidu overlay options, e.g. when no
            // icon could be made, are dropped and their pending entry is cleared.
            if (cMarkerDescriptor != null
                    && (cMarkerDescriptor.getMarkerDescriptor() instanceof OverlayOptions)) {
                list.add((OverlayOptions) cMarkerDescriptor.getMarkerDescriptor());
            } else {
                mPendingIdList.remove(cMarkerOptions.getIdentify());
            }
        }
        LogUtil.d("Marker_time_baidu_addMarkers_start");
        // Overlays come back carrying the id bundle set by the options creator, which the
        // UI-thread pass below relies on.
        final List<Overlay> overlays = mCAdapterBaiduMapView.addToMapOverlays(list);
        LogUtil.d("Marker_time_baidu_addMarkers_end:");
        if (overlays == null) {
            return;
        }
        // Pairing is posted to the UI thread, and a removal marked before it runs is honoured
        // there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<Overlay> needDeleteMarkers = new ArrayList<>();
                for (Overlay overlay : overlays) {
                    Bundle bundle = overlay.getExtraInfo();
                    // A missing bundle or id leaves the id empty or null; such an overlay cannot
                    // be paired, so it is removed.
                    String identify = "";
                    if (bundle != null) {
                        identify = bundle.getString(OVERLAY_ID_KEY);
                    }
                    // This clears one pending entry for the id, whether the overlay is kept or
                    // deleted.
                    mPendingIdList.remove(identify);
                    if (isDeletingId(identify)
                            || TextUtils.isEmpty(identify)) {
                        needDeleteMarkers.add(overlay);
                        removeFromDeletingList(identify);
                        LogUtil.d("needDeleteMarkers identify = " + identify);
                        continue;
                    }
                    // The first option with this id is taken; an overlay with no matching option
                    // stays on the map but is not tracked.
                    CMarkerOptions cMarkerOptions = findCMarkerOptionsById(identify, cMarkerOptionsList);
                    if (cMarkerOptions != null) {
                        CMarker cMarker = new CMarker<Overlay>(overlay, cMarkerOptions);
                        mCMarkerList.add(cMarker);
                    }
                }

                //如果用户在百度内部marker add完成前就调用了delete，这里要执行删除
                mCAdapterBaiduMapView.removeFromMapOverLays(needDeleteMarkers);
            }
        });
    }


    /**
     * Every id is marked as deleting first. If its overlay already exists, the mark is cleared at
     * once and the overlay is removed now. Otherwise, if an add of that id is pending, the mark
     * stays until addMarkersTopMap sees it; with none pending it is cleared.
     */
    private void removeOverlaysFromMap(List<CMarker> markerList) {
        // Overlays are collected here and removed from the map in one call after the loop.
        List<Overlay> removeOverlayList = new ArrayList<>();
        //开始遍历处理
        for (CMarker cMarker : markerList) {
            String identify = cMarker.currentIdentify();
            // Markers without an id cannot be matched and are skipped.
            if (TextUtils.isEmpty(identify)) {
                continue;
            }
            //置为待删除状态
            addToDeletingList(identify);
            // Only markers already paired in mCMarkerList have an overlay; a marker still being
            // added returns null here.
            CMarker<Overlay> cMarkerCache = findCMarkerById(identify);
            Overlay overlay = cMarkerCache != null ? cMarkerCache.getMarker() : null;
            // With no add of this id pending, no later add has to be dropped, so no mark is kept.
            if (overlay == null && !mPendingIdList.contains(identify)) {
                // E.g. removing "a" right after addMarkers(["a"]) finds no overlay but a pending
                // "a", so the mark stays and addMarkersTopMap skips "a". Removing an id that was
                // never added clears the mark here.
                removeFromDeletingList(identify);
            }
            //已经后链到百度地图服务上，标记需要删除
            if (overlay != null) {
                //已经可以从百度地图中删除了，从待删除列表中移除
                removeFromDeletingList(identify);

                removeOverlayList.add(overlay);
                // Dropping the pairing means later clicks and removals no longer find this marker.
                mCMarkerList.remove(cMarkerCache);
            }
        }
        mCAdapterBaiduMapView.removeFromMapOverLays(removeOverlayList);
    }


    private CMarkerOptions findCMarkerOptionsById(String cAdapterBaiduMarkerId,
            List<CMarkerOptions> cMarkerOptionsList) {
        // A linear scan that returns the first match; a null id never matches.
        for (CMarkerOptions cMarkerOptions : cMarkerOptionsList) {
            if (cAdapterBaiduMarkerId != null
                    && cAdapterBaiduMarkerId.equals(cMarkerOptions.getIdentify())) {
                return cMarkerOptions;
            }
        }
        return null;
    }

    private CMarker<Overlay> findCMarkerById(final String cAdapterBaiduMarkerId) {
        // A linear scan over paired markers that skips null entries; a null id returns null.
        for (CMarker<Overlay> cMarker : mCMarkerList) {
            if (cAdapterBaiduMarkerId != null
                    && cMarker != null
                    && cAdapterBaiduMarkerId.equals(cMarker.currentIdentify())) {
                return cMarker;
            }
        }
        return null;
    }

    public void onMarkerClick(Marker marker) {
        // The id comes from the bundle set by the options creator; a marker without one finds no
        // pairing, and the click is ignored.
        Bundle bundle = marker.getExtraInfo();
        String identify = null;
        if (bundle != null) {
            identify = bundle.getString(OVERLAY_ID_KEY);
        }
        CMarker<Overlay> cMarker = findCMarkerById(identify);
        if (cMarker != null) {
            COverlayOptions coverlayOptions = cMarker.getOverlayOptions();
            // Only markers created from CMarkerOptions that have a click listener get the
            // callback, which receives the paired CMarker.
            if (coverlayOptions instanceof CMarkerOptions) {
                CMarkerOptions cMarkerOptions = (CMarkerOptions) coverlayOptions;
                if (cMarkerOptions
                        .getOnCMarkerClick() != null) {
                    cMarkerOptions.getOnCMarkerClick().onCMarkerClick(cMarker);
                }
            }
        }
    }

    /**
     * 加到待删除列表
     */
    private void addToDeletingList(final String identify) {
        // All three helpers ignore null ids, so a null id is never marked and never reported as
        // deleting.
        if (identify != null) {
            mDeletingIdList.add(identify);
        }
    }

    /**
     * 从待删除列表移除
     */
    private void removeFromDeletingList(final String identify) {
        if (identify != null) {
            mDeletingIdList.remove(identify);
        }
    }

    /**
     * 是否在待删除列表中
     */
    private boolean isDeletingId(final String identify) {
        if (identify == null) {
            return false;
        }
        return mDeletingIdList.contains(identify);
    }
}
