package com.syvero.hotel.model;

import java.io.Serializable;

public enum EnumConditionType {
    BaiduLandmark, Destination, DestinationOverseas, KeySearch, Shop, Unit;
}
