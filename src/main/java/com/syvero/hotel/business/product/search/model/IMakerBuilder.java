/*
 * Common contract that lets callers request a marker from either enum by label and count.
 */
package com.syvero.hotel.business.product.search.model;

import android.content.Context;

import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;

public interface IMakerBuilder {

    BitmapDescriptor2 getMarker(Context context, String title, int count);
}
