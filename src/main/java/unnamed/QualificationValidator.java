package unnamed;

import com.syvero.project.utils.PhoneUtils;
import com.syvero.project.utils.RegexValidator;

import java.util.regex.Pattern;

/** The field checks of the identity step: nickname, phone, e-mail and the credential's name and number. */
public class QualificationValidator {

    private Pattern namePattern;
    private Pattern credentialPattern;
    private Pattern idNumberPattern;

    /** Compiles the patterns; call once before the checks. */
    public void init() {
        // A nickname must hold at least one Latin letter or Chinese character.
        namePattern = Pattern.compile("[A-Za-z\\u4e00-\\u9fa5]");
        // Credential names and numbers: letters, digits, Chinese characters, spaces, dots and hyphens.
        credentialPattern = Pattern.compile("[A-Za-z0-9\\u4e00-\\u9fa5 .·\\-()（）]+");
        // Mainland identity number: 15 digits, or 17 digits and a digit or X.
        idNumberPattern = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");
    }

    public boolean isValidName(String name) {
        return name != null && namePattern.matcher(name).find();
    }

    public boolean isValidPhone(String phone) {
        return PhoneUtils.isValidPhone(phone);
    }

    public boolean isValidEmail(String email) {
        return RegexValidator.isEmail(email);
    }

    public boolean isValidCredential(String text) {
        return text != null && credentialPattern.matcher(text).matches();
    }

    public boolean isValidCredentialNumber(String number) {
        return number != null && idNumberPattern.matcher(number).matches();
    }
}
