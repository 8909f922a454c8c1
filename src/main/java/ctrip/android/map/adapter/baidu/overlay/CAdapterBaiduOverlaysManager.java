/*
 * Keeps overlays on a Baidu map in step with adapter-level overlay options. addOverlays records
 * each id as pending, converts the options to Baidu OverlayOptions on a background thread, then
 * adds them to the map on the UI thread. Each resulting Overlay is paired with its options in the
 * displayed list. A removal can arrive while an add is still in flight, so a synchronized deleting
 * set marks those ids; conversion and the UI-thread add both check it and clear the mark when they
 * drop the id. Ids travel inside each overlay's extra-info Bundle, which is how results are
 * matched back to their options.
 */
package ctrip.android.map.adapter.baidu.overlay;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import ctrip.android.map.adapter.baidu.CAdapterBaiduMapView;
import ctrip.android.map.adapter.model.CCircleOptions;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.model.CPolygonOptions;
import ctrip.android.map.adapter.model.CPolylineOptions;
import ctrip.android.map.adapter.overlay.COverlay;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CAdapterBaiduOverlaysManager {

    /**
     * Map view that performs the actual adds and removals; this class only decides which overlays
     * go through it.
     */
    private final CAdapterBaiduMapView mAdapterBaiduMapView;

    /**
     * Overlays currently on the map, each with the options it was built from; removals find
     * entries here by id.
     */
    private final List<COverlay<Overlay>> mCOverlayList = new ArrayList<COverlay<Overlay>>();

    /**
     * Ids asked to be removed whose overlay was not yet shown. It is synchronized because
     * conversion reads it on the background thread.
     */
    private final Set<String> mDeletingIdList = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Ids of overlays handed to addOverlays that have not yet reached the map or been dropped, one
     * entry per pending add.
     */
    private final List<String> mPendingIdList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Bundle key under which the option creators store an overlay's id and addOverlaysTopMap reads
     * it back.
     */
    static final String OVERLAY_ID_KEY = "overlay_id_key";

    public CAdapterBaiduOverlaysManager(CAdapterBaiduMapView adapterBaiduMapView) {
        mAdapterBaiduMapView = adapterBaiduMapView;
    }

    /**
     * Example: addOverlays with id "a", then removeOverlays for "a" before the background step
     * runs. "a" is pending and not displayed, so its deleting mark stays. Conversion then sees the
     * mark, clears both the mark and the pending entry, and "a" never reaches the map.
     */
    public void addOverlays(final List<COverlayOptions> cOverlayOptionsList) {
        if (cOverlayOptionsList == null) {
            return;
        }
        for (COverlayOptions cOptions : cOverlayOptionsList) {
            // Ids are recorded before the thread hand-off, so a removal issued right after this
            // call already sees them as pending.
            mPendingIdList.add(cOptions.getIdentify());
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Conversion, including any Base64 image decoding, runs off the UI thread. Only
                // the map add is posted back to the UI thread.
                final List<OverlayOptions> overlayOptionsList = convertOverlayOptionsList(cOverlayOptionsList);

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addOverlaysTopMap(overlayOptionsList, cOverlayOptionsList);
                    }
                });
            }
        });
    }

    /**
     * A null list is ignored. Matching is by each overlay's current id, not by object identity.
     */
    public void removeOverlays(List<COverlay> cOverlays) {
        if (cOverlays == null) {
            return;
        }

        removeOverlaysFromMap(cOverlays);
    }

    private void addOverlaysTopMap(List<OverlayOptions> optionsList, List<COverlayOptions> cOptionsList) {
        if (optionsList == null) {
            return;
        }
        // A null result from the map view ends the step; the pending entries for these ids are
        // then left in place.
        List<Overlay> overlayList = mAdapterBaiduMapView.addToMapOverlays(optionsList);
        if (overlayList == null) {
            return;
        }
        List<Overlay> overlaysToRemove = new ArrayList<Overlay>();
        for (Overlay ol : overlayList) {
            // An overlay without a Bundle gets an empty id, which cannot be matched and is
            // therefore taken off the map below.
            String identify = null;
            Bundle bundle = ol.getExtraInfo();
            if (bundle != null) {
                identify = bundle.getString(OVERLAY_ID_KEY);
            } else {
                identify = "";
            }
            // The pending entry is dropped for every returned overlay, whatever happens to it
            // next. List.remove drops only one occurrence, so duplicate pending adds each keep
            // their own entry.
            mPendingIdList.remove(identify);
            // Catches removals that arrived after conversion finished but before this UI-thread
            // step ran.
            if (isDeletingId(identify) || TextUtils.isEmpty(identify)) {
                overlaysToRemove.add(ol);
                removeFromDeletingList(identify);
                continue;
            }
            COverlayOptions cOptions = findCOverlayOptionsById(identify, cOptionsList);
            if (cOptions != null) {
                COverlay<Overlay> cOverlay = new COverlay<Overlay>(ol, cOptions);
                mCOverlayList.add(cOverlay);
            }
        }
        // Unwanted overlays are removed in one batch after the loop.
        mAdapterBaiduMapView.removeFromMapOverLays(overlaysToRemove);
    }

    /**
     * Ids already marked for deletion are skipped here, before they reach the map at all, and
     * their mark is cleared.
     */
    private List<OverlayOptions> convertOverlayOptionsList(List<COverlayOptions> cOptionsList) {
        List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
        for (COverlayOptions cOptions : cOptionsList) {
            if (isDeletingId(cOptions.getIdentify())) {
                removeFromDeletingList(cOptions.getIdentify());
                mPendingIdList.remove(cOptions.getIdentify());
                continue;
            }
            // Unsupported option types or invalid options convert to null, so nothing will arrive
            // for them and their pending entry is dropped here.
            OverlayOptions options = convertOverlayOptions(cOptions);
            if (options != null) {
                optionsList.add(options);
            } else {
                mPendingIdList.remove(cOptions.getIdentify());
            }
        }
        return optionsList;
    }

    /**
     * Each id is first marked as deleting so a pending add will drop it. If the overlay is already
     * shown it is removed now and the mark is cleared. If an add of that id is pending, the mark
     * stays until the conversion or addOverlaysTopMap sees that id; otherwise it is cleared.
     */
    private void removeOverlaysFromMap(List<COverlay> outerCOverlayList) {
        List<Overlay> overlaysToRemove = new ArrayList<Overlay>();
        for (COverlay outerCOverlay : outerCOverlayList) {
            // Overlays with a null or empty id are skipped and stay on the map.
            String identify = outerCOverlay.currentIdentify();
            if (TextUtils.isEmpty(identify)) {
                continue;
            }
            // The mark is set before the lookup so a conversion running concurrently can already
            // see it.
            addToDeletingList(identify);

            COverlay<Overlay> displayedCOverlay = findDisplayCOverlayById(identify);
            if (displayedCOverlay == null) {
                if (!mPendingIdList.contains(identify)) {
                    removeFromDeletingList(identify);
                }
                continue;
            }
            removeFromDeletingList(identify);

            if (displayedCOverlay.getOverlay() != null) {
                overlaysToRemove.add(displayedCOverlay.getOverlay());
            }

            // Untracked here even when it had no Overlay object, so a later removal of the same id
            // finds nothing.
            mCOverlayList.remove(displayedCOverlay);
        }
        mAdapterBaiduMapView.removeFromMapOverLays(overlaysToRemove);
    }

    /**
     * Protected so it can be overridden. Types other than polyline, polygon and circle give null,
     * which the caller treats as dropped.
     */
    protected OverlayOptions convertOverlayOptions(COverlayOptions cOptions) {
        if (cOptions instanceof CPolylineOptions) {
            return CAdapterBaiduPolylineOptionsCreator.convertOverlayOptions((CPolylineOptions) cOptions);
        } else if (cOptions instanceof CPolygonOptions) {
            return CAdapterBaiduPolygonOptionsCreator.convertOverlayOptions((CPolygonOptions) cOptions);
        } else if (cOptions instanceof CCircleOptions) {
            return CAdapterBaiduCircleOptionsCreator.convertOverlayOptions((CCircleOptions) cOptions);
        }
        return null;
    }

    /**
     * Returns the first option with the id, so among duplicate ids only the first option is paired
     * with an overlay.
     */
    private COverlayOptions findCOverlayOptionsById(String identify, List<COverlayOptions> cOptionsList) {
        for (COverlayOptions cOptions : cOptionsList) {
            if (identify != null && identify.equals(cOptions.getIdentify())) {
                return cOptions;
            }
        }
        return null;
    }

    private COverlay<Overlay> findDisplayCOverlayById(String identify) {
        for (COverlay<Overlay> cOverlay : mCOverlayList) {
            if (identify != null && identify.equals(cOverlay.currentIdentify())) {
                return cOverlay;
            }
        }
        return null;
    }

    private void addToDeletingList(String identify) {
        if (identify != null) {
            mDeletingIdList.add(identify);
        }
    }

    private void removeFromDeletingList(String identify) {
        if (identify != null) {
            mDeletingIdList.remove(identify);
        }
    }

    /**
     * A null id is never treated as deleting.
     */
    private boolean isDeletingId(String identify) {
        if (identify == null) {
            return false;
        }
        return mDeletingIdList.contains(identify);
    }

}
