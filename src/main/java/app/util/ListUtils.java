package app.util;

import java.util.Collection;

/** Null-safe checks on lists. */
public class ListUtils {

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isNullOrEmpty(list);
    }

    /** Empties each of the lists; null ones are skipped. */
    public static void clearAll(Collection<?>... lists) {
        if (lists == null) {
            return;
        }
        for (Collection<?> list : lists) {
            if (list != null) {
                list.clear();
            }
        }
    }
}
