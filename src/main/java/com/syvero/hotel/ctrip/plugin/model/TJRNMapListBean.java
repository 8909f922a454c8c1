package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Arguments of SyveroRNMapListPlugin.showMapList, handed on to the map search screen as the
 * "selections" extra.
 */
public class TJRNMapListBean implements Serializable {
    public ArrayList<SearchUnitSelection> selections;
    public int cityId;
    public String url;
    public String defaultKeyword;
}
