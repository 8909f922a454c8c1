package com.syvero.base.util;

import java.util.Collection;

/** Null-safe checks on lists and other collections. */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
