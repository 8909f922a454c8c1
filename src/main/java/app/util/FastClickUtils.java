package app.util;

/** The fast-click check of {@link login.ClickUtils} under this package. */
public class FastClickUtils extends login.ClickUtils {
}
