package unnamed;

import java.util.ArrayList;
import java.util.List;

/** {@link CollectionUtils} and a null-safe list. */
public class CollectionUtils2 extends CollectionUtils {

    /** The list itself, or an empty list for null. */
    public static <T> List<T> toList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }
}
