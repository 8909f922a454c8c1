package unnamed;

/** Null checks of the invoice screens. */
public class ObjectUtils {

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}
