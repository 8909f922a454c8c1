package unnamed;

import java.util.List;

/** {@link com.syvero.project.utils.ListUtils} with the short names some screens call. */
public class ListUtils extends com.syvero.project.utils.ListUtils {

    /** Same as {@link #isEmpty(List)}. */
    public static boolean a(List<?> list) {
        return isEmpty(list);
    }

    /** Same as {@link #isNotEmpty(List)}. */
    public static boolean b(List<?> list) {
        return isNotEmpty(list);
    }
}
