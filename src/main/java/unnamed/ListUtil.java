package unnamed;

/** Same checks as {@link com.syvero.project.utils.ListUtils}. */
public class ListUtil extends com.syvero.project.utils.ListUtils {
}
