/*
 * Routes property updates and commands for a map proxy view from React Native to typed methods on
 * one view manager. setProperty matches a prop name, turns the raw value into a boolean, float,
 * int or String, with a fixed default when the value is null, and passes it to the matching
 * setter. Any name it does not list goes to the base delegate. receiveCommand matches a command
 * name, reads positional arguments from the ReadableArray by index and type, and calls the manager
 * method of the same name. The only state is the manager handed to the constructor, which is
 * reached through the inherited mViewManager field.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

/**
 * T is the concrete view type. U must implement both the base manager interface and the map proxy
 * interface, so the same object can take common view props, through the base delegate, and every
 * map-specific setter and command called below.
 */
public class CRNMapProxyViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNMapProxyViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  /**
   * Passes the manager up to the base delegate, which keeps it as mViewManager. Every dispatch in
   * both methods goes to that one instance, with the view passed through unchanged.
   */
  public CRNMapProxyViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  /**
   * Each case unboxes value to the type its setter needs. A null value, as when a prop is unset,
   * becomes false for booleans, 0f for floats, 0 for ints, and stays null for strings. A non-null
   * value must already have the expected boxed type: a cast fails with ClassCastException if it
   * does not.
   */
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "initialProps":
        // String props are passed through unchanged, so a null value reaches setInitialProps as
        // null. The manager must therefore accept null here.
        mViewManager.setInitialProps(view, value == null ? null : (String) value);
        break;
      case "addAnnotationWithAnimation":
        // The (boolean) cast unboxes a Boolean. Because null maps to false, clearing this prop on
        // the JS side turns the feature off rather than leaving its last value in place.
        mViewManager.setAddAnnotationWithAnimation(view, value == null ? false : (boolean) value);
        break;
      case "minZoomLevel":
        // Numeric props arrive boxed as Double. They are narrowed to float, so 3.5 becomes 3.5f. A
        // null value becomes 0f, which makes zoom level 0 the lower bound once the prop is
        // cleared.
        mViewManager.setMinZoomLevel(view, value == null ? 0f : ((Double) value).floatValue());
        break;
      case "maxZoomLevel":
        // Same conversion as minZoomLevel. A null value also becomes 0f here, so clearing both
        // zoom props sets the maximum equal to the minimum.
        mViewManager.setMaxZoomLevel(view, value == null ? 0f : ((Double) value).floatValue());
        break;
      case "showMapType":
        // intValue truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1. Fractional JS
        // numbers therefore select the lower map type rather than being rounded.
        mViewManager.setShowMapType(view, value == null ? 0 : ((Double) value).intValue());
        break;
      case "useDirectionModeForNav":
        mViewManager.setUseDirectionModeForNav(view, value == null ? false : (boolean) value);
        break;
      case "useDirectionModeWithTrafficForNav":
        mViewManager.setUseDirectionModeWithTrafficForNav(view, value == null ? false : (boolean) value);
        break;
      case "resetSelectedAnnotationOnMapTouch":
        mViewManager.setResetSelectedAnnotationOnMapTouch(view, value == null ? false : (boolean) value);
        break;
      case "mapReferenceCoordinate":
        // Like the other string props, a null value becomes a null reference, not an empty string.
        mViewManager.setMapReferenceCoordinate(view, value == null ? null : (String) value);
        break;
      case "overlookEnabled":
        mViewManager.setOverlookEnabled(view, value == null ? false : (boolean) value);
        break;
      case "rotateEnabled":
        mViewManager.setRotateEnabled(view, value == null ? false : (boolean) value);
        break;
      case "forbiddenGestures":
        // Unlike the enable flags above, a true value here is passed straight through to
        // setForbiddenGestures. The delegate applies no inversion or mapping between flags.
        mViewManager.setForbiddenGestures(view, value == null ? false : (boolean) value);
        break;
      case "showUserLocationDirection":
        mViewManager.setShowUserLocationDirection(view, value == null ? false : (boolean) value);
        break;
      case "mapTouchable":
        mViewManager.setMapTouchable(view, value == null ? false : (boolean) value);
        break;
      case "shownAnnotationList":
        mViewManager.setShownAnnotationList(view, value == null ? null : (String) value);
        break;
      case "shownZoom":
        // Same truncation as showMapType: a shown zoom of 14.7 reaches setShownZoom as 14.
        mViewManager.setShownZoom(view, value == null ? 0 : ((Double) value).intValue());
        break;
      case "showNavigationButton":
        mViewManager.setShowNavigationButton(view, value == null ? false : (boolean) value);
        break;
      default:
        // Names not listed above, such as layout or style props, are handed to
        // BaseViewManagerDelegate. A map prop whose name is spelled differently from these cases
        // also ends up there instead of reaching the map setters.
        super.setProperty(view, propName, value);
    }
  }

  /**
   * Commands are matched by string name. Their arguments are read by position, so the index and
   * type of each get call must match the order the JS side sends them. The switch has no default
   * branch, so a name not listed here makes no call at all. This method returns nothing.
   */
  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "setCustomMapStyleID2":

        // Single-string commands read only index 0. Any further elements in args are ignored.
        mViewManager.setCustomMapStyleID2(view, args.getString(0));
        break;
      case "setProductName2":

        mViewManager.setProductName2(view, args.getString(0));
        break;
      case "showCardsAnnotationsForProxyView":

        mViewManager.showCardsAnnotationsForProxyView(view, args.getString(0));
        break;
      case "enableCustomMapStyleForProxyView":

        // Commands with no parameters never touch args, so the array may be empty for them.
        mViewManager.enableCustomMapStyleForProxyView(view);
        break;
      case "disableCustomMapStyleForProxyView":

        mViewManager.disableCustomMapStyleForProxyView(view);
        break;
      case "convertCoordinateForProxyView":

        // The two strings are passed in array order, as element 0 then element 1. Swapping them on
        // the sending side swaps the arguments the manager receives.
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

        // Three string arguments are read from indices 0, 1 and 2, in that order.
        mViewManager.regionToFitMapAnnotations(view, args.getString(0), args.getString(1), args.getString(2));
        break;
      case "setCenterCoordinateForProxyViewV2":

        // Arguments are a String at 0 and a boolean at 1. getBoolean is typed, so the element at
        // index 1 must be a JS boolean.
        mViewManager.setCenterCoordinateForProxyViewV2(view, args.getString(0), args.getBoolean(1));
        break;
      case "setCenterCoordinateAnnotationForProxyView":

        mViewManager.setCenterCoordinateAnnotationForProxyView(view, args.getString(0), args.getBoolean(1));
        break;
      case "setCenterCoordinateForProxyView":

        // Index 1 is read as a double and narrowed to float, so 15.5 arrives as 15.5f. The boolean
        // sits at index 2, after the number.
        mViewManager.setCenterCoordinateForProxyView(view, args.getString(0), (float) args.getDouble(1), args.getBoolean(2));
        break;
      case "getCenterCoordinateForProxyView":

        // Although named like a getter, this dispatch returns void. Whatever the manager computes
        // has to be delivered by the manager itself, since receiveCommand passes nothing back.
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

        mViewManager.addMapAnnotationsForProxyViewV2WithPadding(view, args.getString(0), args.getString(1), args.getBoolean(2));
        break;
      case "scaleMapAnnotationsForProxyView":

        mViewManager.scaleMapAnnotationsForProxyView(view, args.getString(0), args.getString(1), args.getBoolean(2));
        break;
      case "addMapAnnotationsAndUserLocationForProxyViewV2WithPadding":

        // Five arguments are read: strings at 0 and 1, a boolean at 2, and a string at 3. The V2
        // padding variant above reads only the first three of these.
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

        // Index 2 is read with getInt, so it must hold a number. The string parameters sit on
        // either side of it, at 0, 1 and 3.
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

        // Reads seven values: two strings, two ints at 2 and 3, a double at 4 narrowed to float,
        // and a boolean at 5. V3 below adds a second boolean at 6 and a string at 7 after these.
        mViewManager.drawRouteForProxyViewV2(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), (float) args.getDouble(4), args.getBoolean(5));
        break;
      case "drawRouteForProxyViewV3":

        mViewManager.drawRouteForProxyViewV3(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), (float) args.getDouble(4), args.getBoolean(5), args.getBoolean(6), args.getString(7));
        break;
      case "drawRouteWithWayPointsForProxyView":

        // This is the longest argument list in the switch. It reads three strings at 0 to 2, ints
        // at 3 and 4, a float from index 5, booleans at 6 and 7, and a string at 8. Each index is
        // shifted one place from drawRouteForProxyViewV3 because of the extra string at 2.
        mViewManager.drawRouteWithWayPointsForProxyView(view, args.getString(0), args.getString(1), args.getString(2), args.getInt(3), args.getInt(4), (float) args.getDouble(5), args.getBoolean(6), args.getBoolean(7), args.getString(8));
        break;
      case "drawRouteWithoutChangeScaleForProxyView":

        mViewManager.drawRouteWithoutChangeScaleForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), (float) args.getDouble(4), args.getBoolean(5));
        break;
      case "drawPolylineForProxyView":

        mViewManager.drawPolylineForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), (float) args.getDouble(3), args.getBoolean(4), args.getBoolean(5));
        break;
      case "drawPolylineWithLineIdForProxyView":

        mViewManager.drawPolylineWithLineIdForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), (float) args.getDouble(3), args.getBoolean(4), args.getBoolean(5), args.getString(6));
        break;
      case "drawPolylineWithLineIdAndDisplayPriorityForProxyView":

        // This extends drawPolylineWithLineIdForProxyView with an int at index 7. The first seven
        // positions keep the same types as that command.
        mViewManager.drawPolylineWithLineIdAndDisplayPriorityForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), (float) args.getDouble(3), args.getBoolean(4), args.getBoolean(5), args.getString(6), args.getInt(7));
        break;
      case "drawPolylineWithAnimationForProxyView":

        mViewManager.drawPolylineWithAnimationForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getBoolean(3));
        break;
      case "drawPolylineWithAnimationAndLineIdForProxyView":

        mViewManager.drawPolylineWithAnimationAndLineIdForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getBoolean(3), args.getString(4));
        break;
      case "drawPolylineWithAnimationAndLineIdDisplayPriorityForProxyView":

        mViewManager.drawPolylineWithAnimationAndLineIdDisplayPriorityForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getBoolean(3), args.getString(4), args.getInt(5));
        break;
      case "drawPolylinesWithLineIdAndDisplayPriorityForProxyView":

        // Takes one string and one boolean. Unlike the single-polyline variants, the line id and
        // priority are not separate arguments here.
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

        // Three consecutive ints sit at 2, 3 and 4, between the two leading strings and two
        // trailing booleans. The id variant below appends a string at 7.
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

        mViewManager.drawArclineForProxyView(view, args.getString(0), args.getString(1), args.getInt(2), args.getInt(3), args.getBoolean(4), args.getBoolean(5));
        break;
      case "drawArcline":

        // The layout differs from drawArclineForProxyView. There are three strings at 0 to 2, then
        // a boolean at 3, ints at 4 and 5, and booleans at 6 and 7, so the two commands cannot
        // share a sender argument list.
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

        // The double at index 2 is narrowed to float before the three ints at 3 to 5.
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

        mViewManager.getRegion(view, args.getString(0));
        break;
      case "districtSearchCity":

        mViewManager.districtSearchCity(view, args.getString(0), args.getString(1), args.getString(2));
        break;
      case "drawHeatMapForProxyView":

        mViewManager.drawHeatMapForProxyView(view, args.getString(0), args.getString(1));
        break;
      case "removeHeatMapForProxyView":

        mViewManager.removeHeatMapForProxyView(view);
        break;
      case "resumeMap":

        // resumeMap and switchMap each forward one string from index 0. The delegate does nothing
        // else between the two calls.
        mViewManager.resumeMap(view, args.getString(0));
        break;
      case "switchMap":

        mViewManager.switchMap(view, args.getString(0));
        break;
      case "registerMapStyleForProxyView":

        mViewManager.registerMapStyleForProxyView(view, args.getString(0));
        break;
      case "indoorLocate":

        // Last case in the switch. Names after it, and names that match none of the cases, leave
        // the view untouched.
        mViewManager.indoorLocate(view, args.getString(0));
        break;

    }
  }
}
