/*
 * Adds a Collection null-or-empty check, delegated to app.util.ListUtils, beside the inherited
 * checks.
 */
package unnamed;

/** Same checks as {@link com.syvero.project.utils.ListUtils}. */
public class ListUtil extends com.syvero.project.utils.ListUtils {

    public static boolean isNullOrEmpty(java.util.Collection<?> list) {
        return app.util.ListUtils.isNullOrEmpty(list);
    }
}
