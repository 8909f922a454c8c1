package unnamed;

import java.util.regex.Pattern;

/** {@link StringUtils2} with the URL and identity-number checks of the web and traveller screens. */
public class StringUtil extends StringUtils2 {

    private static final Pattern URL = Pattern.compile("^(https?|file)://\\S+$", Pattern.CASE_INSENSITIVE);
    private static final Pattern ID18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    public static boolean isUrl(String s) {
        return s != null && URL.matcher(s.trim()).matches();
    }

    public static boolean isPhoneFormat(String s) {
        return isMobilePhone(s);
    }

    /** An 18-character resident identity number whose last character matches its check digit. */
    public static boolean isValidIdNumber(String s) {
        if (s == null || !ID18.matcher(s).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(s.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }
}
