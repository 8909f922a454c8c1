/*
 * Turns the marker views inside one container into map markers in batches, and adds a group only
 * once each marker in it has loaded its image and measured its size. Markers are grouped by
 * isContainsOnlineImage, so a container yields at most two batches, one with online images and one
 * without. All listeners share one markers list, and a marker that removes itself leaves that
 * list, which can complete its group. loadMarkers starts the process: it collects the markers,
 * sets their listeners and places the container in the map view's temporary container.
 */
package ctrip.android.map.adapter.crn.markerplan;

import ctrip.android.map.adapter.crn.CRNAdapterMapMarkerView;
import ctrip.android.map.adapter.crn.CRNAdapterMapMarkersContainerView;
import ctrip.android.map.adapter.crn.CRNAdapterMapView;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptorProducer;
import ctrip.android.map.adapter.util.CAdapterMapConfigUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class CRNMarkerRenderPlanA {

    private final CRNAdapterMapView mMapView;
    private final CRNAdapterMapMarkersContainerView mMarkersContainerView;

    public CRNMarkerRenderPlanA(CRNAdapterMapView mMapView, CRNAdapterMapMarkersContainerView mMarkersContainerView) {
        this.mMapView = mMapView;
        this.mMarkersContainerView = mMarkersContainerView;
        // Read once per plan from configuration; doAddMarkers uses it to decide whether icons are
        // drawn from the marker views before the markers go to the map.
        mIsGenerateBitmapOnMainThread = CAdapterMapConfigUtil.isGenerateBitmapOnMainThreadFromMCDConfig();// 是否在主线程创建markIcon
    }

    /**
     * Set when loadMarkers starts and used only to log elapsed milliseconds at each stage.
     */
    private long start = 0;
    public void loadMarkers() {
        start = System.currentTimeMillis();
        LogUtil.d("Marker_time_0  start");
        List<CRNAdapterMapMarkerView> markers = new ArrayList<>();
        // Only direct children of type CRNAdapterMapMarkerView count; other children are skipped
        // and never become markers.
        for (int i = 0; i < mMarkersContainerView.getChildCount(); i++) {
            if (mMarkersContainerView.getChildAt(i) instanceof CRNAdapterMapMarkerView) {
                markers.add((CRNAdapterMapMarkerView) mMarkersContainerView.getChildAt(i));
            }
        }
        LogUtil.d("Marker_time_1:" + (System.currentTimeMillis() - start));

        // With no markers, the container gets no listeners and is not attached.
        if (markers.size() == 0) {
            return;
        }
        for (final CRNAdapterMapMarkerView markerView : markers) {
            // Every listener shares the same markers list, so a removal seen by one changes the
            // readiness checks of the others.
            setMarkerViewListeners(markerView, markers);
        }
        // Android throws if a view that already has a parent is added again, so the container is
        // attached only when it has none.
        if (mMarkersContainerView.getParent() == null) {
            mMapView.mRNMarkerTempContainer.addView(mMarkersContainerView);
        }
        LogUtil.d("Marker_time_addView:" + (System.currentTimeMillis() - start));
    }

    private final boolean mIsGenerateBitmapOnMainThread;

    private void setMarkerViewListeners(final CRNAdapterMapMarkerView markerView, final List<CRNAdapterMapMarkerView> mapMarkerViews) {
        // Removal runs on the UI thread because it changes the view hierarchy and the shared list.
        markerView.setOnSelfRemoveListener(new CRNAdapterMapMarkerView.OnSelfRemoveListener() {
            @Override
            public void onRemove() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mapMarkerViews.remove(markerView);
                            // A marker that was not ready may have been the last one its group
                            // waited for, so the group is rechecked without it; if it was the only
                            // member, the check finds an empty group and doAddMarkers returns
                            // early.
                            if (!markerView.isReady) {
                                checkAllImageMarkerReadyWithContainsOnlineImageType(mapMarkerViews, markerView.isContainsOnlineImage);
                            }
                            mMarkersContainerView.removeView(markerView);
                            // Once the container has no children, it is detached from the
                            // temporary container.
                            if (mMarkersContainerView.getChildCount() == 0) {
                                mMapView.mRNMarkerTempContainer.removeView(mMarkersContainerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        markerView.setImageLoadCompleteListener(new CRNAdapterMapMarkerView.ImageLoadCompleteListener() {
            @Override
            public void onImageLoadComplete(boolean success) {
                // The size listener is set only after the image load finishes, whether or not it
                // succeeded, so a ready marker has passed both steps.
                markerView.setOnRenderSizeCompleteListener(new CRNAdapterMapMarkerView.OnRenderSizeCompleteListener() {
                    @Override
                    public void onRenderSizeComplete() {
                        // A marker that removed itself has left its group and is not added.
                        if (!mapMarkerViews.contains(markerView)) {
                            return;
                        }
                        markerView.isReady = true;
                        checkAllImageMarkerReadyWithContainsOnlineImageType(mapMarkerViews, markerView.isContainsOnlineImage);
                    }
                });
            }
        });
    }

    /**
     * Scans only markers in the given online-image group and returns at the first one that is not
     * ready. For A and B with online images and C without, C becoming ready adds [C] at once, A
     * then finds B not ready and returns, and B becoming ready adds [A, B].
     */
    private void checkAllImageMarkerReadyWithContainsOnlineImageType(List<CRNAdapterMapMarkerView> mapMarkerViews, boolean containsOnlineImageType) {
        final List<CRNAdapterMapMarkerView> readyMarkerViews = new ArrayList<>();
        for (CRNAdapterMapMarkerView view : mapMarkerViews) {
            if (view.isContainsOnlineImage == containsOnlineImageType) {
                if (!view.isReady) {
                    return;
                }
                readyMarkerViews.add(view);
            }
        }
        LogUtil.d("Marker_time_doAddMarkers_start:" + (System.currentTimeMillis() - start));
        // The batch is built before posting, so later changes to the shared list do not alter it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doAddMarkers(readyMarkerViews);
            }
        });
    }

    private void doAddMarkers(List<CRNAdapterMapMarkerView> markerViews) {
        if (markerViews == null || markerViews.size() == 0) {
            return;
        }
        List<CMarkerOptions> markerOptionsList = new ArrayList<>();
        for (final CRNAdapterMapMarkerView markerView : markerViews) {
            CMarkerOptions markerOptions = markerView.createCMarkerOptions();
            // When set, each icon is drawn from its marker view here on the UI thread; otherwise
            // this method sets no icon before the options go to addMarkers.
            if (mIsGenerateBitmapOnMainThread) {
                markerOptions.setMarkerIcon(CMarkerDescriptorProducer.createBitmapFromView(markerOptions.getMarkerView()));
            }
            markerOptionsList.add(markerOptions);
        }
        // The whole group goes to the map in one call.
        mMapView.addMarkers(markerOptionsList);
    }
}
