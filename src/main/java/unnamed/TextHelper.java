package unnamed;

/** The text checks (isEmpty, isBlank, isNotEmpty...) of app.util.StringUtils2 under the name its callers use. */
public class TextHelper extends app.util.StringUtils2 {
}
