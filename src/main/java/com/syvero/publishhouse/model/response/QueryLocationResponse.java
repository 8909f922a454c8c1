package com.syvero.publishhouse.model.response;

/**
 * The place found for a map position or an address query: the suggestion's address, coordinates,
 * city and district, with the province id and the street number.
 */
public class QueryLocationResponse extends HouseLocationSuggestionModel {
    public int provinceId;
    public String streetNumber;
}
