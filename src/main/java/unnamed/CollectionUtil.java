package unnamed;

/** Same checks as {@link com.syvero.base.util.CollectionUtils}. */
public class CollectionUtil extends com.syvero.base.util.CollectionUtils {
}
