/*
 * Renders a map marker inside a web-based Google map by turning its marker model into a JSON
 * parameter object and passing it to JavaScript functions through the bound CGoogleMapView.
 * createGoogleMarkerParams does most of the work: it draws the marker view to a bitmap, encodes it
 * as base64, converts the coordinate to the Google system, and works out an anchor from screen
 * density, offset direction, anchor ratios and bubble placement. add and update send addMarker or
 * updateMarker calls and keep the view's marker bookkeeping in step. remove and the bubble and
 * info-window methods send the matching JS calls keyed by mMapMarkerKey. Public operations return
 * early until a view is bound, and destory unbinds it.
 */
package ctrip.android.map.google;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BitmapDescriptor;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.foundation.util.BitmapUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.Serializable;

/**
 * google marker
 *
 */
public class CGoogleMarker extends CMapMarker {
    /**
     * Caller payload carried with the marker; nothing in this class reads it.
     */
    private Object object;// 额外
    private String mInfoContent;
    /**
     * Executes the JS calls and tracks markers; null before binding or after destory, and the
     * guarded methods return early in that case.
     */
    private CGoogleMapView mBindedView;

    /**
     * Builds the params, sends addMarker to the page, then registers with the view and marks the
     * marker as showing. If the params are null (no model, no coordinate, no bitmap, or a failed
     * conversion), no JS is sent, but the marker is still registered and flagged as showing.
     */
    @Deprecated
    public void add() {
        if (null == mBindedView) {
            return;
        }
        logFirstAdd();
        MapMarkerParams markerParams = createMarkerParams();
        if (null != markerParams) {
            String addMarkerJsonStr = JSON.toJSONString(markerParams);
            mBindedView.executeJS("addMarker(" + addMarkerJsonStr + ");");
        }
        mBindedView.addMarker(this);
        mIsShowing = true;
    }

