package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/** The houses an article house search answers. */
public class MobileSearchHouseDataBase implements Serializable {
    public List<MobileSearchHouseItemVo> items;
}
