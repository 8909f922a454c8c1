package com.syvero.mapsdk.mapapi.map.entity;

import java.io.Serializable;

public class TjMapOptions implements Serializable {
}
