package unnamed;

/** The text helpers of {@link StringUtil} under the name these screens use. */
public class StringHelper extends StringUtil {
}
