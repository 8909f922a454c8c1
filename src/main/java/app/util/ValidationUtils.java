package app.util;

public class ValidationUtils {

    /** A listing id: digits only, small enough for a long. */
    public static boolean isValidId(String id) {
        if (id == null || id.isEmpty() || id.length() > 18) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            if (!Character.isDigit(id.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
