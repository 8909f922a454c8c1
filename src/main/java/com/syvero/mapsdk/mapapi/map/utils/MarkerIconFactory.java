/*
 * Turns a TjMarker into a Baidu BitmapDescriptor by choosing the BitmapDescriptorFactory source
 * that matches the marker's paramerCase: asset name, file name, absolute path, bitmap, resource id
 * or view.
 */
package com.syvero.mapsdk.mapapi.map.utils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;

public class MarkerIconFactory {

  public static BitmapDescriptor toBitmapDescriptor(TjMarker marker) {
    BitmapDescriptor bitmapDescriptor = null;
    MarkerParamerCase paramerCase = marker.paramerCase;
    // A null paramerCase makes this switch throw NullPointerException; an unmatched case, or
    // VIEW_TYPE with no view, returns null.
    switch (paramerCase) {
      case ASSETNAME_TYPE:
        bitmapDescriptor = BitmapDescriptorFactory.fromAsset(marker.imagePath);
        break;
      case FILENAME_TYPE:
        bitmapDescriptor = BitmapDescriptorFactory.fromFile(marker.imagePath);
        break;
      case ABSOLUTEPATH_TYPE:
        bitmapDescriptor = BitmapDescriptorFactory.fromPath(marker.imagePath);
        break;
      case IMAGE_TYPE:
        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(marker.bitmap);
        break;
      case RESOURCEID_TYPE:
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(marker.resourceId);
        break;
      case VIEW_TYPE:
        if (marker.view != null) {
          bitmapDescriptor = BitmapDescriptorFactory.fromView(marker.view);
        }
        break;
      default:
    }
    return bitmapDescriptor;
  }
}
