package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * Suggestion banner of the house photo page.
 */
public class HouseImageSuggestModule implements Serializable {
    public String icon;
    public String backgroundColor;
    public String jumpUrl;
}
