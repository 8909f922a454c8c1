package unnamed;

/** {@link com.syvero.base.util.CollectionUtils} under the name some screens import. */
public class CollectionUtils extends com.syvero.base.util.CollectionUtils {
}
