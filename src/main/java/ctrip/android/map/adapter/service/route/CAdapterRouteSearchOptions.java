/*
 * Plain holder for a route search request, with start and end coordinates and the route type given
 * as a string.
 */
package ctrip.android.map.adapter.service.route;

import androidx.annotation.NonNull;

import ctrip.android.map.adapter.model.CAdapterMapCoordinate;

public class CAdapterRouteSearchOptions {

  private CAdapterMapCoordinate start;

  private CAdapterMapCoordinate end;

  private String routeType;


  public CAdapterMapCoordinate getStart() {
    return start;
  }

  public void setStart(CAdapterMapCoordinate start) {
    this.start = start;
  }

  public CAdapterMapCoordinate getEnd() {
    return end;
  }

  public void setEnd(CAdapterMapCoordinate end) {
    this.end = end;
  }

  public String getRouteType() {
    return routeType;
  }

  public void setRouteType(String routeType) {
    this.routeType = routeType;
  }

  @NonNull
  @Override
  public String toString() {
    // String concatenation prints unset fields as null, and prints coordinates through their own
    // toString.
    return "{" +
      "start=" + start +
      ", end=" + end +
      ", routeType='" + routeType +
      '}';
  }
}
