package com.syvero.mapsdk.mapapi.map.view;

import java.io.Serializable;

public class SyveroMapView implements Serializable {
}
