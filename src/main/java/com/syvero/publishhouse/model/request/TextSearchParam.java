/*
 * Serializable pair of city and search keyword, filled by the constructor; both fields stay public
 * and can be changed by callers afterwards.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class TextSearchParam implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -21561849185442400L;
    public String city;
    public String keyword;

    public TextSearchParam(String city, String keyword) {
        this.city = city;
        this.keyword = keyword;
    }
}
