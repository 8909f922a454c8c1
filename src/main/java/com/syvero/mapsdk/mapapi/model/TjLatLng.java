package com.syvero.mapsdk.mapapi.model;

import java.io.Serializable;

public class TjLatLng implements Serializable {
}
