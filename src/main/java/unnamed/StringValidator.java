package unnamed;

/** The string helpers of {@link StringUtils2} under the name the home bucket imports. */
public class StringValidator extends StringUtils2 {
}
