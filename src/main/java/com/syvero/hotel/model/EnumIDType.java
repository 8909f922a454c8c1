package com.syvero.hotel.model;

import java.io.Serializable;

public enum EnumIDType {
    OfficerID, Passport, ID;
}
