package com.syvero.mapsdk.mapapi.map.entity;

import java.io.Serializable;

public class BitmapDescriptor2 implements Serializable {
}