    /**
     * Shows a toast only in test environments, and only on a first add to a view whose bizType is
     * empty. The view's first-add flag is set to false on every call, so later calls skip the
     * toast unless the view resets it.
     */
    private void logFirstAdd() {
        if (mBindedView.isFirstAddMarker() && mParamsModel != null && mParamsModel.mCoordinate != null
                && StringUtil.isEmpty(mBindedView.getBizType()) && Env.isTestEnv()) {
            Toast.makeText(mBindedView.getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
        }
        mBindedView.setFirstAddMarker(false);
    }

    /**
     * Uses the model's custom markerView when there is one, and otherwise lets createBitmapView
     * work from a null view. Returns null under the same conditions as createGoogleMarkerParams.
     */
    MapMarkerParams createMarkerParams() {
        logFirstAdd();
        MapMarkerParams markerParams;
        if (mParamsModel != null && mParamsModel.markerView != null) {
            markerParams = createGoogleMarkerParams(mParamsModel.markerView);
        } else {
            markerParams = createGoogleMarkerParams(null);
        }
        return markerParams;
    }

    /**
     * 创建基础markerparams
     */
    private MapMarkerParams createGoogleMarkerParams(View view) {
        // Without a model or coordinate nothing can be placed, so callers get null and skip the JS
        // call.
        if (mParamsModel == null || mParamsModel.mCoordinate == null) {
            return null;
        }
        // A null descriptor means there is no image to send, so the whole build is abandoned.
        BitmapDescriptor bitmapDescriptor = createBitmapView(view);
        if (bitmapDescriptor == null) {
            LogUtil.d("CMapMarker", "BitmapDescriptor is null, return null");
            return null;
        }
        Bitmap bitmap = bitmapDescriptor.getBitmap();
        // The pixel size is kept on the marker; the size sent to JS is derived from it below.
        markerHeight = bitmap.getHeight();
        markerWidth = bitmap.getWidth();
        String markerBase64Str = BitmapUtil.bitmapToBase64(bitmap);
        try {
            // Recycling has to come after the base64 encoding above, which still reads the
            // bitmap's pixels.
            bitmapDescriptor.recycle();// 将bitmap占用的资源释放出来
        } catch (Exception e) {
            LogUtil.d("CMapMarker", "bitmapDescriptor recycle exception");
            e.printStackTrace();
        }
        MapMarkerParams markerParams = new MapMarkerParams();
        markerParams.id = mMapMarkerKey;
        markerParams.data = "data:image/png;base64," +
                markerBase64Str;//dataUrl格式
        CGoogleMapView.MapSizeParams mapSizeParams = new CGoogleMapView.MapSizeParams();
        // Pixels are divided by density for the page: a 120x60 px bitmap at mDensity 2.0 gives a
        // size of 60x30.
        mapSizeParams.width = Math.round(((float) markerWidth / mDensity));
        mapSizeParams.height = Math.round(((float) markerHeight / mDensity));
        markerParams.size = mapSizeParams;
        markerParams.infoWindow = mInfoContent;
        CGoogleMapView.MapLatLngParams mapLatLngParams = new CGoogleMapView.MapLatLngParams();
        // The converted coordinate is written back into the model, so getPosition and later builds
        // see the Google-system value. A failed conversion aborts the build with null.
        mParamsModel.mCoordinate = GeoUtils.convertGeoTypeV2(mParamsModel.mCoordinate, MapType.GOOGLE);
        if (mParamsModel.mCoordinate == null) {
            return null;
        }
        mapLatLngParams.lat = mParamsModel.mCoordinate.getLatitude();
        mapLatLngParams.lng = mParamsModel.mCoordinate.getLongitude();
        markerParams.coordinate = mapLatLngParams;
        // The model's displayLevel becomes the JS zIndex.
        markerParams.zIndex = mParamsModel.displayLevel;
        // 如果存在bubble并且bubble的类型是CGoogleMarker，那么更新bubble的mAnchorY
        if (getBubble() != null && getBubble() instanceof CGoogleMarker) {
            ((CGoogleMarker) getBubble()).mAnchorY = mapSizeParams.height;
        }
        // The pixel xOffset is converted by CGoogleMapUtil.px2dip and subtracted from the final
        // anchor x.
        float xOffset = (float) CGoogleMapUtil.px2dip(mParamsModel.xOffset);
        int yOffsetPx = 0;
        // Selected markers use selectedOffsetDirection and the rest use offsetDirection. DOWN
        // raises the offset by the full height and CENTER by half of it, with integer division, so
        // a height of 31 gives 15.
        CtripMapMarkerModel.MarkerOffsetDirection direction =
                (!isSelected()) ? mParamsModel.offsetDirection : mParamsModel.selectedOffsetDirection;
        switch (direction) {
            case DOWN:
                yOffsetPx = mapSizeParams.height;
                break;
            case CENTER:
                yOffsetPx = mapSizeParams.height / 2;
                break;
            default:
                yOffsetPx = 0;
                break;
        }
        // -19762 表示未设置yOffset
        if (mParamsModel.yOffset != -19762) {
            // A set yOffset is added to the direction-based value: DOWN with height 30 and yOffset
            // 4 gives 34.
            yOffsetPx += mParamsModel.yOffset;
        }
        // Model ratios are used whenever the model has at least two of them. The two travel card
        // types then override this: when unselected, or when selected without ratios, they use
        // bottom-centre (0.5, 1.0).
        float[] anchor = null;
        if (mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.COMPOUND
                && mParamsModel.anchor != null && mParamsModel.anchor.length >= 2) {
            anchor = new float[]{mParamsModel.anchor[0], mParamsModel.anchor[1]};
        }
        if (mParamsModel.anchor != null && mParamsModel.anchor.length >= 2) {
            anchor = new float[]{mParamsModel.anchor[0], mParamsModel.anchor[1]};
        }
        if (mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_AGG_SPOT || mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_ORDERED_POINT) {
            if (mParamsModel.isSelected && mParamsModel.anchor != null && mParamsModel.anchor.length >= 2) {
                anchor = new float[]{mParamsModel.anchor[0], mParamsModel.anchor[1]};
            } else {
                anchor = new float[]{0.5f,1.0f};
            }
        }
        Anchor googleMarkerAnchor = new Anchor();
        // Example: size 60x30, ratios (0.5, 1.0) and yOffsetPx 0 give x = 30 and y = 30 - 6 = 24.
        // The fixed 6 is always subtracted along with yOffsetPx, so y can go negative.
        if (anchor != null && anchor.length >= 2) {
            Anchor marerAnchor = new Anchor();
            marerAnchor.x = mapSizeParams.width * anchor[0];
            marerAnchor.y = (mapSizeParams.height * anchor[1]) - (yOffsetPx + 6);
            googleMarkerAnchor = marerAnchor;
        } else {
            Anchor marerAnchor = new Anchor();
            marerAnchor.x = (mapSizeParams.width / 2);
            marerAnchor.y = (mapSizeParams.height - (yOffsetPx + 6));
            googleMarkerAnchor = marerAnchor;
        }
        // 需要将图标锚点处理到参考点处
        if (mNeedAnchor) {
            // This branch replaces any anchor computed above. It uses mAnchorY, which a parent
            // marker sets to its own height when this marker is its bubble. With mAnchorY 30, IBU
            // gives round(22.5 - 3) = 20 and the other case gives round(19.5 - 5) = 15; either is
            // added to this marker's height.
            int yOffsetMarker = 0;
            Anchor markerAnchor = new Anchor();
            markerAnchor.x = (mapSizeParams.width / 2);
            if (mParamsModel.isAppTypeIBU) {
                yOffsetMarker = Math.round(((float) mAnchorY * 0.75f) - 3.0f);
            } else {
                yOffsetMarker = Math.round(((float) mAnchorY * 0.65f) - 5.0f);
            }
            markerAnchor.y = mapSizeParams.height + yOffsetMarker;
            googleMarkerAnchor = markerAnchor;
        }
        // The horizontal offset is applied after every branch, including the bubble anchor.
        googleMarkerAnchor.x -= xOffset;
        markerParams.anchor = googleMarkerAnchor;
        return markerParams;
    }

    /**
     * Rebuilds the params from the given callout view instead of the model's markerView and sends
     * updateMarker. A null view leaves the marker unchanged.
     */
    @Override
    protected void updateMarkerWithCallout(View view) {
        if (view == null) {
            return;
        }
        MapMarkerParams markerParams = createGoogleMarkerParams(view);
        if (null != markerParams) {
            String addMarkerJsonStr = JSON.toJSONString(markerParams);
            mBindedView.executeJS("updateMarker(" + addMarkerJsonStr + ");");
        }
        mBindedView.updateMarker(this);
    }

    /**
     * Only bubbles that are CGoogleMarker instances are added. Their anchor depends on mAnchorY,
     * which is set by this marker's most recent params build.
     */
    @Override
    public void showBubble() {
        super.showBubble();
        if (getBubble() instanceof CGoogleMarker) {
            ((CGoogleMarker) getBubble()).add();
        }
    }

    /**
     * Takes the bubble off the page after the base class has hidden it.
     */
    @Override
    public void hideBubble() {
        super.hideBubble();
        if (getBubble() != null) {
            ((CGoogleMarker) getBubble()).remove();
        }
    }

    /**
     * Hiding the custom callout redraws the marker from its current model.
     */
    @Override
    public void hideCustaomCallout() {
        update(mParamsModel);
    }

    /**
     * Replaces the model and redraws. When the params build, the marker is re-sent through
     * updateMarker, re-registered in the view's marker set and, if selected, brought to front. The
     * view's updateMarker runs even when the params are null.
     */
    public void update(CtripMapMarkerModel mapMarkerModel) {
        if (null == mBindedView || mapMarkerModel == null) {
            return;
        }
        mParamsModel = mapMarkerModel;
        MapMarkerParams markerParams;
        if (mParamsModel.markerView != null) {
            markerParams = createGoogleMarkerParams(mParamsModel.markerView);
        } else {
            markerParams = createGoogleMarkerParams(null);
        }
        if (null != markerParams) {
            String addMarkerJsonStr = JSON.toJSONString(markerParams);
            mBindedView.executeJS("updateMarker(" + addMarkerJsonStr + ");");
            // Drops the view's entry for this key before this instance is added back to the marker
            // set.
            mBindedView.removeMarker(mMapMarkerKey);
            // 刷新后将Marker到Marker集合中，表示该Marker已经添加到地图上
            mBindedView.addMarkerToMarkerSet(this);
            // 如果已经被选中了, 需要置顶显示
            if(mParamsModel.isSelected){
                setToTop();
            }
        }
        mBindedView.updateMarker(this);
    }

    /**
     * Sends removeMarker for this key, drops the marker from the view's selected and marker sets,
     * and clears the showing flags. With no view or an empty key nothing changes, flags included.
     */
    @Override
    public void remove() {
        if (null == mBindedView) {
            return;
        }
        if (TextUtils.isEmpty(mMapMarkerKey)) return;
        final String removeMarkerJsonStr = "removeMarker('" + mMapMarkerKey + "');";
        mBindedView.executeJS(removeMarkerJsonStr);
        mBindedView.removeSelectedMarker(this);
        mBindedView.removeMarkerFromMarkerSet(this);
        mShowingCallout = false;
        mIsShowing = false;
        mIsBubbleShowing = false;
    }

    /**
     * 该方法用于销毁marker时调用
     */
    private void removeForDestroy() {
        if (null == mBindedView) {
            return;
        }

        if (TextUtils.isEmpty(mMapMarkerKey)) return;
        final String removeMarkerJsonStr = "removeMarker('" + mMapMarkerKey + "');";
        mBindedView.executeJS(removeMarkerJsonStr);
        mBindedView.removeSelectedMarker(this);
        mBindedView.removeMarkerFromMarkerSet(this);
        mShowingCallout = false;
        mIsShowing = false;
        mIsBubbleShowing = false;
    }

    /**
     * Removes the marker, then drops the model and the view. Afterwards every view-guarded method
     * returns early and getPosition returns null.
     */
    public void destory() {
        removeForDestroy();
        mShowingCallout = false;
        mParamsModel = null;
        if (null != mBindedView) {
            mBindedView = null;
        }
    }

    /**
     * Leaves the marker unbound; setBindedView must be called before add or update do anything.
     */
    public CGoogleMarker() {

    }

    /**
     * Reached through MarkerBuilder; the base class receives the model, callback and extras.
     */
    private CGoogleMarker(CGoogleMapView view, String infoWindowContent, CtripMapMarkerModel mapMarkerModel,
                          CMapMarkerCallback<CGoogleMarker> listener, Bundle bundle) {
        super(mapMarkerModel, listener, bundle);
        mInfoContent = infoWindowContent;
        mBindedView = view;
    }

    /**
     * Stores the flag on the model and redraws, which applies the selected offset direction and
     * brings a selected marker to front. Ignored when unbound or when there is no model.
     */
    @Override
    public void updateSelectedStatus(boolean selected) {
        if (mParamsModel != null && mBindedView != null) {
            mParamsModel.isSelected = selected;
            update(mParamsModel);
        }
    }

    public CGoogleMapView getBindedView() {
        return mBindedView;
    }

    public void setBindedView(CGoogleMapView bindedView) {
        mBindedView = bindedView;
    }

    /**
     * Serialized by fastjson as the argument to addMarker and updateMarker, so the field names are
     * the keys the page reads. id is mMapMarkerKey and size is in density-divided units.
     */
    public static class MapMarkerParams implements Serializable {
        public CGoogleMapView.MapLatLngParams coordinate;
        public String data;
        public CGoogleMapView.MapSizeParams size;
        public Anchor anchor;
        public int zIndex;
        public String id;
        public String infoWindow;
    }

    public String getInfoWindowContent() {
        return mInfoContent;
    }

    public void setInfoWindowContent(String mInfoContent) {
        this.mInfoContent = mInfoContent;
    }


    /**
     * Anchor point in the same density-divided units as size, sent inside MapMarkerParams; y may
     * be negative.
     */
    public static class Anchor implements Serializable {
        public float x;
        public float y;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Asks the page to open the info window for this key; its content was sent as infoWindow when
     * the marker was added or updated.
     */
    public void showInfowWindow() {
        if (null == mBindedView) {
            return;
        }

        if (TextUtils.isEmpty(mMapMarkerKey)) return;
        final String showInfoWidowStr = "showInfoWindow('" + mMapMarkerKey + "');";
        mBindedView.executeJS(showInfoWidowStr);
    }

    /**
     * Counterpart to showInfowWindow, with the same no-view and empty-key guards.
     */
    public void hideInfoWindow() {
        if (null == mBindedView) {
            return;
        }

        if (TextUtils.isEmpty(mMapMarkerKey)) return;
        final String hideInfoWindowStr = "hideInfoWindow('" + mMapMarkerKey + "');";
        mBindedView.executeJS(hideInfoWindowStr);
    }

    /**
     * Collects the constructor arguments. Both setBindedMapView and setMapMarkerModel are
     * required, because build copies the view's product name into the model before constructing.
     */
    public static class MarkerBuilder {
        private CGoogleMapView mBindedView;
        private String mInfoWindowContent;
        private CMapMarkerCallback<CGoogleMarker> mCallback;
        private CtripMapMarkerModel mParamsModel;
        private Bundle mExtraInfo;

        public MarkerBuilder setInfoWindowContent(String content) {
            mInfoWindowContent = content;
            return this;
        }

        public MarkerBuilder setBindedMapView(CGoogleMapView view) {
            mBindedView = view;
            return this;
        }

        public MarkerBuilder setMarkerCallback(CMapMarkerCallback<CGoogleMarker> listener) {
            mCallback = listener;
            return this;
        }

        public MarkerBuilder setMapMarkerModel(CtripMapMarkerModel mapMarkerModel) {
            mParamsModel = mapMarkerModel;
            return this;
        }

        public MarkerBuilder setExtraInfo(Bundle bundle) {
            mExtraInfo = bundle;
            return this;
        }

        public CGoogleMarker build() {
            mParamsModel.productName = mBindedView.getProductName();
            return new CGoogleMarker(mBindedView, mInfoWindowContent, mParamsModel,
                    mCallback, mExtraInfo);
        }
    }

    /**
     * 给 Marker 置顶，解决 Marker 之间层级关系
     */
    @Override
    public void setToTop() {
        bringMarkerToFront(mMapMarkerKey);
    }

    /**
     *  把标记带到前面
     * @param markerId marker的id
     */
    private void bringMarkerToFront(String markerId) {
        if (null == mBindedView) {
            return;
        }

        if (TextUtils.isEmpty(markerId)) return;
        final String markerToFrontStr = "bringMarkerToFront('" + markerId + "');";
        mBindedView.executeJS(markerToFrontStr);
    }

    /**
     * Returns the coordinate as last written by createGoogleMarkerParams, which is in the Google
     * system once params have been built; null after destory.
     */
    public CtripMapLatLng getPosition() {
        return mParamsModel!= null? mParamsModel.mCoordinate : null;
    }
}
