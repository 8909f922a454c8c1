/*
 * Places and maintains one marker on a Baidu map, together with its info-window bubble and an
 * optional shadow marker. add() checks the bound view, add(boolean) picks an icon, and
 * add(descriptor, isUpdate) puts the overlay on the map, tags it with its key, registers it with
 * the view and sets its z-order. The icon comes from HotelSmallIconMarkerHolder when
 * canCacheBitmap is set, otherwise it is freshly rendered. update, updateMarkerWithCallout and
 * updateSelectedStatus remove the current overlay and re-add it through that same path, sometimes
 * after a shrink animation. remove tears down the overlay and the shadow, and MarkerBuilder
 * gathers settings and copies the view's product name into the model before construction.
 */
package ctrip.android.map.baidu;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.HotelSmallIconMarkerHolder;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.MapUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CBaiduMarker extends CMapMarker {

    /**
     * Map view this marker draws on and registers with; add and update return early when it is
     * null.
     */
    private CBaiduMapView mCMapView;

    /**
     * When true, markers share one selected icon and one normal icon through
     * HotelSmallIconMarkerHolder, so the first bitmap rendered for each state is reused by later
     * markers whatever their own model holds.
     */
    private boolean canCacheBitmap;

    /**
     * The two animation flags assigned here are not declared in this class, so they belong to
     * CMapMarker.
     */
    private CBaiduMarker(CBaiduMapView mCMapView, CtripMapMarkerModel mMarkerModel, CMapMarkerCallback<CBaiduMarker> callback, Bundle extraInfo, boolean canCacheBitmap, boolean addWithAnimation, boolean updateWithAnimation) {
        super(mMarkerModel, callback, extraInfo);
        this.mCMapView = mCMapView;
        this.canCacheBitmap = canCacheBitmap;
        this.addWithAnimation = addWithAnimation;
        this.updateWithAnimation = updateWithAnimation;
    }

    /**
     * Same as the other constructor, but it also keeps the unselected callback; only buildV2 takes
     * this path.
     */
    private CBaiduMarker(CBaiduMapView mCMapView, CtripMapMarkerModel mMarkerModel, CMapMarkerCallback<CBaiduMarker> callback, CMapMarkerUnSelectedCallback<CBaiduMarker> unSelectedCallback, Bundle extraInfo, boolean canCacheBitmap, boolean addWithAnimation, boolean updateWithAnimation) {
        this(mCMapView, mMarkerModel, callback, extraInfo, canCacheBitmap, addWithAnimation, updateWithAnimation);
        this.mMapMarkerUnSelectedCallback = unSelectedCallback;
    }

    public Marker getMarker() {
        return mMapMarker;
    }

    public void setMarker(Marker marker) {
        mMapMarker = marker;
    }
    /*@description 添加标注*/
    public boolean add() {
        // Returns false only when no map view is bound; otherwise the result is whatever
        // add(false) returns.
        if (mCMapView == null)
            return false;

        // In test environments, the first marker added to a view that has a coordinate but no biz
        // type shows a short toast. The flag is cleared on the next line in every case, so later
        // adds on this view skip the check unless the flag is set again.
        if (mCMapView.isFirstAddMarker() && null != mParamsModel && null != mParamsModel.mCoordinate && StringUtil.isEmpty(mCMapView.getBizType()) && Env.isTestEnv()) {
            Toast.makeText(mCMapView.getContext(),"bizType is empty",Toast.LENGTH_SHORT).show();
        }
        mCMapView.setFirstAddMarker(false);

        return add(false);
    }

    /**
     * isUpdate is false for a first add and true when called from doUpdate; the icon chosen here
     * is passed on unchanged.
     */
    private boolean add(boolean isUpdate) {
        BitmapDescriptor descriptor = null;
        // With caching, each selection state is rendered once and stored in the holder, and later
        // calls reuse it without calling createBitmapView.
        if (canCacheBitmap) {
            if (mParamsModel.isSelected) {
                descriptor = HotelSmallIconMarkerHolder.getIconBitmapSelected();
                if (descriptor == null) {
                    descriptor = createBitmapView();
                    HotelSmallIconMarkerHolder.setIconBitmapSelected(descriptor);
                }
            } else {
                descriptor = HotelSmallIconMarkerHolder.getIconBitmapNormal();
                if (descriptor == null) {
                    descriptor = createBitmapView();
                    HotelSmallIconMarkerHolder.setIconBitmapNormal(descriptor);
                }
            }
        } else {
            descriptor = createBitmapView();
        }
        return add(descriptor, isUpdate);
    }

    /**
     * Returns false only for a null icon; a missing map view, a missing BaiduMap or a null result
     * from addToMap still return true.
     */
    private boolean add(BitmapDescriptor iconDescriptor, boolean isUpdate) {

        if (iconDescriptor == null)
            return false;

        if (mCMapView != null && mCMapView.getBaiduMap() != null) {

            mMapMarker = addToMap(mCMapView.getBaiduMap(), iconDescriptor);

            // Nothing is tagged, registered or ordered when addToMap yields no marker.
            if (mMapMarker == null)
                return true;

            // The key is stored under extar_marker_key so code holding only the Baidu Marker can
            // recover this wrapper's key.
            Bundle bundle = new Bundle();
            bundle.putString("extar_marker_key", mMapMarkerKey);
            mMapMarker.setExtraInfo(bundle);// 添加marker key到extra info对象

            // Only a first add calls addMarker here; updates report through updateMarker in
            // doUpdate or updateMarkerWithCallout instead.
            if (!isUpdate) {
                mCMapView.addMarker(this);
            }

            // The view is asked to drop whatever it holds under this key before this wrapper goes
            // into mMapMarkerSet.
            mCMapView.removeMarker(mMapMarkerKey);
            mCMapView.mMapMarkerSet.add(this);
            // A displayLevel other than -1 sets the z-index directly, for example 5 gives z-index
            // 5. With -1 the layer level is used, and DEFAULT-layer markers are also raised to the
            // top. Selected markers are always raised, and force-bottom markers skip all of this.
            if (!isForceBottom()) {
                if (mParamsModel.displayLevel != -1) {
                    mMapMarker.setZIndex(mParamsModel.displayLevel);
                } else {
                    mMapMarker.setZIndex(mParamsModel.mLayerLevel.getLevel());
                    if (mParamsModel.mLayerLevel == CtripMapMarkerModel.LayerLevel.DEFAULT) {
                        setToTop();
                    }
                }

                if (mParamsModel.isSelected) {
                    setToTop();
                }
            }
        }
        return true;
    }

    @Override
    public void showBubble() {
        // The plain form never moves the map.
        showBubble(false);
    }

    @Override
    public void showBubbleV2(boolean bMoveMap) {
        // When the base class produced a Baidu bubble marker, it is added to the map; this variant
        // does no panning.
        super.showBubbleV2(bMoveMap);
        if (getBubble() instanceof CBaiduMarker) {
            ((CBaiduMarker) getBubble()).add();
        }
    }

    /*@decription 显示泡泡*/
    @Override
    public void showBubble(final boolean bMoveMap) {
        // The base class prepares the bubble; this override adds it and then pans only on request.
        super.showBubble();
        if (getBubble() instanceof CBaiduMarker) {
            ((CBaiduMarker) getBubble()).add();
            // Panning needs both the caller's request and a loaded map; otherwise the bubble is
            // just shown in place.
            if (!bMoveMap)
                return;

            if (!mCMapView.hasMapLoaded())
                return;

            // Posted through ThreadUtils so the pan runs after this call returns; the view and map
            // are checked again inside because they may have changed by then.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (mCMapView != null && mCMapView.getBaiduMap() != null) {
                        CtripMapNavBarView mapNavBarView = mCMapView.getMapNavBarView();
                        // barbottom is the visible nav bar's bottom edge, else 0. The
                        // paddingBottom below treats the anchor point as a fraction of screen
                        // height and uses 0.5 when it is exactly 1.0: anchor 0.4 on a 2000 px
                        // screen gives 800 px, and anchor 1.0 gives 1000 px; it is 0 when the
                        // panel is absent or hidden.
                        int barbottom = (null != mapNavBarView && mCMapView.getMapNavBarView().isShown()) ? mCMapView.getMapNavBarView().getBottom() : 0;
                        // consider slide panel
                        int paddingBottom = (mCMapView.getSlidingUpPanelLayout() != null && mCMapView.getSlidingUpPanelLayout().isShown()) ? Math.round(((mCMapView.getAnchorPoint() == (float) 1.0) ? 0.5f : mCMapView.getAnchorPoint()) * DeviceUtil.getScreenHeight()) : 0;

                        LogUtil.d("CMapMarker", "mCMapView.getMapNavBarView().getBottom()=" + barbottom + "paddingBottom =" + paddingBottom);
                        // The margins are applied around this marker's own overlay, not the
                        // bubble's.
                        moveMapIfNeed(mCMapView.getBaiduMap(), mMapMarker, barbottom, paddingBottom);
                    }
                }
            });
        }
    }

    /**
     * Draws the given marker's icon as a separate overlay at this marker's coordinate and keeps it
     * as mCMapMarkerShadow, so hideBubble, removeInner and update can find it later. The offsets
     * come from the argument's model, while the position and the icon-type check use this marker's
     * model.
     */
    public void showBubbleForCRNMap(CMapMarker cMapMarker) {
        if (cMapMarker == null) {
            return;
        }

        BitmapDescriptor descriptor = cMapMarker.createBitmapView();
        if (descriptor == null) {
            return;
        }
        if (mCMapView != null && mCMapView.getBaiduMap() != null) {

            float anchorY;

            OverlayOptions options;
            options = new MarkerOptions();
            // The anchor height is taken from this marker's markerHeight and written onto the
            // argument.
            cMapMarker.mAnchorY = markerHeight;
            int yoffset = 0;
            anchorY = cMapMarker.mAnchorY;
            // A yOffset equal to -19762 is ignored; any other value is read as dp and converted to
            // pixels.
            if (cMapMarker.mParamsModel.yOffset != -19762) {
                yoffset = DeviceUtil.getPixelFromDip(cMapMarker.mParamsModel.yOffset);
            }

            // MULTI_POI_HEAT cards move the horizontal anchor left by 7 dp relative to the icon
            // width, plus 0.035. For example, 7 dp of 21 px on a 100 px icon gives 0.5 - 0.21 +
            // 0.035 = 0.325, with the icon's bottom on the point.
            if (cMapMarker.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.MULTI_POI_HEAT) {
                ((MarkerOptions) options).anchor(0.5f - (float) DeviceUtil.getPixelFromDip(7.0f) / descriptor.getBitmap().getWidth() + 0.035f, 1);
            }

            // The coordinate is converted to Baidu's system, and a failed conversion ends the call
            // before anything is added.
            CtripMapLatLng mCoordinate = GeoUtils.convertGeoTypeV2(mParamsModel.mCoordinate, MapType.BAIDU);
            if (null == mCoordinate)
                return;
            // The offset set below is round(anchorY times -0.58 when selected, or -0.33 otherwise,
            // plus yoffset). For example, anchorY 60, unselected, yoffset 0 gives -20. Start and
            // destination pins then replace it with round(anchorY times -0.58), which drops
            // yoffset.
            LatLng position = new LatLng(mCoordinate.getLatitude(), mCoordinate.getLongitude());

            ((MarkerOptions) options).icon(descriptor)
                    .position(position)
                    .extraInfo(mExtraInfo)
                    .yOffset(Math.round(anchorY * (isSelected() ? -0.58f : -0.33f) + yoffset));

            // 用大头针表示出发地目的地
            if (mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.START_POS || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.DEST_POS) {
                ((MarkerOptions) options).yOffset(Math.round(anchorY * (-0.58f)));
            }

            // The shadow overlay is raised, keyed and registered like a normal marker, and
            // mIsBubbleShowing lets update redraw it later.
            Marker marker = (Marker) mCMapView.getBaiduMap().addOverlay(options);
            if (marker == null) {
                return;
            }
            marker.setToTop();
            cMapMarker.mIsShowing = true;
            cMapMarker.setMapMarker(marker);
            mCMapMarkerShadow = cMapMarker;
            Bundle bundle = new Bundle();
            bundle.putString("extar_marker_key", cMapMarker.mMapMarkerKey);
            cMapMarker.getMapMarker().setExtraInfo(bundle);// 添加marker key到extra info对象
            mCMapView.addMarker((CBaiduMarker) cMapMarker);
            mIsBubbleShowing = true;
        }
    }

    @Override
    protected void updateMarkerWithCallout(View view) {
        // Rebuilds the marker using a rendered callout view as its icon; a null view or a failed
        // render leaves the current overlay untouched.
        if (view == null)
            return;

        BitmapDescriptor descriptor = createBitmapView(view);
        if (descriptor == null)
            return;

        // The old overlay is removed first because add(descriptor, true) creates a new one rather
        // than replacing it.
        if (mMapMarker != null) {
            mMapMarker.remove();
        }

        add(descriptor, true);
        mCMapView.updateMarker(this);
    }

    @Override
    public void hideCustaomCallout() {
        // Redrawing from the model restores the plain icon in place of the callout.
        update(mParamsModel);
    }

    /**
     * The argument is only checked for null; the redraw reads mParamsModel.
     */
    public void update(CtripMapMarkerModel model) {
        if (model == null || mCMapView == null) {
            return;
        }
        // A marker not yet on the map is simply added and reported to the view.
        if (mMapMarker == null) {
            doUpdate();
            return;
        }

        // With animation, a selected marker is swapped at once. An unselected one shrinks from
        // scale 1 to 0 over 250 ms and is only removed and re-added when that ends.
        // updateFromSelect is false on the first path and true on the second.
        if (updateWithAnimation) {
            if (isSelected()) {
                if (mMapMarker != null) {
                    mMapMarker.remove();
                }
                updateFromSelect = false;
                doUpdate();
            } else {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0f);
                scaleAnimation.setDuration(250);
                scaleAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
                scaleAnimation.setRepeatCount(0);  //不循环
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationRepeat() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        // Removal waits until the shrink ends so the animation stays visible.
                        if (mMapMarker != null) {
                            mMapMarker.remove();
                        }
                        updateFromSelect = true;
                        doUpdate();
                    }

                    @Override
                    public void onAnimationCancel() {
                    }
                });
                mMapMarker.setAnimation(scaleAnimation);
                mMapMarker.startAnimation();
            }
        } else {
            // Without animation the order is: remove, redraw the shadow if a bubble is showing,
            // re-add, then optionally re-show the bubble.
            mMapMarker.remove();
            // showBubbleForCRNMap draws the shadow afresh and stores it again as
            // mCMapMarkerShadow.
            if (mCMapMarkerShadow != null && mIsBubbleShowing) {
                if (mCMapMarkerShadow.getMapMarker() != null) {
                    mCMapMarkerShadow.getMapMarker().remove();
                }
                showBubbleForCRNMap(mCMapMarkerShadow);
            }
            doUpdate();
            /*@description
            考虑到marker更新时，气泡不同步的问题，增加隐藏显示气泡，但是气泡需要是否能重置的开关实现
             */
            if (null != getBubble() && mIsBubbleShowing && disableResetBubbleWhileMarkerUpdate) {
                if (mCMapView.getBaiduMap() != null){
                    mCMapView.getBaiduMap().hideInfoWindow(getBubble().mInfoWindow);
                }
                showBubble();
            }
        }
    }

    /**
     * 执行更新
     */
    private void doUpdate() {
        // Passing true skips addMarker, and the view is told through updateMarker instead.
        add(true);
        mCMapView.updateMarker(this);
    }

    @Override
    public void hideBubble() {
        // Besides the base class work, this calls the map's no-argument hideInfoWindow and removes
        // the shadow marker.
        super.hideBubble();
        if (mCMapView != null && mCMapView.getBaiduMap() != null) {
            mCMapView.getBaiduMap().hideInfoWindow();
        }
        if (mCMapMarkerShadow != null && mCMapMarkerShadow instanceof CBaiduMarker) {
            ((CBaiduMarker) mCMapMarkerShadow).remove();
        }
    }

    @Override
    public void hideBubbleV2() {
        super.hideBubbleV2();
        // Unlike hideBubble, only this bubble's own info window is hidden, and the shadow stays.
        if (mCMapView != null && mCMapView.getBaiduMap() != null && null != getBubble() && getBubble().mInfoWindow != null){
            mCMapView.getBaiduMap().hideInfoWindow(getBubble().mInfoWindow);
        }
    }

    /*@description 删除标注*/
    @Override
    public void remove() {
        // Does nothing if the marker was never added or is already removed.
        if (mMapMarker != null) {
            // Views that add markers with animation also remove them that way, so teardown waits
            // for the animation to end.
            if (mCMapView.isAddAnnotationWithAnimation()) {
                MapUtil.disappearWithAnimation(mMapMarker, new MapUtil.SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        removeInner();
                    }
                });
            } else {
                removeInner();
            }
        }
    }

    /**
     * Clearing mMapMarker means a later update takes the fresh-add path, and removeSelectedMarker
     * lets the view drop this marker as its selection.
     */
    void removeInner() {
        if (mMapMarker != null) {
            mMapMarker.remove();
        }
        if (mCMapMarkerShadow != null && mCMapMarkerShadow instanceof CBaiduMarker) {
            mCMapMarkerShadow.remove();
        }
        mMapMarker = null;
        mShowingCallout = false;
        mIsShowing = false;
        mIsBubbleShowing = false;
        mCMapView.removeSelectedMarker(this);
    }

    public void destory() {
        // remove may finish in an animation callback after this returns, while the model is
        // cleared right away.
        remove();
        mShowingCallout = false;
        mParamsModel = null;
    }

    public LatLng getPosition() {
        // Null before the first add and after removal.
        if (mMapMarker != null) {
            return mMapMarker.getPosition();
        }
        return null;
    }

    /*@description 更新选中状态*/
    @Override
    public void updateSelectedStatus(boolean bSelected) {
        // Ignored until the marker is on the map; otherwise update redraws it with the selected or
        // normal icon, and selected markers are raised.
        if (mParamsModel != null && mMapMarker != null) {
            mParamsModel.isSelected = bSelected;
            update(mParamsModel);
        }
    }

    @Override
    public void setToTop() {
        // Does nothing before the marker is added.
        if (mMapMarker != null) {
            mMapMarker.setToTop();
        }
    }

    /**
     * build leaves out the unselected callback, and buildV2 passes it through.
     */
    public static class MarkerBuilder {

        private CtripMapMarkerModel mParamsModel;
        private Bundle mExtraInfo;
        private CMapMarkerCallback<CBaiduMarker> mCallback;
        private CMapMarkerUnSelectedCallback<CBaiduMarker> mUnSelectedCallback;
        private CBaiduMapView mBindedView;
        private boolean canCacheBitmap;
        private boolean addWithAnimation;
        private boolean updateWithAnimation;

        public MarkerBuilder() {
        }

        public MarkerBuilder setBindedMapView(CBaiduMapView mCMapView) {
            this.mBindedView = mCMapView;
            return this;
        }

        public MarkerBuilder setMarkerCallback(CMapMarkerCallback<CBaiduMarker> callback) {
            this.mCallback = callback;
            return this;
        }

        public MarkerBuilder setUnSelectedCallback(CMapMarkerUnSelectedCallback<CBaiduMarker> callback) {
            this.mUnSelectedCallback = callback;
            return this;
        }

        public MarkerBuilder setMapMarkerModel(CtripMapMarkerModel markerModel) {
            this.mParamsModel = markerModel;
            return this;
        }

        public MarkerBuilder setExtraInfo(Bundle extraInfo) {
            mExtraInfo = extraInfo;
            return this;

        }

        public MarkerBuilder canCacheBitmap(boolean canCacheBitmap) {
            this.canCacheBitmap = canCacheBitmap;
            return this;
        }

        public MarkerBuilder addWithAnimation(boolean addWithAnimation) {
            this.addWithAnimation = addWithAnimation;
            return this;
        }

        public MarkerBuilder updateWithAnimation(boolean updateWithAnimation) {
            this.updateWithAnimation = updateWithAnimation;
            return this;
        }

        public CBaiduMarker build() {
            setExtParams();
            return new CBaiduMarker(mBindedView, mParamsModel, mCallback, mExtraInfo, canCacheBitmap, addWithAnimation, updateWithAnimation);
        }

        public CBaiduMarker buildV2() {
            setExtParams();
            return new CBaiduMarker(mBindedView, mParamsModel, mCallback, mUnSelectedCallback, mExtraInfo, canCacheBitmap, addWithAnimation, updateWithAnimation);
        }

        private void setExtParams() {
            // The view's product name overwrites the model's own value when both are set.
            if (this.mParamsModel != null && this.mBindedView != null) {
                this.mParamsModel.productName = this.mBindedView.getProductName();
            }
        }
    }

}
