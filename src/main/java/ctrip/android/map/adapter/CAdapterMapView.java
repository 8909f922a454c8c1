/*
 * Wraps a map backend in one FrameLayout that callers can create and configure before the backend
 * exists. init() sets up the view and passes it to CAdapterMapInstanceCreate, and the backend
 * comes in through onMapInstanceAvailable, which stores it in mMapView. Each map operation is
 * wrapped in a CAdapterMapWaitTask and given to registerMapInstanceAvailableTask. That method runs
 * the task at once when the backend is available and otherwise leaves it with the shared executor.
 * Lifecycle calls are forwarded only while mMapView is set, and a destroy flag makes a backend
 * that arrives after onDestroy get destroyed instead of used.
 */
package ctrip.android.map.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ctrip.apm.uiwatch.CTUIWatchCustomerScanInfo;

import ctrip.android.map.adapter.externalapi.CAdapterMapExternalApiProvider;
import ctrip.android.map.adapter.listener.OnAdapterMapAvailableListener;
import ctrip.android.map.adapter.listener.OnAdapterMapClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapDidTileRenderedListener;
import ctrip.android.map.adapter.listener.OnAdapterMapDoubleClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapLongClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapPoiClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapReadyListener;
import ctrip.android.map.adapter.listener.OnAdapterMapStatusCallback;
import ctrip.android.map.adapter.listener.OnAdapterMapStatusChangeListener;
import ctrip.android.map.adapter.listener.OnCoordinatesToPixelsCallback;
import ctrip.android.map.adapter.listener.OnPixelsToCoordinatesCallback;
import ctrip.android.map.adapter.location.CAdapterMapLocationCallback;
import ctrip.android.map.adapter.location.CAdapterMapLocationOptions;
import ctrip.android.map.adapter.model.CAdapterMapBoundsAndPaddingOptions;
import ctrip.android.map.adapter.model.CAdapterMapCenterZoomOptions;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapInitProps;
import ctrip.android.map.adapter.model.CAdapterMapLogStep;
import ctrip.android.map.adapter.model.CAdapterMapPointPixel;
import ctrip.android.map.adapter.model.CAdapterScaleControlOptions;
import ctrip.android.map.adapter.model.CMapStyleOptions;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.android.map.adapter.overlay.COverlay;
import ctrip.android.map.adapter.service.district.CAdapterSearchDistrictOptions;
import ctrip.android.map.adapter.service.district.OnAdapterMapDistrictSearchResultListener;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchOptions;
import ctrip.android.map.adapter.service.route.OnRouterSearchResultListener;
import ctrip.android.map.adapter.task.CAdapterMapInstanceAvailableTaskExecutor;
import ctrip.android.map.adapter.task.CAdapterMapWaitTask;
import ctrip.android.map.adapter.type.CAdapterMapType;
import ctrip.android.map.adapter.util.CAdapterMapLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CAdapterMapView extends FrameLayout implements CTUIWatchCustomerScanInfo, ICAdapterMap {
    /**
     * Set by the first onDestroy and never cleared; it limits onDestroy's work to one run and
     * makes onMapInstanceAvailable reject any backend that arrives afterwards.
     */
    private boolean mHasCallDestroy;
    private static final String TAG = "ctrip.android.map.adapter.CAdapterMapView";
    /**
     * Holds tasks registered before the backend is available; onMapInstanceAvailable calls its
     * execute() only after the backend has been stored.
     */
    private final CAdapterMapInstanceAvailableTaskExecutor mMapInstanceAvailableTaskExecutor =
            new CAdapterMapInstanceAvailableTaskExecutor();
    /**
     * Decides between running a task now and handing it to the executor; it is true only between a
     * backend being accepted and onDestroy, which resets it to false.
     */
    private boolean mIsMapInstanceAvailable;
    private final CAdapterMapInitProps mMapInitProps;
    /**
     * Null until onMapInstanceAvailable accepts a backend; every operation and lifecycle forward
     * checks it first, so calls made while it is null are skipped or held rather than failing.
     */
    private ICAdapterMap mMapView;
    /**
     * Added by init() as a 1x1 pixel child with alpha 0, so views placed in it are attached to the
     * view tree but not visible; it is public so code outside this class can reach it.
     */
    public ViewGroup mRNMarkerTempContainer;

    /**
     * Creation starts from the constructor, so the props must be complete when the view is built.
     */
    public CAdapterMapView(@NonNull Context context, CAdapterMapInitProps initializeProps) {
        super(context);
        this.mMapInitProps = initializeProps;
        init();
    }

    private void init() {
        // Without props nothing else is set up: no background, no hidden container and no backend,
        // so mMapView stays null and the lifecycle forwards below do nothing.
        if (this.mMapInitProps == null) {
            CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.CREATE_INSTANCE_FAIL, "Map initializProps cannot be empty", null);
            Log.e(TAG, "Map initializProps cannot be empty");
            return;
        }
        // An empty biztype is only reported, by a log entry and, in the test environment, a long
        // Toast; setup carries on as normal.
        if (TextUtils.isEmpty(this.mMapInitProps.getBiztype())) {
            Log.e(TAG, "the map parameter biztype cannot be empty");
            if (CAdapterMapExternalApiProvider.isTestEnv()) {
                Toast.makeText(getContext(), "the map parameter biztype cannot be empty", 1).show();
            }
        }
        // mMapView is still null at this point, so getAdapterMapType() passes null into this log
        // step.
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("initShowMapTyp", this.mMapInitProps.getShowMapType());
        hashMap.put("initForceMapType", this.mMapInitProps.isForceMapType());
        CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.INIT, "CAdapterMapView init", getAdapterMapType(), hashMap);
        // Clears any existing children before the hidden container is added, so the container is
        // the only child when creation starts.
        removeAllViews();
        setBackgroundColor(Color.parseColor("#ECE9E1"));
        // LayoutParams take pixels, so the container occupies a single pixel in the top-left of
        // this layout.
        this.mRNMarkerTempContainer = new FrameLayout(getContext());
        addView(this.mRNMarkerTempContainer, new ViewGroup.LayoutParams(1, 1));
        this.mRNMarkerTempContainer.setAlpha(0.0f);
        // Started last, after the background and hidden container are in place, so the creator
        // receives a fully set-up view along with the props.
        new CAdapterMapInstanceCreate(this, this.mMapInitProps).initCreateMapView();
    }

    /**
     * Takes the created backend. A null argument is ignored and leaves the view waiting; a backend
     * that arrives after onDestroy is destroyed and not stored, so no task ever runs against it.
     */
    void onMapInstanceAvailable(ICAdapterMap mapView) {
        if (mapView != null) {
            if (this.mHasCallDestroy) {
                mapView.onDestroy();
                return;
            }
            // The backend is stored and the flag raised before execute(), so any task registered
            // during or after that call runs directly against mMapView instead of being held
            // again.
            this.mMapView = mapView;
            this.mIsMapInstanceAvailable = true;
            this.mMapInstanceAvailableTaskExecutor.execute();
        }
    }

    /**
     * Runs the task on the calling thread now, or leaves it with the executor; for example
     * setZoom(12f) before the backend exists is held, while the same call afterwards reaches the
     * backend at once.
     */
    private void registerMapInstanceAvailableTask(CAdapterMapWaitTask task) {
        if (this.mIsMapInstanceAvailable) {
            task.run();
        } else {
            this.mMapInstanceAvailableTaskExecutor.registerExecutor(task);
        }
    }

    /**
     * Lifecycle forwards are not held like the operations: a call made before the backend is
     * stored is simply lost, not replayed later.
     */
    public void onStart() {
        if (this.mMapView != null) {
            this.mMapView.onStart();
        }
    }

    public void onResume() {
        if (this.mMapView != null) {
            this.mMapView.onResume();
        }
    }

    public void onPause() {
        if (this.mMapView != null) {
            this.mMapView.onPause();
        }
    }

    public void onStop() {
        if (this.mMapView != null) {
            this.mMapView.onStop();
        }
    }

    public void onLowMemory() {
        if (this.mMapView != null) {
            this.mMapView.onLowMemory();
        }
    }

    /**
     * The backend's onDestroy and the log step run only on the first call; repeated calls just set
     * the flags again. Clearing the available flag makes later operations be held instead of run,
     * while mMapView itself is kept.
     */
    public void onDestroy() {
        if (!this.mHasCallDestroy) {
            if (this.mMapView != null) {
                this.mMapView.onDestroy();
            }
            CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.ON_CALL_DESTROY, "onDestroy", getAdapterMapType());
        }
        this.mHasCallDestroy = true;
        this.mIsMapInstanceAvailable = false;
    }

    /**
     * Package-private read of the destroy flag, which stays true once set.
     */
    boolean hasCallDestroy() {
        return this.mHasCallDestroy;
    }

    /**
     * Returns null until a backend is stored, because the type comes from the backend and not from
     * the init props.
     */
    public CAdapterMapType getAdapterMapType() {
        if (this.mMapView != null) {
            return this.mMapView.getAdapterMapType();
        }
        return null;
    }

    /**
     * Overrides the interface default with an empty body, so on this view the callback is never
     * invoked, whereas the default reports success at once.
     */
    @Deprecated
    public void setOnAdapterMapAvailableListener(OnAdapterMapAvailableListener callback) {
    }

    /**
     * Calls made off the main thread are dropped here, or throw in the test environment, before
     * anything is held; the same check guards every operation from here through
     * fitBoundsWithPadding.
     */
    public void showLocationMarker(final CAdapterMapLocationOptions options, final CAdapterMapLocationCallback callback) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    // The arguments are captured as finals and passed on as given whenever the
                    // task runs; the null check also covers a task run straight away, when
                    // mMapView is already set.
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.showLocationMarker(options, callback);
                    }
                }
            });
        }
    }

    public void addOverlays(final List<COverlayOptions> overlays) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.addOverlays(overlays);
                    }
                }
            });
        }
    }

    public void addMarkers(final List<CMarkerOptions> markers) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.addMarkers(markers);
                    }
                }
            });
        }
    }

    public void removeMarkers(final List<CMarker> markers) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.removeMarkers(markers);
                    }
                }
            });
        }
    }

    public void removeOverlays(final List<COverlay> overlays) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.removeOverlays(overlays);
                    }
                }
            });
        }
    }

    public void setZoom(final float zoom) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.setZoom(zoom);
                    }
                }
            });
        }
    }

    public void setMinZoom(final float zoom) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.setMinZoom(zoom);
                    }
                }
            });
        }
    }

    public void setMaxZoom(final float zoom) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.setMaxZoom(zoom);
                    }
                }
            });
        }
    }

    public void setMapStyle(final CMapStyleOptions options) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.setMapStyle(options);
                    }
                }
            });
        }
    }

    public void setCenterAndZoom(final CAdapterMapCenterZoomOptions options) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.setCenterAndZoom(options);
                    }
                }
            });
        }
    }

    public void fitBoundsWithPadding(final CAdapterMapBoundsAndPaddingOptions options) {
        if (!checkWrongThread()) {
            registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
                public void run() {
                    if (CAdapterMapView.this.mMapView != null) {
                        CAdapterMapView.this.mMapView.fitBoundsWithPadding(options);
                    }
                }
            });
        }
    }

    /**
     * From here on, operations skip checkWrongThread, so they are held or run on whatever thread
     * calls them.
     */
    public void enableRotate(final boolean enable) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.enableRotate(enable);
                }
            }
        });
    }

    public void enableTilt(final boolean enable) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.enableTilt(enable);
                }
            }
        });
    }

    public void clickablePoi(final boolean clickable) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.clickablePoi(clickable);
                }
            }
        });
    }

    public void setScaleControl(final CAdapterScaleControlOptions options) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.setScaleControl(options);
                }
            }
        });
    }

    /**
     * The callback is handed to the backend only when the task runs, so no result can arrive
     * before a backend exists.
     */
    public void coordinatesToPixels(final List<CAdapterMapCoordinate> coordinates, final OnCoordinatesToPixelsCallback callback) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.coordinatesToPixels(coordinates, callback);
                }
            }
        });
    }

    public void pixelsToCoordinates(final List<CAdapterMapPointPixel> list, final OnPixelsToCoordinatesCallback onPixelsToCoordinatesCallback) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.pixelsToCoordinates(list, onPixelsToCoordinatesCallback);
                }
            }
        });
    }

    /**
     * Status requests wait for the backend like the other operations; the answer comes only
     * through the callback.
     */
    public void getAdapterMapStatus(final OnAdapterMapStatusCallback callback) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.getAdapterMapStatus(callback);
                }
            }
        });
    }

    /**
     * Listeners are also registered through the task queue, so a listener set before the backend
     * exists is attached to it only once the backend is stored.
     */
    public void setOnAdapterMapStatusChangeListener(final OnAdapterMapStatusChangeListener listener) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.setOnAdapterMapStatusChangeListener(listener);
                }
            }
        });
    }

    public void setOnAdapterMapClickListener(final OnAdapterMapClickListener listener) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.setOnAdapterMapClickListener(listener);
                }
            }
        });
    }

    public void setOnAdapterMapLongClickListener(final OnAdapterMapLongClickListener listener) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.setOnAdapterMapLongClickListener(listener);
                }
            }
        });
    }

    public void setOnAdapterMapDoubleClickListener(final OnAdapterMapDoubleClickListener listener) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.setOnAdapterMapDoubleClickListener(listener);
                }
            }
        });
    }

    public void setOnAdapterMapPoiClickListener(final OnAdapterMapPoiClickListener listener) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.setOnAdapterMapPoiClickListener(listener);
                }
            }
        });
    }

    public void setOnAdapterMapReadyListener(final OnAdapterMapReadyListener listener) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.setOnAdapterMapReadyListener(listener);
                }
            }
        });
    }

    public void setOnAdapterMapDidTileRenderedListener(final OnAdapterMapDidTileRenderedListener listener) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.setOnAdapterMapDidTileRenderedListener(listener);
                }
            }
        });
    }

    /**
     * Route and district searches are held in the same way, so a search made before the backend
     * exists starts only after it arrives.
     */
    public void routeSearch(final CAdapterRouteSearchOptions options, final OnRouterSearchResultListener resultListener) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.routeSearch(options, resultListener);
                }
            }
        });
    }

    public void districtSearch(final CAdapterSearchDistrictOptions options, final OnAdapterMapDistrictSearchResultListener resultListener) {
        registerMapInstanceAvailableTask(new CAdapterMapWaitTask() {
            public void run() {
                if (CAdapterMapView.this.mMapView != null) {
                    CAdapterMapView.this.mMapView.districtSearch(options, resultListener);
                }
            }
        });
    }

    /**
     * Returns false on the main looper, meaning the caller may go ahead. On any other thread it
     * throws IllegalStateException in the test environment, or logs and returns true so the caller
     * drops the request.
     */
    private boolean checkWrongThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        if (CAdapterMapExternalApiProvider.isTestEnv()) {
            throw new IllegalStateException("This method must be called on the UI thread");
        }
        Log.e(TAG, "This method must be called on the UI thread");
        return true;
    }

    /**
     * Returns null until the backend reports rendered tiles, and afterwards the JSON text
     * {"content":["Adapter Map tile rendered"]}.
     */
    public String getCustomerScanInfo() {
        if (!isMapTileRendered()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // JSONObject.put throws only for a null key or a non-finite number, and neither occurs
        // here, so the empty catch still leaves a complete object.
        try {
            jsonArray.put("Adapter Map tile rendered");
            jsonObject.put("content", jsonArray);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * A null mMapView or a backend that does not implement ICAdapterMapInternal counts as not
     * rendered, since instanceof is false for null.
     */
    private boolean isMapTileRendered() {
        if (this.mMapView instanceof ICAdapterMapInternal) {
            return ((ICAdapterMapInternal) this.mMapView).isMapTileRendered();
        }
        return false;
    }
}
