package com.syvero.hotel.dal;

/**
 * One page of results (total count and the page's list), as the lib's {@link com.syvero.lib.dal.ListContent}.
 */
public class ListContent<T> extends com.syvero.lib.dal.ListContent<T> {
}
