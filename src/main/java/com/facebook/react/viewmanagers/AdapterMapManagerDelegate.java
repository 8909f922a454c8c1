/*
 * Routes props and commands from the JavaScript side to a map view manager. setProperty handles
 * the single initial-props string and hands every other prop to the base delegate. receiveCommand
 * maps each command name onto the manager method of the same name, unpacking its positional
 * arguments from the array. Both methods call through mViewManager, which U must type as both the
 * base interface and the map interface, so every case resolves against those interfaces at compile
 * time.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class AdapterMapManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & AdapterMapManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public AdapterMapManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        switch (propName) {
            case "initialProps":
                // A null value is passed on as null; a non-string value would fail the cast with a
                // ClassCastException.
                mViewManager.setInitialProps(view, value == null ? null : (String) value);
                break;
            default:
                // Props not named above, such as layout or style props, are handled by the base
                // delegate.
                super.setProperty(view, propName, value);
        }
    }

    @Override
    public void receiveCommand(T view, String commandName, ReadableArray args) {
        // Command names not listed here match no case and there is no default branch, so they are
        // silently ignored. Arguments are read by position, so a call that sends fewer entries
        // than a case reads fails inside ReadableArray.
        switch (commandName) {
            case "setZoom":
                // Numbers arrive from the bridge as doubles and are narrowed to float: 12.5 stays
                // 12.5, while a value with more digits than float holds is rounded.
                mViewManager.setZoom(view, (float) args.getDouble(0));
                break;
            case "getZoom":
                // Two-string commands like this one pass both strings through without reading
                // them. Any value the manager method returns is discarded here.
                mViewManager.getZoom(view, args.getString(0), args.getString(1));
                break;
            case "setCenter2":
                mViewManager.setCenter2(view, args.getString(0));
                break;
            case "setZoomAndCenter":
                mViewManager.setZoomAndCenter(view, args.getString(0));
                break;
            case "setMinZoom":
                mViewManager.setMinZoom(view, (float) args.getDouble(0));
                break;
            case "setMaxZoom":
                mViewManager.setMaxZoom(view, (float) args.getDouble(0));
                break;
            case "enableRotate":
                // Boolean commands read index 0 with getBoolean, so the caller must send a real
                // boolean rather than a number.
                mViewManager.enableRotate(view, args.getBoolean(0));
                break;
            case "enableTilt":
                mViewManager.enableTilt(view, args.getBoolean(0));
                break;
            case "setClickablePoi":
                mViewManager.setClickablePoi(view, args.getBoolean(0));
                break;
            case "getCenter":
                mViewManager.getCenter(view, args.getString(0), args.getString(1));
                break;
            case "getBounds":
                mViewManager.getBounds(view, args.getString(0), args.getString(1));
                break;
            case "setMapStyle":
                mViewManager.setMapStyle(view, args.getString(0));
                break;
            case "removeMarkers":
                mViewManager.removeMarkers(view, args.getString(0), args.getString(1));
                break;
            case "addOverlays":
                mViewManager.addOverlays(view, args.getString(0), args.getString(1));
                break;
            case "removeOverlays":
                mViewManager.removeOverlays(view, args.getString(0), args.getString(1));
                break;
            case "clearOverlays":
                mViewManager.clearOverlays(view, args.getString(0), args.getString(1));
                break;
            case "pixelsToPoints":
                mViewManager.pixelsToPoints(view, args.getString(0), args.getString(1));
                break;
            case "pointsToPixels":
                mViewManager.pointsToPixels(view, args.getString(0), args.getString(1));
                break;
            case "showLocationMarker":
                mViewManager.showLocationMarker(view, args.getString(0), args.getString(1));
                break;
            case "fitBoundsWithPadding":
                mViewManager.fitBoundsWithPadding(view, args.getString(0), args.getString(1));
                break;
            case "routeSearch":
                mViewManager.routeSearch(view, args.getString(0), args.getString(1));
                break;
            case "setScaleControlEnabled":
                mViewManager.setScaleControlEnabled(view, args.getBoolean(0));
                break;
            case "setScaleControlPosition":
                mViewManager.setScaleControlPosition(view, args.getString(0));
                break;
            case "setScaleControl":
                mViewManager.setScaleControl(view, args.getString(0));
                break;
            case "setPOI":
                mViewManager.setPOI(view, args.getString(0));
                break;
            case "setMapTypeId":
                mViewManager.setMapTypeId(view, args.getString(0));
                break;
            case "districtSearch":
                mViewManager.districtSearch(view, args.getString(0), args.getString(1));
                break;
        }
    }
}
