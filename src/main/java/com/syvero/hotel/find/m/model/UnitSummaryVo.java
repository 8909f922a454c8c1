package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/** One summary line of a house card: its kind (HOUSELEVEL, CANLIVEDESC, HOUSE_AREA, CITY) and text. */
public class UnitSummaryVo implements Serializable {
    public String textType;
    public String text;
}
