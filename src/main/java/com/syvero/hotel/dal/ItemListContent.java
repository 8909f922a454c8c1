package com.syvero.hotel.dal;

import java.io.Serializable;
import java.util.List;

/**
 * Content of a keyword suggestion answer: the suggestions found (a keyword search answers with itemList).
 */
public class ItemListContent<T> implements Serializable {
    public List<T> suggests;
    /** The items of a keyword (landmark) search answer. */
    public List<T> itemList;
    /** Of a suggestion answer: how its groups are shown (and a link to open straight from the search key). */
    public com.syvero.hotel.business.product.model.GroupConfigVo groupConfigVo;
    /** Of a suggestion answer: the trace id the clicks on it are reported with. */
    public String referTraceId;
    /** Of a suggestion answer: how many same-city suggestions show before the rest fold away. */
    public int sameCityShowCount;
}
