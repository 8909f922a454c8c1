/*
 * Gson-mapped disk cache index holding an item count, total item space as a long, and the list of
 * item strings.
 */
package com.syvero.hotel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiskCacheIndex {
    @SerializedName("currentItemSize")
    public int currentItemSize;
    @SerializedName("currentItemSpace")
    public long currentItemSpace;
    @SerializedName("items")
    public List<String> items;
}
