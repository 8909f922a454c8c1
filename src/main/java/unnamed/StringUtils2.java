package unnamed;

import android.widget.EditText;

import com.syvero.base.widget.ToastMaker;

import ctrip.foundation.FoundationContextHolder;

import java.util.List;
import java.util.regex.Pattern;

/** {@link StringUtils} with the phone-number checks and the other helpers of the login, order and IM screens. */
public class StringUtils2 extends StringUtils {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhone(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isMobileNumber(String s) {
        return isMobilePhone(s);
    }

    public static boolean isPhoneNumber(String s) {
        return isMobilePhone(s);
    }

    /** The number with its middle four digits hidden: 13812345678 -> 138****5678. */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static boolean isStringEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isEditTextEmpty(EditText editText) {
        return editText == null || isEmpty(editText.getText());
    }

    /** True when the text holds something besides spaces. */
    public static boolean containsContent(String s) {
        return isNotBlank(s);
    }

    /** A usable value: not blank and not the text "null". */
    public static boolean isValid(String s) {
        return isNotBlank(s) && !"null".equalsIgnoreCase(s.trim());
    }

    /** The number in the text, 0 when the text is not a number. */
    public static int toInt(String s) {
        return toInteger(s);
    }

    /** Whether a send-failure reason says the message held sensitive words. */
    public static boolean isSensitive(String reason) {
        return reason != null && (reason.contains("敏感") || reason.toLowerCase().contains("sensitive"));
    }

    /** The object as a JSON string, to pass in a Bundle. */
    public static String encode(Object o) {
        return toJson(o);
    }

    public static String join(List<String> parts, String separator) {
        if (parts == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (String part : parts) {
            if (b.length() > 0) {
                b.append(separator);
            }
            b.append(part);
        }
        return b.toString();
    }

    /** A short toast on the application context. */
    public static void showToast(String msg) {
        ToastMaker.show(FoundationContextHolder.getContext(), msg);
    }

    /** An upload reply's error text means success when it is empty. */
    public static boolean isNoError(String err) {
        return isEmpty(err);
    }
}
