package unnamed;

import java.util.Collection;

/** {@link com.syvero.base.util.CollectionUtils} with the short names some screens call. */
public class CollectionUtils extends com.syvero.base.util.CollectionUtils {

    /** Same as {@link #isEmpty(Collection)}. */
    public static boolean a(Collection<?> list) {
        return isEmpty(list);
    }

    /** Same as {@link #isNotEmpty(Collection)}. */
    public static boolean b(Collection<?> list) {
        return isNotEmpty(list);
    }
}
