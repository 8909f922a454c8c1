package com.syvero.hotel.model;

import java.io.Serializable;

public enum EnumGender {
    FEMALE, MALE, NONE;
}
