package unnamed;

/** {@link com.syvero.project.utils.ListUtils} under the name some screens import. */
public class ListUtils extends com.syvero.project.utils.ListUtils {
}
