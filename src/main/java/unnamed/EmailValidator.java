package unnamed;

import app.util.EmailUtils;

/** The e-mail address check of {@link EmailUtils}. */
public class EmailValidator {

    public static boolean isValid(String email) {
        return EmailUtils.isValidEmail(email);
    }
}
