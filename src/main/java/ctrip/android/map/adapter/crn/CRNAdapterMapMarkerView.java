/*
 * Turns a React Native subtree into a map marker view and reports when it is ready to be captured.
 * Its size comes from the layout pass, either through onSizeChanged or from the manager's
 * updateExtraData, and is stored in showWidth and showHeight, which onMeasure then returns. A draw
 * listener registered on attach marks rendering complete, and the render-size listener fires once
 * both the size and the render flag are set. A separate one-shot listener waits until every
 * visible ReactImageView below this view has finished or failed loading. createCMarkerOptions
 * copies the current props into the options the map layer uses, and routes clicks back through
 * this view.
 */
package ctrip.android.map.adapter.crn;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.facebook.react.views.image.ReactImageDownloadListener;
import com.facebook.react.views.image.ReactImageView;
import com.facebook.react.views.imagehelper.ImageSource;
import com.facebook.react.views.view.ReactViewGroup;

import ctrip.android.ctadaptermap.R;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapMarkerOffset;
import ctrip.android.map.adapter.model.CMarkerDirection;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CRNAdapterMapMarkerView extends ReactViewGroup {

    /**
     * Set by onSizeGotten; it is one of the two conditions checkRenderSizeComplete waits for.
     */
    private boolean isSizeGotten;
    /**
     * Layout size in pixels, used directly as the measured size in onMeasure.
     */
    private float showWidth, showHeight;
    private int zIndex;
    private CAdapterMapCoordinate coordinatePoint;
    private String identify;
    private int directions;
    private CAdapterMapMarkerOffset offset;
    private ViewTreeObserver.OnDrawListener mOnDrawListener;
    private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener;
    /**
     * Not read or written anywhere in this class.
     */
    public boolean isReady;
    private boolean poiCollided;
    /**
     * One-shot: onImageLoadComplete clears it after the first call.
     */
    private ImageLoadCompleteListener mImageLoadCompleteListener;
    /**
     * Visible image views found under this view in the last scan, in depth-first order; their load
     * tags decide the aggregate load result.
     */
    private final List<ReactImageView> reactImageViews = new ArrayList<>();
    /**
     * Set once by the first draw callback after attach and never reset here.
     */
    private boolean isRenderComplete;
    private OnRenderSizeCompleteListener mOnRenderSizeCompleteListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnSelfRemoveListener mOnSelfRemoveListener;
    /**
     * Stays true once any scan finds an http or https source, because initImageLoadListener does
     * not reset it.
     */
    public boolean isContainsOnlineImage = false;

    public CRNAdapterMapMarkerView(Context context) {
        super(context);
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public CAdapterMapCoordinate getCoordinatePoint() {
        return coordinatePoint;
    }

    public void setCoordinatePoint(CAdapterMapCoordinate coordinatePoint) {
        this.coordinatePoint = coordinatePoint;
    }

    public boolean isPoiCollided() {
        return poiCollided;
    }

    public void setPoiCollided(boolean poiCollided) {
        this.poiCollided = poiCollided;
    }

    public int getDirections() {
        return directions;
    }

    public void setDirections(int directions) {
        this.directions = directions;
    }

    public CAdapterMapMarkerOffset getOffset() {
        return offset;
    }

    public void setOffset(CAdapterMapMarkerOffset offset) {
        this.offset = offset;
    }

    public float getShowWidth() {
        return showWidth;
    }

    public void setShowWidth(float showWidth) {
        this.showWidth = showWidth;
    }

    public float getShowHeight() {
        return showHeight;
    }

    public void setShowHeight(float showHeight) {
        this.showHeight = showHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view's real size is routed through the same path as the size reported from the
        // shadow node, so either source can satisfy the size condition.
        onSizeGotten(w, h);
    }

    public void onSizeGotten(float width, float height) {
        isSizeGotten = true;
        showWidth = width;
        showHeight = height;
        // Recheck here because the render flag may already be set, in which case this size is the
        // last missing condition.
        checkRenderSizeComplete();
    }

    public void onMarkerClick(CMarker marker) {
        if (mOnMarkerClickListener != null) {
            mOnMarkerClickListener.onOnMarkerClick(marker);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnSelfRemoveListener(OnSelfRemoveListener listener) {
        mOnSelfRemoveListener = listener;
    }

    /**
     * Lets code holding this view ask its owner to remove it without knowing who the owner is.
     */
    public void onRemoveSelf() {
        if (mOnSelfRemoveListener != null) {
            mOnSelfRemoveListener.onRemove();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs from the parent are ignored, and the stored float size is truncated,
        // so 120.7 x 48.2 becomes 120 x 48. The size stays 0 x 0 until one is reported.
        setMeasuredDimension((int) showWidth, (int) showHeight);
    }

    private void initImageLoadListener() {
        // The list is rebuilt on every scan, but tags already set on image views are kept, so an
        // image that finished earlier still counts as final.
        reactImageViews.clear();
        long time = System.currentTimeMillis();
        findAllReactImageView(this);
        LogUtil.d("findAllReactImageView:" + (System.currentTimeMillis() - time));
        setImagesLoadListeners();
        LogUtil.d("setImagesLoadListeners:" + (System.currentTimeMillis() - time));
    }

    /**
     * Walks the tree depth-first. GONE image views are left out, so the load check never waits for
     * images that are not shown.
     */
    private void findAllReactImageView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ReactImageView && child.getVisibility() != View.GONE) {
                    final ReactImageView reactImageView = (ReactImageView) child;

                    if (!isContainsOnlineImage) {
                        isContainsOnlineImage = judgeIsOnlineImage(reactImageView);
                    }

                    // A zero fade makes the final bitmap appear at once instead of fading in while
                    // the marker is being captured.
                    reactImageView.setFadeDuration(0);
                    reactImageViews.add(reactImageView);
                } else {
                    findAllReactImageView(child);
                }
            }
        }
    }

    private static boolean judgeIsOnlineImage(ReactImageView reactImageView) {
        try {
            Field mImageSource = ReactImageView.class.getDeclaredField("mImageSource");
            mImageSource.setAccessible(true);
            ImageSource value = (ImageSource) mImageSource.get(reactImageView);
            if (value.getSource() != null && value.getSource().toLowerCase().startsWith("http")) {
                return true;
            }
        } catch (Throwable e) {
            //异常情况按照非网络图片处理
        }

        return false;
    }

    /**
     * Each listener records success or failure as a view tag, then re-evaluates the whole set.
     * Only the last image to reach a final state triggers a completion callback.
     */
    public void setImagesLoadListeners() {
        for (final ReactImageView reactImageView : reactImageViews) {
            reactImageView.setControllerListener(new ReactImageDownloadListener() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);

                }

                @Override
                public void onFinalImageSet(String id, @Nullable Object imageInfo,
                                            @Nullable Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // The success tag and the check are run through ThreadUtils.runOnUiThread,
                    // while the failure path below runs them directly in the callback.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setImageLoadTag(reactImageView, true);
                            checkImagesLoadStatus();
                        }
                    }, 0);

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    setImageLoadTag(reactImageView, false);
                    checkImagesLoadStatus();

                }
            });
        }
    }

    /**
     * The flag is stored on the image view itself under a resource id, so it survives rescans of
     * reactImageViews.
     */
    private void setImageLoadTag(ReactImageView imageView, boolean isSuccess) {
        imageView.setTag(R.id.c_map_image_load_tag, isSuccess);
    }

    /**
     * Returns null both when no tag is set and when the tag is not a Boolean, and both cases mean
     * the image has not reached a final state.
     */
    private Boolean getImageLoadTag(ReactImageView imageView) {
        Object tag = imageView.getTag(R.id.c_map_image_load_tag);
        if (tag != null) {
            try {
                return (Boolean) tag;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * With no images, reports success at once. Otherwise it returns early while any image lacks a
     * final tag, and it reports failure if any image failed. For example, tags {true, null, true}
     * wait, {true, false, null} wait, and {true, false, true} report false.
     */
    private void checkImagesLoadStatus() {
        if (reactImageViews.size() == 0) {
            onImageLoadComplete(true);
            return;
        }
        boolean success = true;
        for (ReactImageView imageView : reactImageViews) {
            Boolean isSuccess = getImageLoadTag(imageView);
            if (isSuccess == null) {//不是最终态
                return;
            } else if (!isSuccess) {
                success = false;
                break;
            }
        }
        onImageLoadComplete(success);

    }

    private void onImageLoadComplete(boolean success) {
        if (mImageLoadCompleteListener != null) {
            mImageLoadCompleteListener.onImageLoadComplete(success);
        }
        // Cleared after notifying, so later image callbacks or rechecks cannot report a second
        // time.
        mImageLoadCompleteListener = null;
    }

    /**
     * The order matters: the listener is stored first, then images are scanned and hooked, then
     * the status is checked immediately. A marker without images, or one whose images all have
     * final tags, completes within this call.
     */
    public void setImageLoadCompleteListener(
            ImageLoadCompleteListener imageLoadCompleteListener) {
        mImageLoadCompleteListener = imageLoadCompleteListener;
        initImageLoadListener();
        checkImagesLoadStatus();
    }

    public void setOnRenderSizeCompleteListener(
            OnRenderSizeCompleteListener listener) {
        mOnRenderSizeCompleteListener = listener;
        // A listener set after both conditions are already met still fires at once, instead of
        // waiting for another size or draw event.
        checkRenderSizeComplete();
    }

    /**
     * Fires only when both the size and the render flag are set, and then clears the listener, so
     * each registered listener is called at most once.
     */
    private void checkRenderSizeComplete() {
        if (mOnRenderSizeCompleteListener != null) {
            if (isSizeGotten && isRenderComplete) {
                mOnRenderSizeCompleteListener.onRenderSizeComplete();
                mOnRenderSizeCompleteListener = null;
            }
        }
    }

    private void setViewDrawListener() {
        // On API 26 and higher this uses an OnDrawListener; older versions use an
        // OnPreDrawListener. The null checks keep repeated attaches from adding a second listener.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//Android 8.0
            if (mOnDrawListener == null) {
                mOnDrawListener = new ViewTreeObserver.OnDrawListener() {

                    @Override
                    public void onDraw() {
                        // Completion is posted through ThreadUtils.runOnUiThread rather than
                        // handled inside the draw callback.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onViewRenderComplete();
                            }
                        });
                    }
                };
                getViewTreeObserver().addOnDrawListener(mOnDrawListener);
            }
        } else {
            if (mOnPreDrawListener == null) {
                mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onViewRenderComplete();
                            }
                        });
                        // Returning true lets the current draw pass proceed.
                        return true;
                    }
                };
                getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The draw listener is registered before the superclass attach runs, so the first draw
        // after attach is observed.
        setViewDrawListener();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener fields are cleared after removal, so a later reattach registers them
        // again.
        if (mOnDrawListener != null) {
            try {
                getViewTreeObserver().removeOnDrawListener(mOnDrawListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mOnDrawListener = null;
        }
        if (mOnPreDrawListener != null) {
            try {
                getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mOnPreDrawListener = null;
        }
    }

    /**
     * Only the first call changes state; later draw callbacks just re-enter here and do nothing.
     */
    private void onViewRenderComplete() {
        if (!isRenderComplete) {
            isRenderComplete = true;
            checkRenderSizeComplete();
        }
    }

    /**
     * Takes a snapshot of the current props; changing a prop later does not update options that
     * were already created. A click on the resulting marker is routed to onMarkerClick and from
     * there to the click listener set by the manager.
     */
    public CMarkerOptions createCMarkerOptions() {
        CMarkerOptions options = new CMarkerOptions();
        options.setMarkerView(this);
        options.setCoordinate(getCoordinatePoint());
        options.setIdentify(getIdentify());
        options.setzIndex(getzIndex());
        options.setPoiCollided(isPoiCollided());
        options
                .setDirection(
                        CMarkerDirection.getCMarkerDirectionByValue(getDirections()));
        options.setOffset(offset);
        options.setOnCMarkerClick(new CMarkerOptions.OnCMarkerClick() {
            @Override
            public void onCMarkerClick(CMarker marker) {
                onMarkerClick(marker);
            }
        });
        return options;
    }

    public interface OnMarkerClickListener {
        void onOnMarkerClick(CMarker marker);
    }

    public interface OnSelfRemoveListener {
        void onRemove();
    }

    public interface ImageLoadCompleteListener {
        void onImageLoadComplete(boolean success);
    }

    public interface OnRenderSizeCompleteListener {
        void onRenderSizeComplete();
    }
}
