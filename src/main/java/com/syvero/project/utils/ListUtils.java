/*
 * Null-safe list checks in which a null list counts as empty, as does a list with no elements.
 */
package com.syvero.project.utils;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return !(list != null && !list.isEmpty());
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
