// Part of the Baidu map SDK stand-in: what MapView and TextureMapView share. A plain frame
// (no map is drawn) that owns the BaiduMap, tells it when it is first laid out (the map is then
// "loaded") and hands taps and long presses to it; info window views are shown as its children.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

abstract class BaseMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Map<InfoWindow, View> infoWindowViews = new HashMap<>();
    private final GestureDetector gestures;
    private LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean customStyleEnabled;
    private String customStylePath;

    BaseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (com.baidu.mapapi.SDKInitializer.getContext() == null) {
            com.baidu.mapapi.SDKInitializer.initialize(context);
        }
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }
        });
    }

    public final BaiduMap getMap() {
        return map;
    }

    /** As a drawn map surface: takes the room it is offered (a frame with no children would take none). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getMeasuredWidth(), widthMeasureSpec),
                getDefaultSize(getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right - left > 0 && bottom - top > 0) {
            map.onViewLaidOut();
        }
    }

    void showInfoWindowView(InfoWindow window, Point at) {
        View content = window.view;
        if (content == null && window.bitmapDescriptor != null) {
            android.widget.ImageView image = new android.widget.ImageView(getContext());
            image.setImageBitmap(window.bitmapDescriptor.getBitmap());
            content = image;
        }
        if (content == null) {
            return;
        }
        if (content.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) content.getParent()).removeView(content);
        }
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (at != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(unspecified, unspecified);
            content.setTranslationX(at.x - content.getMeasuredWidth() / 2f);
            content.setTranslationY(at.y - content.getMeasuredHeight() + window.yOffset);
        }
        infoWindowViews.put(window, content);
    }

    void hideInfoWindowView(InfoWindow window) {
        View content = infoWindowViews.remove(window);
        if (content != null) {
            removeView(content);
        }
    }

    // ---- lifecycle: nothing to start or stop without a map engine

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    // ---- controls and styles (nothing is drawn here; the settings are kept)

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void setScaleControlPosition(Point point) {
    }

    public int getScaleControlViewWidth() {
        return 0;
    }

    public int getScaleControlViewHeight() {
        return 0;
    }

    /** The length in metres of the scale bar's step at the current zoom (one 100 px stretch, rounded down to 1/2/5 x 10^n). */
    public int getMapLevel() {
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(map.target().latitude)) / Math.pow(2, map.zoom());
        double metres = metresPerPixel * 100;
        double magnitude = Math.pow(10, Math.floor(Math.log10(Math.max(metres, 1))));
        double step = metres / magnitude >= 5 ? 5 : metres / magnitude >= 2 ? 2 : 1;
        return (int) (step * magnitude);
    }

    public void setLogoPosition(LogoPosition position) {
        logoPosition = position;
    }

    public LogoPosition getLogoPosition() {
        return logoPosition;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
    }

    public void setMapCustomStylePath(String path) {
        customStylePath = path;
    }

    /** Styles only change how the map is drawn: nothing is loaded here and the callback is not called. */
    public void setMapCustomStyle(MapCustomStyleOptions options, CustomMapStyleCallBack callback) {
        if (options != null && options.getLocalCustomStyleFilePath() != null) {
            customStylePath = options.getLocalCustomStyleFilePath();
        }
    }
}
