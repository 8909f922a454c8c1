package com.syvero.hotel.dal;

import java.io.Serializable;
import java.util.List;

/**
 * Content of a keyword suggestion answer: the suggestions found.
 */
public class ItemListContent<T> implements Serializable {
    public List<T> suggests;
}
