package app.util;

/** The keyboard, input and loading-layer helpers of {@link unnamed.KeyboardUtils} under this package. */
public class KeyboardUtils extends unnamed.KeyboardUtils {
}
