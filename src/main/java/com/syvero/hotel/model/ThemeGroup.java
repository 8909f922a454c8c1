/*
 * Serializable data holder for a named group of themes: a display name, a picture URL and a list
 * of theme entries.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class ThemeGroup extends BaseGetConfigModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7754390565563923472L;
    public String name;
    public String pictureUrl;
    public List<theme> list;
}
