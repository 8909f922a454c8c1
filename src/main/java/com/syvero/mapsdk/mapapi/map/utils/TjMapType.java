package com.syvero.mapsdk.mapapi.map.utils;

import java.io.Serializable;

public class TjMapType implements Serializable {
}
