/*
 * Routes prop values and commands from JavaScript to a map view manager. setProperty maps each
 * prop name to a typed setter on the manager, and receiveCommand maps each command name to a
 * manager method, unpacking positional arguments from a ReadableArray. The delegate keeps no state
 * of its own; the only object it uses is the manager given to the constructor, reached through
 * mViewManager inherited from BaseViewManagerDelegate. Prop values arrive as boxed Objects, so
 * each case converts them (numbers through Double, flags through Boolean, text as String) and
 * substitutes a default when the value is null. Prop names that match no case go to the base
 * delegate, while unknown command names are ignored.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

/**
 * The bound on U requires the manager to implement both the base view-manager interface and the
 * map-specific interface. That lets the same mViewManager serve the generic props handled by the
 * base class and every map setter and command dispatched below.
 */
public class CRNMapViewV3ManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNMapViewV3ManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  /**
   * Hands the manager to the base class, which stores it as mViewManager; every case in both
   * methods calls that one instance.
   */
  public CRNMapViewV3ManagerDelegate(U viewManager) {
    super(viewManager);
  }
  /**
   * Each case reads one prop and calls its setter. A null value is replaced by a per-type default:
   * null for strings, 0f for floats, 0 for ints and false for booleans. As a result, the setter
   * cannot tell a missing value from an explicit default.
   */
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "initialProps":
        // Null is forwarded as null rather than turned into an empty string, so the setter
        // receives null when the prop is absent.
        mViewManager.setInitialProps(view, value == null ? null : (String) value);
        break;
      case "shownAnnotationList":
        mViewManager.setShownAnnotationList(view, value == null ? null : (String) value);
        break;
      case "shownZoom":
        // JavaScript numbers are delivered here as Double, so the value is unboxed and narrowed to
        // float; for example 15.5 becomes 15.5f and a null zoom becomes 0f. A value of any other
        // boxed type makes the cast throw ClassCastException.
        mViewManager.setShownZoom(view, value == null ? 0f : ((Double) value).floatValue());
        break;
      case "needFitAllAnnotations":
        // The cast to primitive boolean unboxes a Boolean. The null check comes first because
        // unboxing null would throw NullPointerException, and a non-Boolean value would throw
        // ClassCastException.
        mViewManager.setNeedFitAllAnnotations(view, value == null ? false : (boolean) value);
        break;
      case "showMapType":
        // intValue truncates toward zero, so 2.9 arrives as map type 2 and -1.5 as -1, while null
        // becomes 0.
        mViewManager.setShowMapType(view, value == null ? 0 : ((Double) value).intValue());
        break;
      case "showNavigationButton":
        mViewManager.setShowNavigationButton(view, value == null ? false : (boolean) value);
        break;
      case "rotateEnabled":
        mViewManager.setRotateEnabled(view, value == null ? false : (boolean) value);
        break;
      case "scrollEnabled":
        mViewManager.setScrollEnabled(view, value == null ? false : (boolean) value);
        break;
      case "mapTouchable":
        mViewManager.setMapTouchable(view, value == null ? false : (boolean) value);
        break;
      case "changeCenterWithDoubleTouchPointEnabled":
        mViewManager.setChangeCenterWithDoubleTouchPointEnabled(view, value == null ? false : (boolean) value);
        break;
      case "overlookEnabled":
        mViewManager.setOverlookEnabled(view, value == null ? false : (boolean) value);
        break;
      case "minZoomLevel":
        // Both zoom bounds default to 0f on null, so a null maxZoomLevel reaches the manager as
        // the same value as a null minZoomLevel.
        mViewManager.setMinZoomLevel(view, value == null ? 0f : ((Double) value).floatValue());
        break;
      case "maxZoomLevel":
        mViewManager.setMaxZoomLevel(view, value == null ? 0f : ((Double) value).floatValue());
        break;
      case "showOperateLayer":
        mViewManager.setShowOperateLayer(view, value == null ? false : (boolean) value);
        break;
      case "gestureZoomAnimationEnabled":
        mViewManager.setGestureZoomAnimationEnabled(view, value == null ? false : (boolean) value);
        break;
      case "showUserLocationDirection":
        mViewManager.setShowUserLocationDirection(view, value == null ? false : (boolean) value);
        break;
      case "lineWidthAdjustment":
        mViewManager.setLineWidthAdjustment(view, value == null ? false : (boolean) value);
        break;
      case "useDirectionModeForNav":
        mViewManager.setUseDirectionModeForNav(view, value == null ? false : (boolean) value);
        break;
      case "useDirectionModeWithTrafficForNav":
        mViewManager.setUseDirectionModeWithTrafficForNav(view, value == null ? false : (boolean) value);
        break;
      case "annotationAnimationTypeString":
        // These four string cases skip the null check used above. Java allows casting null to
        // String, so the outcome is the same: null is forwarded unchanged, and only a non-String
        // value would throw.
        mViewManager.setAnnotationAnimationTypeString(view, (String) value);
        break;
      case "addAnnotationWithAnimation":
        mViewManager.setAddAnnotationWithAnimation(view, value == null ? false : (boolean) value);
        break;
      case "scaleBarPoint":
        mViewManager.setScaleBarPoint(view,  (String) value);
        break;
      case "customMapStyleID":
        mViewManager.setCustomMapStyleID(view,  (String) value);
        break;
      case "productName":
        mViewManager.setProductName(view,  (String) value);
        break;
      // Any other name goes to BaseViewManagerDelegate, which handles the props shared by all
      // React Native views. This lets map-specific and standard props be set through one entry
      // point.
      default:
        super.setProperty(view, propName, value);
    }
  }

  /**
   * Each command reads its arguments from args by position, index 0 upward, using the getter that
   * matches the parameter type of the manager method. Nothing a call returns is used here, so
   * query-style commands such as getRegion or isAnnotationInScreen get no reply through this
   * method.
   */
  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // There is no default branch, so an unrecognised command name does nothing and args is never
    // read.
    switch (commandName) {
      case "setCustomMapStyleID2":
        // Carries a string at index 0, the same kind of value the customMapStyleID and productName
        // props pass through setProperty, but delivered as a command.
        mViewManager.setCustomMapStyleID2(view, args.getString(0));
        break;
      case "setProductName2":
        mViewManager.setProductName2(view, args.getString(0));
        break;
      case "showCardsAnnotationsForProxyView":
        mViewManager.showCardsAnnotationsForProxyView(view, args.getString(0));
        break;
      case "enableCustomMapStyleForProxyView":
        // Commands without parameters never touch args, so an empty array is enough for them.
        mViewManager.enableCustomMapStyleForProxyView(view);
        break;
      case "disableCustomMapStyleForProxyView":
        mViewManager.disableCustomMapStyleForProxyView(view);
        break;
      case "convertCoordinateForProxyView":
        // Both coordinate commands take two strings and pass them in index order, index 0 first.
        mViewManager.convertCoordinateForProxyView(view, args.getString(0), args.getString(1));
        break;
      case "convertCoordinatesForProxyView":
        mViewManager.convertCoordinatesForProxyView(view, args.getString(0), args.getString(1));
        break;
      case "existAnnotationsForProxyView":
        mViewManager.existAnnotationsForProxyView(view, args.getString(0));
        break;
      case "showHeatMapForProxyView":
        mViewManager.showHeatMapForProxyView(view, args.getBoolean(0));
        break;
      case "showsUserLocationForProxyView":
        mViewManager.showsUserLocationForProxyView(view, args.getBoolean(0));
        break;
      case "selectAnnotationForProxyView":
        mViewManager.selectAnnotationForProxyView(view, args.getString(0));
        break;
      case "selectAnnotationWithoutCallbackForProxyView":
        mViewManager.selectAnnotationWithoutCallbackForProxyView(view, args.getString(0));
        break;
      case "unSelectAnnotationForProxyView":
        mViewManager.unSelectAnnotationForProxyView(view, args.getString(0));
        break;
      case "regionToFitMapAnnotations":
        // Three strings at indexes 0 to 2; the same three-string layout is used by
        // calcMeterBetweenCoordinate, isAnnotationInArea, getMiddleCoordinateOfAnnotation,
        // navigateForProxyView, showIndoorMapWithAnnotation and districtSearchCity.
        mViewManager.regionToFitMapAnnotations(view, args.getString(0), args.getString(1), args.getString(2));
        break;
      case "setCenterCoordinateForProxyViewV2":
        mViewManager.setCenterCoordinateForProxyViewV2(view, args.getString(0), args.getBoolean(1));
        break;
      case "setCenterCoordinateAnnotationForProxyView":
        mViewManager.setCenterCoordinateAnnotationForProxyView(view, args.getString(0), args.getBoolean(1));
        break;
      case "setCenterCoordinateForProxyView":
        // The only numeric argument is read with getDouble and narrowed to float, for example
        // 16.25 becomes 16.25f; the boolean comes last at index 2.
        mViewManager.setCenterCoordinateForProxyView(view, args.getString(0), (float) args.getDouble(1), args.getBoolean(2));
        break;
      case "getCenterCoordinateForProxyView":
        mViewManager.getCenterCoordinateForProxyView(view, args.getString(0));
        break;
      case "getCurrentCenterProxyView":
        mViewManager.getCurrentCenterProxyView(view, args.getString(0));
        break;
      case "currentZoomLevelForProxyView":
        mViewManager.currentZoomLevelForProxyView(view, args.getString(0));
        break;
      case "getCurrentZoomLevelForProxyView":
        mViewManager.getCurrentZoomLevelForProxyView(view, args.getString(0));
        break;
      case "addMapAnnotationsForProxyView":
        mViewManager.addMapAnnotationsForProxyView(view, args.getString(0));
        break;
      case "addMapAnnotationsForProxyViewV2WithPadding":
        // Two strings and a boolean at index 2. The user-location variant below adds a fourth
        // argument, a string at index 3, after the same three.
        mViewManager.addMapAnnotationsForProxyViewV2WithPadding(view, args.getString(0), args.getString(1), args.getBoolean(2));
        break;
      case "scaleMapAnnotationsForProxyView":
        mViewManager.scaleMapAnnotationsForProxyView(view, args.getString(0), args.getString(1), args.getBoolean(2));
        break;
      case "addMapAnnotationsAndUserLocationForProxyViewV2WithPadding":
        mViewManager.addMapAnnotationsAndUserLocationForProxyViewV2WithPadding(view, args.getString(0), args.getString(1), args.getBoolean(2), args.getString(3));
        break;
      case "setCustomeMapRegionForProxyView":
        mViewManager.setCustomeMapRegionForProxyView(view, args.getString(0), args.getBoolean(1));
        break;
      case "getVisibleMapHeightForProxyView":
        mViewManager.getVisibleMapHeightForProxyView(view, args.getString(0));
        break;
      case "getVisibleMapWidthForProxyView":
        mViewManager.getVisibleMapWidthForProxyView(view, args.getString(0));
        break;
      case "getScaleBarSizeForProxyView":
        mViewManager.getScaleBarSizeForProxyView(view, args.getString(0));
        break;
      case "addMapAnnotationForProxyView":
        mViewManager.addMapAnnotationForProxyView(view, args.getString(0));
        break;
      case "addMapAnnotationsForProxyViewV2":
        mViewManager.addMapAnnotationsForProxyViewV2(view, args.getString(0));
        break;
      case "addMapAnnotationsForProxyViewAutoScale":
        mViewManager.addMapAnnotationsForProxyViewAutoScale(view, args.getString(0), args.getBoolean(1));
        break;
      case "removeMapAnnotationForProxyView":
        mViewManager.removeMapAnnotationForProxyView(view, args.getString(0));
        break;
      case "removeMapAnnotationsForProxyView":
        mViewManager.removeMapAnnotationsForProxyView(view, args.getString(0));
        break;
      case "removeAllMapAnnotationsForProxyView":
        mViewManager.removeAllMapAnnotationsForProxyView(view);
        break;
      case "updateAnnotationForProxyView":
        mViewManager.updateAnnotationForProxyView(view, args.getString(0));
        break;
      case "showCalloutViewWithModelForProxyView":
        mViewManager.showCalloutViewWithModelForProxyView(view, args.getString(0), args.getString(1));
        break;
      case "removeCalloutViewForProxyView":
        mViewManager.removeCalloutViewForProxyView(view);
        break;
      case "zoomToFitMapAnnotationForProxyView":
        mViewManager.zoomToFitMapAnnotationForProxyView(view, args.getBoolean(0));
        break;
      case "zoomToFitMapAnnotationWithUserLoacationForProxyView":
        mViewManager.zoomToFitMapAnnotationWithUserLoacationForProxyView(view, args.getBoolean(0));
        break;
      case "refreshCurrentUserLocationActionForProxyView":
        mViewManager.refreshCurrentUserLocationActionForProxyView(view);
        break;
      case "disableCompass":
        mViewManager.disableCompass(view);
        break;
      case "calcMeterBetweenCoordinate":
        mViewManager.calcMeterBetweenCoordinate(view, args.getString(0), args.getString(1), args.getString(2));
        break;
      case "calculateRouteETAForProxyView":
        // ETA and distance share one layout: two strings, an int from getInt at index 2, then a
        // string at index 3.
        mViewManager.calculateRouteETAForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getString(3));
        break;
      case "calculateRouteDistanceForProxyView":
        mViewManager.calculateRouteDistanceForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getString(3));
        break;
      case "clearRouteOverlayForProxyView":
        mViewManager.clearRouteOverlayForProxyView(view);
        break;
      case "drawRouteForProxyView":
        mViewManager.drawRouteForProxyView(view, args.getString(0), args.getString(1), args.getInt(2));
        break;
      case "drawRouteForProxyViewV2":
        // V2 reads two strings, two ints, a float narrowed from getDouble at index 4, and a
        // boolean at index 5. V3 appends a second boolean at index 6 and a string at index 7, and
        // drawRouteWithoutChangeScaleForProxyView uses exactly the V2 layout.
        mViewManager.drawRouteForProxyViewV2(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), (float) args.getDouble(4), args.getBoolean(5));
        break;
      case "drawRouteForProxyViewV3":
        mViewManager.drawRouteForProxyViewV3(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), (float) args.getDouble(4), args.getBoolean(5), args.getBoolean(6), args.getString(7));
        break;
      case "drawRouteWithWayPointsForProxyView":
        // The waypoint form inserts a third string at index 2, so every later argument sits one
        // index higher than in V3. For example, the float is at index 5 instead of 4, and the
        // trailing string is at 8.
        mViewManager.drawRouteWithWayPointsForProxyView(view, args.getString(0), args.getString(1), args.getString(2), args.getInt(3), args.getInt(4), (float) args.getDouble(5), args.getBoolean(6), args.getBoolean(7), args.getString(8));
        break;
      case "drawRouteWithoutChangeScaleForProxyView":
        mViewManager.drawRouteWithoutChangeScaleForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), (float) args.getDouble(4), args.getBoolean(5));
        break;
      case "drawPolylineForProxyView":
        // The polyline family shares its first six arguments: two strings, an int, a float
        // narrowed from getDouble at index 3, and two booleans. The line-id variant appends a
        // string at index 6, and the priority variant then appends an int at index 7.
        mViewManager.drawPolylineForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), (float) args.getDouble(3), args.getBoolean(4), args.getBoolean(5));
        break;
      case "drawPolylineWithLineIdForProxyView":
        mViewManager.drawPolylineWithLineIdForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), (float) args.getDouble(3), args.getBoolean(4), args.getBoolean(5), args.getString(6));
        break;
      case "drawPolylineWithLineIdAndDisplayPriorityForProxyView":
        mViewManager.drawPolylineWithLineIdAndDisplayPriorityForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), (float) args.getDouble(3), args.getBoolean(4), args.getBoolean(5), args.getString(6), args.getInt(7));
        break;
      case "drawPolylineWithAnimationForProxyView":
        // The animated polylines use a shorter layout of two strings, an int and a boolean. The
        // variants append a string at index 4, then an int at index 5.
        mViewManager.drawPolylineWithAnimationForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getBoolean(3));
        break;
      case "drawPolylineWithAnimationAndLineIdForProxyView":
        mViewManager.drawPolylineWithAnimationAndLineIdForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getBoolean(3), args.getString(4));
        break;
      case "drawPolylineWithAnimationAndLineIdDisplayPriorityForProxyView":
        mViewManager.drawPolylineWithAnimationAndLineIdDisplayPriorityForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getBoolean(3), args.getString(4), args.getInt(5));
        break;
      case "drawPolylinesWithLineIdAndDisplayPriorityForProxyView":
        // Takes only a string and a boolean. The sort and the animation start and stop commands
        // after it take at most one boolean.
        mViewManager.drawPolylinesWithLineIdAndDisplayPriorityForProxyView(view, args.getString(0), args.getBoolean(1));
        break;
      case "sortPolylineByDisplayPriority":
        mViewManager.sortPolylineByDisplayPriority(view);
        break;
      case "startPolylineAnimation":
        mViewManager.startPolylineAnimation(view, args.getBoolean(0));
        break;
      case "stopPolylineAnimation":
        mViewManager.stopPolylineAnimation(view);
        break;
      case "drawPolygonForProxyView":
        // Two strings, three ints at indexes 2 to 4 and two booleans; the id variant appends a
        // string at index 7.
        mViewManager.drawPolygonForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), args.getInt(4), args.getBoolean(5), args.getBoolean(6));
        break;
      case "drawPolygonWithIdForProxyView":
        mViewManager.drawPolygonWithIdForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), args.getInt(4), args.getBoolean(5), args.getBoolean(6), args.getString(7));
        break;
      case "clearAllPolyLineForProxyView":
        mViewManager.clearAllPolyLineForProxyView(view);
        break;
      case "clearPolyLineWithLineIdForProxyView":
        mViewManager.clearPolyLineWithLineIdForProxyView(view, args.getString(0));
        break;
      case "clearPolygonWithIdForProxyView":
        mViewManager.clearPolygonWithIdForProxyView(view, args.getString(0));
        break;
      case "isAnnotationInArea":
        mViewManager.isAnnotationInArea(view, args.getString(0), args.getString(1), args.getString(2));
        break;
      case "isAnnotationInScreen":
        mViewManager.isAnnotationInScreen(view, args.getString(0), args.getString(1));
        break;
      case "getAnnotationListInScreen":
        mViewManager.getAnnotationListInScreen(view, args.getString(0));
        break;
      case "drawArclineForProxyView":
        // Reads two strings, two ints at indexes 2 and 3, then two booleans.
        mViewManager.drawArclineForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), args.getBoolean(4), args.getBoolean(5));
        break;
      case "drawArcline":
        // The arguments here are ordered differently from the arcline command above: three
        // strings, then a boolean at index 3 before the two ints at 4 and 5, then two more
        // booleans.
        mViewManager.drawArcline(view, args.getString(0), args.getString(1), args.getString(2), args.getBoolean(3), args.getInt(4), args.getInt(5), args.getBoolean(6), args.getBoolean(7));
        break;
      case "getMiddleCoordinateOfAnnotation":
        mViewManager.getMiddleCoordinateOfAnnotation(view, args.getString(0), args.getString(1), args.getString(2));
        break;
      case "navigateForProxyView":
        mViewManager.navigateForProxyView(view, args.getString(0), args.getString(1), args.getString(2));
        break;
      case "addMoveableAnnotationForProxyView":
        mViewManager.addMoveableAnnotationForProxyView(view, args.getString(0));
        break;
      case "deleteMoveableAnnotation":
        mViewManager.deleteMoveableAnnotation(view);
        break;
      case "isMoveableAnnotationExist":
        mViewManager.isMoveableAnnotationExist(view, args.getString(0));
        break;
      case "drawCircleForProxyView":
        // The only float in this layout is at index 2, narrowed from getDouble, and three ints
        // follow at indexes 3 to 5.
        mViewManager.drawCircleForProxyView(view, args.getString(0), args.getString(1), (float) args.getDouble(2), args.getInt(3), args.getInt(4), args.getInt(5));
        break;
      case "clearCircleForProxyView":
        mViewManager.clearCircleForProxyView(view, args.getString(0));
        break;
      case "moveAnnotationStartForProxyView":
        mViewManager.moveAnnotationStartForProxyView(view, args.getString(0), args.getString(1));
        break;
      case "showIndoorMapWithAnnotation":
        mViewManager.showIndoorMapWithAnnotation(view, args.getString(0), args.getString(1), args.getString(2));
        break;
      case "switchBaseIndoorMapFloor":
        mViewManager.switchBaseIndoorMapFloor(view, args.getString(0), args.getString(1));
        break;
      case "getRegion":
        // Passes one string; whatever the manager produces for the region is not returned through
        // receiveCommand.
        mViewManager.getRegion(view, args.getString(0));
        break;
      case "districtSearchCity":
        mViewManager.districtSearchCity(view, args.getString(0), args.getString(1), args.getString(2));
        break;
      case "drawHeatMapForProxyView":
        // Two strings at indexes 0 and 1. The matching removal below takes no arguments, and
        // showHeatMapForProxyView earlier takes a single boolean instead.
        mViewManager.drawHeatMapForProxyView(view, args.getString(0), args.getString(1));
        break;
      case "removeHeatMapForProxyView":
        mViewManager.removeHeatMapForProxyView(view);
        break;
    }
  }
}
