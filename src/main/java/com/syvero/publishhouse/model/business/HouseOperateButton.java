package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * Bottom button of the house photo page: its text, its type and where it leads.
 */
public class HouseOperateButton implements Serializable {
    public String text;
    public int type;
    public String jumpUrl;
}
