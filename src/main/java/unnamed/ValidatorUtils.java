package unnamed;

import com.syvero.project.utils.RegexValidator;

/** The form checks of {@link RegexValidator} (mobile, e-mail) and a digits-only check. */
public class ValidatorUtils extends RegexValidator {

    public static boolean isMobile(CharSequence text) {
        return text != null && isMobileNumber(text.toString());
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    /** Not null and not empty. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    /** One or more digits and nothing else. */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }
}
