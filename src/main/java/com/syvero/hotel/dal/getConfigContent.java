package com.syvero.hotel.dal;

/**
 * A config item's content: its list of entries (themes, for the discovery screens).
 */
public class getConfigContent<T> extends ListContent<T> {
}
