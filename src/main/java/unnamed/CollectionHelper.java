package unnamed;

import java.util.Collection;

/** {@link com.syvero.base.util.CollectionUtils} and the size of a collection. */
public class CollectionHelper extends com.syvero.base.util.CollectionUtils {

    /** The number of elements, 0 for null. */
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
