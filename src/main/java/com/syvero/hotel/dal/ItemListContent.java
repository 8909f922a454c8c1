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
}
