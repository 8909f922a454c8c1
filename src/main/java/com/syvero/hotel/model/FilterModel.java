/*
 * Serializable holder of a filter option's image URL and two names. Only imageUrl and senseName
 * have getters; the remaining name is read as a field.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class FilterModel implements Serializable {
    public String ctripName;
    public String imageUrl;
    public String senseName;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSenseName() {
        return senseName;
    }


}
