package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/** A to-do button of a house in the house list: its kind (EnumHouseButtonType), title and link. */
public class HouseInfoTipsRightModel implements Serializable {
    public int buttonType;
    public String buttonTitle;
    public String link;
}
