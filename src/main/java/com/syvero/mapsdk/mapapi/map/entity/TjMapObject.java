package com.syvero.mapsdk.mapapi.map.entity;

/**
 * 地图覆盖物类
 */
public abstract class TjMapObject {

}
