/*
 * Wraps one marker model and turns it into map SDK objects. It renders an icon or card view into a
 * bitmap descriptor and places it as an overlay marker with computed anchors and offsets, or, when
 * the marker acts as a bubble, shows a callout info window at its parent's coordinate. A parent
 * gets its bubble through setBubble, which copies the parent's coordinate and turns on anchoring.
 * The parent's addToMap writes its bitmap height into the bubble's mAnchorY, which the bubble's
 * addToMap uses to raise the info window. The bubble then measures its callout so moveMapIfNeed
 * can pan the map to keep it on screen, while clicks and drags go to optional callbacks.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.map.model.MapType;
import ctrip.android.map.util.CTMapLogUtil;
import ctrip.android.map.util.GeoUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.UUID;

public class CMapMarker {
    public static final String TAG = "CMapMarker";
    public View.OnClickListener actionBtnClickListener;
    /**
     * The bubble marker attached by setBubble and read through getBubble. It stays null until set,
     * and the showBubble variants log an error and change nothing while it is null.
     */
    private CMapMarker mCMapMarker;
    public CMapMarker mCMapMarkerShadow;
    public InfoWindow mInfoWindow;
    /**
     * Half the measured callout width, in pixels, set whenever this marker builds its info window.
     * moveMapIfNeed reads it from the bubble to test horizontal overflow.
     */
    public int mInfoWindowCenterWidth;
    /**
     * Measured callout height in pixels, set with mInfoWindowCenterWidth. moveMapIfNeed reads it
     * from the bubble to test for room above the marker.
     */
    public int mInfoWindowHeight;
    public boolean mIsBubbleShowing;
    public boolean mIsShowing;
    /**
     * Overlay returned by the SDK on the overlay path of addToMap. It is set to null on the
     * info-window path.
     */
    protected Marker mMapMarker;
    public CtripMapMarkerModel mParamsModel;
    /**
     * Set by setBubble. When true, addToMap shows the callout as an info window instead of adding
     * an overlay marker.
     */
    public boolean mNeedAnchor = false;
    /**
     * Pixel height used to lift this marker's info window. The parent's addToMap or
     * createMarkerOptions writes it before this bubble is shown.
     */
    public int mAnchorY = 0;
    public boolean disableResetBubbleWhileMarkerUpdate = false;
    /**
     * True when the last bitmap was built with a callout view passed in, and false after the
     * no-argument createBitmapView.
     */
    protected boolean mShowingCallout = false;
    /**
     * Screen density read in the constructors, falling back to 2.0 when the reported value is not
     * positive. It stays 0 for the no-argument constructor.
     */
    public float mDensity = 0.0f;
    public String identifyForCRN;
    /**
     * Passed to showInfoWindow when this marker shows its info window. showBubbleV2 sets it on the
     * bubble.
     */
    public boolean hideOthers = true;
    public boolean needShowBubbleImmediately = false;
    /**
     * Pixel size of the last bitmap placed by addToMap or createMarkerOptions, and -1 before that.
     * These are the denominators for the fractional anchors computed there.
     */
    public int markerHeight = -1;
    public int markerWidth = -1;
    /**
     * Forwards callout taps to onMarkerClick with this marker, so the registered
     * CMapMarkerCallback receives them.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CMapMarker cMapMarker = CMapMarker.this;
            cMapMarker.onMarkerClick(cMapMarker);
        }
    };
    /**
     * Attached to the callout root when it has action text. The root then handles its own taps
     * without reaching the marker callback, so only the action texts trigger a click.
     */
    private View.OnClickListener emptyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
    /**
     * With updateWithAnimation, this requests the grow animation on the overlay path.
     * updateFromSelect suppresses the animation so selection changes redraw without it.
     */
    protected boolean addWithAnimation = false;
    protected boolean updateWithAnimation = false;
    public boolean clearWithLine = false;
    protected boolean updateFromSelect = false;
    public boolean isBubble = false;
    public boolean persisted = false;
    protected CMapMarkerCallback mMapMarkerCallback = null;
    protected CMapMarkerUnSelectedCallback mMapMarkerUnSelectedCallback = null;
    /**
     * Random UUID assigned by both model constructors, and null after the no-argument constructor.
     * setMarkerKey replaces it.
     */
    public String mMapMarkerKey;
    protected Bundle mExtraInfo = null;

    public Marker getMapMarker() {
        return this.mMapMarker;
    }

    public void setMapMarker(Marker marker) {
        this.mMapMarker = marker;
    }

    /**
     * The shared foundation context must already be set, since its resources are read here to get
     * the density.
     */
    public CMapMarker(CtripMapMarkerModel ctripMapMarkerModel, Bundle bundle) {
        this.mMapMarkerKey = UUID.randomUUID().toString();
        this.mParamsModel = ctripMapMarkerModel;
        this.mExtraInfo = bundle;
        this.mDensity = FoundationContextHolder.context.getResources().getDisplayMetrics().density;
        if (this.mDensity <= 0.0f) {
            this.mDensity = 2.0f;
        }
    }

    /**
     * Same as the two-argument constructor, and it also stores the callback that the click and
     * drag methods forward to.
     */
    public CMapMarker(CtripMapMarkerModel ctripMapMarkerModel, CMapMarkerCallback cMapMarkerCallback, Bundle bundle) {
        this.mMapMarkerKey = UUID.randomUUID().toString();
        this.mParamsModel = ctripMapMarkerModel;
        this.mMapMarkerCallback = cMapMarkerCallback;
        this.mExtraInfo = bundle;
        this.mDensity = FoundationContextHolder.context.getResources().getDisplayMetrics().density;
        if (this.mDensity <= 0.0f) {
            this.mDensity = 2.0f;
        }
    }

    /**
     * Leaves the model, key and callbacks null and the density at 0. Callers must set a model
     * before calling any method that dereferences it.
     */
    public CMapMarker() {
    }

    public void remove() {
    }

    /**
     * Returns null when there is no model or no coordinate. Otherwise it renders with the given
     * callout view, and a non-null view makes isShowingCallout true.
     */
    protected BitmapDescriptor createBitmapView(View view) {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        if (ctripMapMarkerModel == null || ctripMapMarkerModel.mCoordinate == null) {
            return null;
        }
        return createViewBitmapDescriptor(view);
    }

    @Deprecated
    public void setActionBtnClickListener(View.OnClickListener onClickListener) {
        this.actionBtnClickListener = onClickListener;
    }

    /**
     * Unlike the View variant, this does not require a coordinate. It renders without a callout,
     * so mShowingCallout becomes false.
     */
    public BitmapDescriptor createBitmapView() {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        if (ctripMapMarkerModel == null) {
            return null;
        }
        return createViewBitmapDescriptor(null);
    }

    /**
     * Dispatches on the model's marker type. A type other than ICON or CARD yields null, but the
     * type is still logged.
     */
    private BitmapDescriptor createViewBitmapDescriptor(View view) {
        if (this.mParamsModel == null) {
            return null;
        }
        this.mShowingCallout = view != null;
        BitmapDescriptor bitmapDescriptor = null;
        if (this.mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON) {
            bitmapDescriptor = createOrUpdateIconMarker(view);
        } else if (this.mParamsModel.mType == CtripMapMarkerModel.MarkerType.CARD) {
            bitmapDescriptor = createOrUpdateCardMarker(view);
        }
        CTMapLogUtil.logMarkerType(this.mParamsModel);
        return bitmapDescriptor;
    }

    /**
     * Creates a fresh icon view on every call, fills it from the model and the optional callout,
     * and snapshots it into a bitmap. It returns null when the shared context is null.
     */
    private BitmapDescriptor createOrUpdateIconMarker(View view) {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        if (ctripMapMarkerModel == null) {
            return null;
        }
        Context context = FoundationContextHolder.context;
        BitmapDescriptor bitmapDescriptor = null;
        if (context != null) {
            CtripMapIconMarkerView ctripMapIconMarkerView = new CtripMapIconMarkerView(context);
            ctripMapIconMarkerView.createOrUpdateMarker(this.mParamsModel, view);
            bitmapDescriptor = BitmapDescriptorFactory.fromView(ctripMapIconMarkerView);
        }
        return bitmapDescriptor;
    }

    private BitmapDescriptor createOrUpdateCardMarker(View view) {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        if (ctripMapMarkerModel == null) {
            return null;
        }
        // A prebuilt view on the model takes precedence, and in that case the callout argument is
        // ignored.
        if (ctripMapMarkerModel.markerView != null) {
            return BitmapDescriptorFactory.fromView(this.mParamsModel.markerView);
        }
        Context context = FoundationContextHolder.context;
        BitmapDescriptor bitmapDescriptor = null;
        if (context != null) {
            CtripMapCardMarkerView ctripMapCardMarkerView = new CtripMapCardMarkerView(context);
            ctripMapCardMarkerView.createOrUpdateMarker(this.mParamsModel, view);
            bitmapDescriptor = BitmapDescriptorFactory.fromView(ctripMapCardMarkerView);
        }
        return bitmapDescriptor;
    }

    /**
     * Builds a standalone view from the given model for use as a callout or info-window content.
     * It returns null when the context or model is null or the type is neither ICON nor CARD.
     */
    public View createCalloutView(CtripMapMarkerModel ctripMapMarkerModel) {
        Context context = FoundationContextHolder.context;
        if (context != null && ctripMapMarkerModel != null) {
            if (ctripMapMarkerModel.mType == CtripMapMarkerModel.MarkerType.ICON) {
                CtripMapIconMarkerView ctripMapIconMarkerView = new CtripMapIconMarkerView(context);
                ctripMapIconMarkerView.createOrUpdateMarker(ctripMapMarkerModel);
                return ctripMapIconMarkerView;
            }
            if (ctripMapMarkerModel.mType == CtripMapMarkerModel.MarkerType.CARD) {
                CtripMapCardMarkerView ctripMapCardMarkerView = new CtripMapCardMarkerView(context);
                ctripMapCardMarkerView.createOrUpdateMarker(ctripMapMarkerModel);
                return ctripMapCardMarkerView;
            }
        }
        return null;
    }

    /**
     * Returns true only when a callout view could be built and handed to updateMarkerWithCallout,
     * which does nothing in this class.
     */
    public boolean showCustomCallout(CtripMapMarkerModel ctripMapMarkerModel) {
        View createCalloutView = createCalloutView(ctripMapMarkerModel);
        if (createCalloutView != null) {
            updateMarkerWithCallout(createCalloutView);
            return true;
        }
        return false;
    }

    protected void updateMarkerWithCallout(View view) {
    }

    public void hideCustaomCallout() {
    }

    public void setToTop() {
    }

    public void updateSelectedStatus(boolean selected) {
    }

    /**
     * Only records the showing state; nothing is drawn here. The flag ignores its argument in the
     * boolean overload below.
     */
    public void showBubble() {
        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
        } else {
            this.mIsBubbleShowing = true;
        }
    }

    /**
     * Also sets hideOthers on the bubble. The bubble's addToMap later passes this value to
     * showInfoWindow, deciding whether other info windows are closed.
     */
    public void showBubbleV2(boolean hideOthers) {
        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
            return;
        }
        this.mIsBubbleShowing = true;
        getBubble().hideOthers = hideOthers;
    }

    public void showBubble(boolean flag) {
        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
        } else {
            this.mIsBubbleShowing = true;
        }
    }

    public void hideBubble() {
        this.mIsBubbleShowing = false;
    }

    public void hideBubbleV2() {
        this.mIsBubbleShowing = false;
    }

    public CtripMapLatLng getMarkerPosition() {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        if (ctripMapMarkerModel != null) {
            return ctripMapMarkerModel.mCoordinate;
        }
        return null;
    }

    /**
     * Adds the bubble through its own addToMap, which shows an info window when mNeedAnchor is set
     * and then returns null. It then posts a pan on this marker's overlay, and moveMapIfNeed does
     * nothing if that overlay is null.
     */
    public Marker showBubble(final BaiduMap baiduMap, BitmapDescriptor bitmapDescriptor) {
        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
            return null;
        }
        Marker addToMap = getBubble().addToMap(baiduMap, bitmapDescriptor);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                BaiduMap baiduMap2 = baiduMap;
                if (baiduMap2 != null) {
                    CMapMarker cMapMarker = CMapMarker.this;
                    cMapMarker.moveMapIfNeed(baiduMap2, cMapMarker.mMapMarker, 0, 0);
                }
            }
        });
        return addToMap;
    }

    /**
     * Clears the flag only when a map is given. The map hides whichever info window it currently
     * shows.
     */
    public void hideBubble(BaiduMap baiduMap) {
        if (baiduMap != null) {
            baiduMap.hideInfoWindow();
            this.mIsBubbleShowing = false;
        }
    }

    public CMapMarker getBubble() {
        return this.mCMapMarker;
    }

    public CMapMarker getBubbleCMapMarkerShadow() {
        return this.mCMapMarkerShadow;
    }

    /**
     * The bubble shares this marker's coordinate object and is switched to the info-window path.
     * The bubble must have its own model, because it is dereferenced here, and a null argument or
     * missing model leaves everything unchanged.
     */
    public void setBubble(CMapMarker cMapMarker) {
        if (cMapMarker == null || this.mParamsModel == null) {
            return;
        }
        cMapMarker.mParamsModel.mCoordinate = this.mParamsModel.mCoordinate;
        cMapMarker.mNeedAnchor = true;
        this.mCMapMarker = cMapMarker;
    }

    public boolean isShowingCallout() {
        return this.mShowingCallout;
    }

    public boolean isShowing() {
        return this.mIsShowing;
    }

    public boolean isBubbleShowing() {
        return this.mIsBubbleShowing;
    }

    public Marker addToMap(BaiduMap baiduMap, BitmapDescriptor bitmapDescriptor) {
        // The model must be non-null because its coordinate is read here. A null map, descriptor
        // or coordinate returns null.
        if (baiduMap != null && bitmapDescriptor != null && this.mParamsModel.mCoordinate != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            // Model coordinates may be in another geodetic system, so they are converted to the
            // SDK's system first. A failed conversion aborts with null.
            CtripMapLatLng convertGeoTypeV2 = GeoUtils.convertGeoTypeV2(this.mParamsModel.mCoordinate, MapType.BAIDU);
            if (convertGeoTypeV2 == null) {
                return null;
            }
            double latitude = convertGeoTypeV2.getLatitude();
            double longitude = convertGeoTypeV2.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            markerOptions.icon(bitmapDescriptor).position(latLng).rotate(this.mParamsModel.angle).extraInfo(this.mExtraInfo);
            this.markerHeight = bitmapDescriptor.getBitmap().getHeight();
            this.markerWidth = bitmapDescriptor.getBitmap().getWidth();
            // The parent tells its bubble how high to float. An unselected non-POI marker uses 62%
            // of its bitmap height, so 100px gives 62, while a selected or POI marker uses the
            // full 100.
            if (getBubble() != null) {
                if (!isSelected() && this.mParamsModel.mIconType != CtripMapMarkerModel.MarkerIconType.POI) {
                    getBubble().mAnchorY = Math.round(this.markerHeight * 0.62f);
                } else {
                    getBubble().mAnchorY = this.markerHeight;
                }
            }
            // Selected markers use their own offset direction, so a selected marker can be
            // anchored differently from the same marker unselected.
            CtripMapMarkerModel.MarkerOffsetDirection markerOffsetDirection = !isSelected() ? this.mParamsModel.offsetDirection : this.mParamsModel.selectedOffsetDirection;
            float anchorX = 0.5f;
            // Unselected multi-POI heat cards shift their horizontal anchor left. If 7dp is 14px
            // and the bitmap is 200px wide, then x = 0.5 - 0.07 + 0.03 = 0.46.
            if (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.MULTI_POI_HEAT && !this.mParamsModel.isSelected) {
                anchorX = (0.5f - ((float) DeviceUtil.getPixelFromDip(7.0f) / this.markerWidth)) + 0.03f;
            }
            // The anchor y picks which edge of the bitmap sits on the coordinate: 0 for the top
            // edge (DOWN), 1 for the bottom edge (UP), 0.5 for the middle (CENTER). Any other
            // direction keeps the SDK default anchor.
            switch (markerOffsetDirection) {
                case DOWN:
                    markerOptions.anchor(anchorX, 0.0f);
                    break;
                case UP:
                    markerOptions.anchor(anchorX, 1.0f);
                    break;
                case CENTER:
                    markerOptions.anchor(anchorX, 0.5f);
                    break;
            }
            // -19762 marks an unset yOffset
            int pixelFromDip = this.mParamsModel.yOffset != -19762 ? DeviceUtil.getPixelFromDip(this.mParamsModel.yOffset) : 0;
            markerOptions.xOffset(this.mParamsModel.xOffset);
            // Upward icon markers are shifted by a further 5.5dp on top of any configured y
            // offset.
            if (this.mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON && markerOffsetDirection == CtripMapMarkerModel.MarkerOffsetDirection.UP) {
                pixelFromDip += DeviceUtil.getPixelFromDip(5.5f);
            }
            markerOptions.yOffset(pixelFromDip);
            // Words cards anchor on their dot rather than the bitmap centre. For UP, if 4.5dp is
            // 9px and the bitmap is 90px tall, y = 9/90 * 0.9 = 0.09.
            if (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS) {
                switch (this.mParamsModel.dotDirection) {
                    case UP:
                        markerOptions.anchor(0.5f, ((float) DeviceUtil.getPixelFromDip(4.5f) / this.markerHeight) * 0.9f);
                        break;
                    case DOWN:
                        markerOptions.anchor(0.5f, 1.0f - ((float) DeviceUtil.getPixelFromDip(4.5f) / this.markerHeight));
                        break;
                    case LEFT:
                        markerOptions.anchor((float) DeviceUtil.getPixelFromDip(4.5f) / this.markerWidth, ((float) DeviceUtil.getPixelFromDip(9.0f) / this.markerHeight) * 0.9f);
                        break;
                    case RIGHT:
                        markerOptions.anchor(1.0f - ((float) DeviceUtil.getPixelFromDip(4.5f) / this.markerWidth), ((float) DeviceUtil.getPixelFromDip(9.0f) / this.markerHeight) * 0.9f);
                        break;
                    case NONE:
                        markerOptions.anchor(0.5f, 0.5f);
                        break;
                }
            }
            // Anchor calls are applied in order and the last one wins. An explicit model anchor
            // set here or in the next block overrides the direction and dot anchors above.
            if (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.COMPOUND && this.mParamsModel.anchor != null) {
                markerOptions.anchor(this.mParamsModel.anchor[0], this.mParamsModel.anchor[1]);
            }
            if (this.mParamsModel.anchor != null) {
                markerOptions.anchor(this.mParamsModel.anchor[0], this.mParamsModel.anchor[1]);
            }
            // Travel spot and ordered point cards override even an explicit anchor. They use it
            // only while selected and otherwise sit bottom-centre on the coordinate.
            if (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_AGG_SPOT || this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_ORDERED_POINT) {
                if (this.mParamsModel.isSelected && this.mParamsModel.anchor != null) {
                    markerOptions.anchor(this.mParamsModel.anchor[0], this.mParamsModel.anchor[1]);
                } else {
                    markerOptions.anchor(0.5f, 1.0f);
                }
            }
            // Bubble path. The callout is shown as an info window, and a negative y offset lifts
            // it over the parent. For words cards with mAnchorY 62, the offset is round(-49.6 + 4)
            // = -46; for others with mAnchorY 100 and 3dp as 6px, it is round(-63 + 6) = -57.
            if (this.mNeedAnchor) {
                LogUtil.d(TAG, "mAnchorY==" + this.mAnchorY);
                View createCalloutView = createCalloutView(this.mParamsModel);
                BitmapDescriptorFactory.fromView(createCalloutView);
                InfoWindow infoWindow = new InfoWindow(createCalloutView, latLng, this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS ? Math.round((-this.mAnchorY * 0.8f) + 4.0f) : Math.round((-this.mAnchorY * 0.63f) + DeviceUtil.getPixelFromDip(3.0f)));
                // If the first action text is non-empty, only the action texts fire the marker
                // click and the root gets the empty listener. Otherwise, or if the view has no
                // such text, the whole callout fires the click.
                TextView textView = (TextView) createCalloutView.findViewById(R.id.markerActionTxt);
                TextView textView2 = (TextView) createCalloutView.findViewById(R.id.markerActionTxt2);
                if (textView != null) {
                    if (TextUtils.isEmpty(textView.getText())) {
                        createCalloutView.setOnClickListener(this.onClickListener);
                    } else {
                        textView.setOnClickListener(this.onClickListener);
                        if (textView2 != null) {
                            textView2.setOnClickListener(this.onClickListener);
                        }
                        createCalloutView.setOnClickListener(this.emptyOnClickListener);
                    }
                } else {
                    createCalloutView.setOnClickListener(this.onClickListener);
                }
                // Shown before measuring. The measured size below serves moveMapIfNeed, not the
                // window placement.
                baiduMap.showInfoWindow(infoWindow, this.hideOthers);
                this.mInfoWindow = infoWindow;
                // Both specs are UNSPECIFIED with size 0, so the view reports its natural size,
                // which becomes the bounds used to decide panning.
                createCalloutView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                this.mInfoWindowCenterWidth = createCalloutView.getMeasuredWidth() / 2;
                this.mInfoWindowHeight = createCalloutView.getMeasuredHeight();
                LogUtil.d(TAG, "mInfoWindowCenterWidth=" + this.mInfoWindowCenterWidth);
                LogUtil.d(TAG, "mInfoWindowHeight=" + this.mInfoWindowHeight);
                // a bubble is shown as an info window, not as an overlay marker
                this.mMapMarker = null;
            } else {
                // The grow animation applies on add or update only when the change did not come
                // from selection.
                if ((this.addWithAnimation || this.updateWithAnimation) && !this.updateFromSelect) {
                    markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                }
                this.mMapMarker = (Marker) baiduMap.addOverlay(markerOptions);
            }
            // Set on both paths, so it is true even when no overlay marker exists and the return
            // value is null.
            this.mIsShowing = true;
            return this.mMapMarker;
        }
        return null;
    }

    /**
     * Builds the same info window as the bubble path of addToMap, but does not show it; the caller
     * must pass it to the map. The model must be non-null, and its type must give a callout view,
     * since that view is dereferenced.
     */
    public InfoWindow createInfoWindow() {
        if (this.mParamsModel.mCoordinate == null) {
            return null;
        }
        CtripMapLatLng convertGeoTypeV2 = GeoUtils.convertGeoTypeV2(this.mParamsModel.mCoordinate, MapType.BAIDU);
        if (convertGeoTypeV2 == null) {
            return null;
        }
        double latitude = convertGeoTypeV2.getLatitude();
        double longitude = convertGeoTypeV2.getLongitude();
        LatLng latLng = new LatLng(latitude, longitude);
        LogUtil.d(TAG, "mAnchorY==" + this.mAnchorY);
        View createCalloutView = createCalloutView(this.mParamsModel);
        InfoWindow infoWindow = new InfoWindow(createCalloutView, latLng, this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS ? Math.round((-this.mAnchorY * 0.8f) + 4.0f) : Math.round((-this.mAnchorY * 0.63f) + DeviceUtil.getPixelFromDip(3.0f)));
        TextView textView = (TextView) createCalloutView.findViewById(R.id.markerActionTxt);
        TextView textView2 = (TextView) createCalloutView.findViewById(R.id.markerActionTxt2);
        if (textView != null) {
            if (TextUtils.isEmpty(textView.getText())) {
                createCalloutView.setOnClickListener(this.onClickListener);
            } else {
                textView.setOnClickListener(this.onClickListener);
                if (textView2 != null) {
                    textView2.setOnClickListener(this.onClickListener);
                }
                createCalloutView.setOnClickListener(this.emptyOnClickListener);
            }
        } else {
            createCalloutView.setOnClickListener(this.onClickListener);
        }
        this.mInfoWindow = infoWindow;
        createCalloutView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        this.mInfoWindowCenterWidth = createCalloutView.getMeasuredWidth() / 2;
        this.mInfoWindowHeight = createCalloutView.getMeasuredHeight();
        LogUtil.d(TAG, "mInfoWindowCenterWidth=" + this.mInfoWindowCenterWidth);
        LogUtil.d(TAG, "mInfoWindowHeight=" + this.mInfoWindowHeight);
        // Marked as showing once built, even though display is left to the caller.
        this.mIsShowing = true;
        return infoWindow;
    }

    /**
     * Builds the same overlay options as the non-bubble path of addToMap without adding anything
     * to the map, and ignores mNeedAnchor. It still records the bitmap size and writes the
     * bubble's mAnchorY, so call it before showing the bubble.
     */
    public MarkerOptions createMarkerOptions(BaiduMap baiduMap, BitmapDescriptor bitmapDescriptor) {
        if (baiduMap != null && bitmapDescriptor != null && this.mParamsModel.mCoordinate != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            CtripMapLatLng convertGeoTypeV2 = GeoUtils.convertGeoTypeV2(this.mParamsModel.mCoordinate, MapType.BAIDU);
            if (convertGeoTypeV2 == null) {
                return null;
            }
            LatLng latLng = new LatLng(convertGeoTypeV2.getLatitude(), convertGeoTypeV2.getLongitude());
            markerOptions.icon(bitmapDescriptor).position(latLng).rotate(this.mParamsModel.angle).extraInfo(this.mExtraInfo);
            this.markerHeight = bitmapDescriptor.getBitmap().getHeight();
            this.markerWidth = bitmapDescriptor.getBitmap().getWidth();
            if (getBubble() != null) {
                if (!isSelected() && this.mParamsModel.mIconType != CtripMapMarkerModel.MarkerIconType.POI) {
                    getBubble().mAnchorY = Math.round(this.markerHeight * 0.62f);
                } else {
                    getBubble().mAnchorY = this.markerHeight;
                }
            }
            CtripMapMarkerModel.MarkerOffsetDirection markerOffsetDirection = !isSelected() ? this.mParamsModel.offsetDirection : this.mParamsModel.selectedOffsetDirection;
            float anchorX = 0.5f;
            if (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.MULTI_POI_HEAT && !this.mParamsModel.isSelected) {
                anchorX = (0.5f - ((float) DeviceUtil.getPixelFromDip(7.0f) / this.markerWidth)) + 0.03f;
            }
            switch (markerOffsetDirection) {
                case DOWN:
                    markerOptions.anchor(anchorX, 0.0f);
                    break;
                case UP:
                    markerOptions.anchor(anchorX, 1.0f);
                    break;
                case CENTER:
                    markerOptions.anchor(anchorX, 0.5f);
                    break;
            }
            // -19762 marks an unset yOffset
            int pixelFromDip = this.mParamsModel.yOffset != -19762 ? DeviceUtil.getPixelFromDip(this.mParamsModel.yOffset) : 0;
            markerOptions.xOffset(this.mParamsModel.xOffset);
            if (this.mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON && markerOffsetDirection == CtripMapMarkerModel.MarkerOffsetDirection.UP) {
                pixelFromDip += DeviceUtil.getPixelFromDip(5.5f);
            }
            markerOptions.yOffset(pixelFromDip);
            if (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS) {
                switch (this.mParamsModel.dotDirection) {
                    case UP:
                        markerOptions.anchor(0.5f, ((float) DeviceUtil.getPixelFromDip(4.5f) / this.markerHeight) * 0.9f);
                        break;
                    case DOWN:
                        markerOptions.anchor(0.5f, 1.0f - ((float) DeviceUtil.getPixelFromDip(4.5f) / this.markerHeight));
                        break;
                    case LEFT:
                        markerOptions.anchor((float) DeviceUtil.getPixelFromDip(4.5f) / this.markerWidth, ((float) DeviceUtil.getPixelFromDip(9.0f) / this.markerHeight) * 0.9f);
                        break;
                    case RIGHT:
                        markerOptions.anchor(1.0f - ((float) DeviceUtil.getPixelFromDip(4.5f) / this.markerWidth), ((float) DeviceUtil.getPixelFromDip(9.0f) / this.markerHeight) * 0.9f);
                        break;
                    case NONE:
                        markerOptions.anchor(0.5f, 0.5f);
                        break;
                }
            }
            if (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.COMPOUND && this.mParamsModel.anchor != null) {
                markerOptions.anchor(this.mParamsModel.anchor[0], this.mParamsModel.anchor[1]);
            }
            if (this.mParamsModel.anchor != null) {
                markerOptions.anchor(this.mParamsModel.anchor[0], this.mParamsModel.anchor[1]);
            }
            if (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_AGG_SPOT || this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_ORDERED_POINT) {
                if (this.mParamsModel.isSelected && this.mParamsModel.anchor != null) {
                    markerOptions.anchor(this.mParamsModel.anchor[0], this.mParamsModel.anchor[1]);
                } else {
                    markerOptions.anchor(0.5f, 1.0f);
                }
            }
            if ((this.addWithAnimation || this.updateWithAnimation) && !this.updateFromSelect) {
                markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            }
            return markerOptions;
        }
        return null;
    }

    /**
     * Pans so the bubble's info window fits on screen. It needs a bubble whose size fields were
     * filled when its info window was built. Only the first matching case among left overflow,
     * right overflow, top shortage and bottom padding applies.
     */
    public void moveMapIfNeed(BaiduMap baiduMap, Marker marker, int topPadding, int bottomPadding) {
        if (baiduMap == null || marker == null) {
            return;
        }
        int screenWidth = DeviceUtil.getScreenWidth();
        int screenHeight = DeviceUtil.getScreenHeight();
        int centerX = screenWidth / 2;
        int centerY = DeviceUtil.getScreenHeight() / 2;
        LatLng latLng = null;
        if (baiduMap.getMapStatus() != null) {
            latLng = baiduMap.getMapStatus().target;
        }
        if (baiduMap.getProjection() == null) {
            return;
        }
        // The current map centre in screen pixels, or the screen centre when the map status is
        // missing. Shifting this point and converting it back gives the new centre.
        Point screenLocation = latLng != null ? baiduMap.getProjection().toScreenLocation(latLng) : new Point(centerX, centerY);
        LogUtil.d(TAG, "info window view originPoint x=" + screenLocation.x + " y=" + screenLocation.y);
        LatLng position = marker.getPosition();
        Point screenLocation2 = baiduMap.getProjection().toScreenLocation(position);
        LogUtil.d(TAG, "info window view toScreenLocation x=" + screenLocation2.x + " y=" + screenLocation2.y);
        // Left overflow example: with the marker at x 50 and a half-width of 120, moveX is 70. The
        // centre moves 70px left, so the marker ends at x 120 with room for half the callout.
        if (screenLocation2.x < centerX && screenLocation2.x < getBubble().mInfoWindowCenterWidth) {
            int moveX = getBubble().mInfoWindowCenterWidth - screenLocation2.x;
            LogUtil.d(TAG, "map will move " + moveX);
            Point point = new Point(screenLocation.x - moveX, screenLocation.y);
            // Vertical room needed is callout height + top padding + mAnchorY. With 150 + 0 + 62 =
            // 212 and the marker at y 100, the centre y decreases by 112.
            point.y = screenLocation2.y < topPadding + getBubble().mInfoWindowHeight + getBubble().mAnchorY ? screenLocation.y - ((getBubble().mInfoWindowHeight + (topPadding + getBubble().mAnchorY)) - screenLocation2.y) : screenLocation.y;
            // If the marker is closer to the bottom than bottomPadding, the centre is moved down
            // by the shortfall.
            if (screenHeight - screenLocation2.y < bottomPadding) {
                point.y += bottomPadding - (screenHeight - screenLocation2.y);
            }
            LogUtil.d(TAG, "info window view toScreenLocation newPoint x=" + point.x + " y=" + point.y);
            animateToCoordinate(baiduMap, baiduMap.getProjection().fromScreenLocation(point), 300);
        } else if (screenLocation2.x > centerX && screenLocation2.x + getBubble().mInfoWindowCenterWidth > screenWidth) {
            int moveX = getBubble().mInfoWindowCenterWidth - (screenWidth - screenLocation2.x);
            LogUtil.d(TAG, "map will move " + moveX);
            Point point2 = new Point(screenLocation.x + moveX, screenLocation.y);
            point2.y = screenLocation2.y < topPadding + getBubble().mInfoWindowHeight + getBubble().mAnchorY ? screenLocation.y - ((getBubble().mInfoWindowHeight + (topPadding + getBubble().mAnchorY)) - screenLocation2.y) : screenLocation.y;
            if (screenHeight - screenLocation2.y < bottomPadding) {
                point2.y += bottomPadding - (screenHeight - screenLocation2.y);
            }
            LogUtil.d(TAG, "info window view toScreenLocation newPoint x=" + point2.x + " y=" + point2.y);
            animateToCoordinate(baiduMap, baiduMap.getProjection().fromScreenLocation(point2), 300);
        } else if (screenLocation2.y < getBubble().mInfoWindowHeight + topPadding + getBubble().mAnchorY) {
            Point point3 = new Point(screenLocation.x, screenLocation.y);
            point3.y = screenLocation.y - ((getBubble().mInfoWindowHeight + (topPadding + getBubble().mAnchorY)) - screenLocation2.y);
            LogUtil.d(TAG, "info window view toScreenLocation newPoint x=" + point3.x + " y=" + point3.y);
            animateToCoordinate(baiduMap, baiduMap.getProjection().fromScreenLocation(point3), 300);
        } else if (screenHeight - screenLocation2.y < bottomPadding) {
            Point point4 = new Point(screenLocation.x, screenLocation.y);
            point4.y += bottomPadding - (screenHeight - screenLocation2.y);
            animateToCoordinate(baiduMap, baiduMap.getProjection().fromScreenLocation(point4), 300);
        }
    }

    /**
     * Recentres the map on one point by animating to bounds built from that point alone, over the
     * given duration in milliseconds. A null map or point does nothing.
     */
    public void animateToCoordinate(BaiduMap baiduMap, LatLng latLng, int duration) {
        if (baiduMap == null || latLng == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()), duration);
    }

    /**
     * Renders the marker without a callout and places it. A null descriptor from rendering makes
     * addToMap return null.
     */
    public Marker addToMap(BaiduMap baiduMap) {
        if (baiduMap == null) {
            return null;
        }
        return addToMap(baiduMap, createBitmapView());
    }

    public String getMarkerKey() {
        return this.mMapMarkerKey;
    }

    public void setMarkerKey(String mapMarkerKey) {
        this.mMapMarkerKey = mapMarkerKey;
    }

    public void setExtraInfo(Bundle bundle) {
        this.mExtraInfo = bundle;
    }

    public Bundle getExtraInfo() {
        return this.mExtraInfo;
    }

    public boolean isIconMarker() {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        // True only for ICON markers with one of the listed icon types. CUSTOM counts only when
        // the normal and selected icon names differ, since TextUtils.equals treats two nulls as
        // equal.
        return ctripMapMarkerModel != null && ctripMapMarkerModel.mType == CtripMapMarkerModel.MarkerType.ICON && (this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL_RED || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL_BLUE_BED || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.SHOPPING || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.PLAY || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.SCENIC || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.FOOD || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.POI || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL_RED_POI || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.POI_HOTEL || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.MINSU || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CITY_CENTER || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CURRENT_POS || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC_AIRPLANE || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC_BUS || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC_PORT || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC_METRO || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC_TRAIN || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.START_POS || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.DEST_POS || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TARGET_POS || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.PARK || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TICKET || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CURRENTHOTEL || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.AIRPORT || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAINSTATION || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.COMMERICALAREA || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.METRO || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.LANDMARK || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.NEARBYHOTEL || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.BLUEPOING || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.RENTALCAR_CENTER || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.RENTALCAR_STORE || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CUSTOMNUMBER || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.COVID || (this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.CUSTOM && !TextUtils.equals(this.mParamsModel.mIconName, this.mParamsModel.mIconSelectedName)) || this.mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.DEFAULT);
    }

    public boolean isSelected() {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        return ctripMapMarkerModel != null && ctripMapMarkerModel.isSelected;
    }

    public boolean updateViewWhileSelected() {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        // The model flag alone is not enough. The marker must also be a listed icon marker or
        // match one of the extra card rules.
        return ctripMapMarkerModel != null && ctripMapMarkerModel.updateViewWhileSelected && (isIconMarker() || inExtraUpdateViewRules());
    }

    public boolean inExtraUpdateViewRules() {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        // Card markers of the heat, compound and travel types qualify. A destination
        // recommendation card qualifies only when its icon type is not DEFAULT.
        return ctripMapMarkerModel != null && ctripMapMarkerModel.mType == CtripMapMarkerModel.MarkerType.CARD && (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.POI_HEAT || this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.MULTI_POI_HEAT || this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.COMPOUND || this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_AGG_SPOT || this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_ORDERED_POINT || (this.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_DEST_REC && this.mParamsModel.mIconType != CtripMapMarkerModel.MarkerIconType.DEFAULT));
    }

    /**
     * Called with the marker that was clicked, which is this one when it comes from the callout
     * listener. Without a callback nothing happens.
     */
    public void onMarkerClick(CMapMarker cMapMarker) {
        CMapMarkerCallback cMapMarkerCallback = this.mMapMarkerCallback;
        if (cMapMarkerCallback != null) {
            cMapMarkerCallback.onMarkerClick(cMapMarker);
        }
    }

    /**
     * Forwards to the unselected callback, set separately from the click and drag callback. It
     * does nothing when that callback is unset.
     */
    public void onMarkerUnclick(CMapMarker cMapMarker) {
        CMapMarkerUnSelectedCallback cMapMarkerUnSelectedCallback = this.mMapMarkerUnSelectedCallback;
        if (cMapMarkerUnSelectedCallback != null) {
            cMapMarkerUnSelectedCallback.unSelected(cMapMarker);
        }
    }

    public void onMarkerDrag(CMapMarker cMapMarker) {
        CMapMarkerCallback cMapMarkerCallback = this.mMapMarkerCallback;
        if (cMapMarkerCallback != null) {
            cMapMarkerCallback.onMarkerDrag(cMapMarker);
        }
    }

    public void onMarkerDragEnd(CMapMarker cMapMarker) {
        CMapMarkerCallback cMapMarkerCallback = this.mMapMarkerCallback;
        if (cMapMarkerCallback != null) {
            cMapMarkerCallback.onMarkerDragEnd(cMapMarker);
        }
    }

    public void onMarkerDragStart(CMapMarker cMapMarker) {
        CMapMarkerCallback cMapMarkerCallback = this.mMapMarkerCallback;
        if (cMapMarkerCallback != null) {
            cMapMarkerCallback.onMarkerDragStart(cMapMarker);
        }
    }

    public CtripMapMarkerModel getParamsModel() {
        return this.mParamsModel;
    }

    public void setParamsModel(CtripMapMarkerModel ctripMapMarkerModel) {
        this.mParamsModel = ctripMapMarkerModel;
    }

    public void setMapMarkerCallback(CMapMarkerCallback cMapMarkerCallback) {
        this.mMapMarkerCallback = cMapMarkerCallback;
    }

    public void setMapMarkerUnSelectedCallback(CMapMarkerUnSelectedCallback cMapMarkerUnSelectedCallback) {
        this.mMapMarkerUnSelectedCallback = cMapMarkerUnSelectedCallback;
    }

    public boolean isForceBottom() {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        return ctripMapMarkerModel != null && ctripMapMarkerModel.forceBottom;
    }

    /**
     * Words cards are clickable only when the model enables interaction for them. Every other type
     * is clickable, and a missing model is not.
     */
    public boolean enableMarkerClick() {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        if (ctripMapMarkerModel != null) {
            return ctripMapMarkerModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS ? this.mParamsModel.enableInteractionForWordsAnnotation : true;
        }
        return false;
    }

    public boolean isClusterItem() {
        CtripMapMarkerModel ctripMapMarkerModel = this.mParamsModel;
        // A marker counts as a cluster item exactly when its model carries a cluster type.
        // getClusterType returns null otherwise.
        return (ctripMapMarkerModel == null || ctripMapMarkerModel.mClusterType == null) ? false : true;
    }

    public CtripMapMarkerModel.ClusterType getClusterType() {
        if (isClusterItem()) {
            return this.mParamsModel.mClusterType;
        }
        return null;
    }
}
