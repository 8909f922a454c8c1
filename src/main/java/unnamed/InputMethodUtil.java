package unnamed;

/** {@link KeyboardUtils} (soft keyboard, status bar height) under the name the order and comment screens use. */
public class InputMethodUtil extends KeyboardUtils {
}
