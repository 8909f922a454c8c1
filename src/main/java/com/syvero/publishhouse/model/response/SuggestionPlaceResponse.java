/*
 * Serializable holder for a place-suggestion result: a province/city string, a list of POI items
 * with a total, provider details, the raw provider response and an existing location.
 */
package com.syvero.publishhouse.model.response;

import java.io.Serializable;
import java.util.List;

public class SuggestionPlaceResponse  implements Serializable {

    public static final long serialVersionUID = 8872069390059935051L;
    public String provinceCity;
    public List<SuggestionPoiItem> poiList;
    public int total;
    public String searchRecommend;

    public String providerName;

    public String showCourceUrl;

    public String rawProviderResponse;

    public HouseLocationSuggestionModel existLocation;

}
