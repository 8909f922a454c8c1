package unnamed;

import android.text.InputType;

import java.util.regex.Pattern;

/**
 * Input rules of the offline-order form rows. A row's validate attribute is a set of these flags; each rule gives
 * the keyboard it wants and an error message ("%s" = the row title) for text it refuses, "" for text it takes.
 */
public enum ValidateRule {
    notEmpty(1, 0, null, "%s不能为空"),
    number(2, InputType.TYPE_CLASS_NUMBER, "^\\d*$", "%s只能输入数字"),
    mobile(4, InputType.TYPE_CLASS_PHONE, "^(1\\d{10})?$", "%s格式不正确"),
    email(8, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            "^([\\w.+-]+@[\\w-]+(\\.[\\w-]+)+)?$", "%s格式不正确");

    public final int flag;
    public final int inputType;
    private final Pattern pattern;
    private final String message;

    ValidateRule(int flag, int inputType, String regex, String message) {
        this.flag = flag;
        this.inputType = inputType;
        this.pattern = regex == null ? null : Pattern.compile(regex);
        this.message = message;
    }

    /** Whether this rule's flag is in the set {@code flags} (null = none). */
    public boolean within(Integer flags) {
        return flags != null && (flags & flag) != 0;
    }

    /** The error message for {@code text}, or "" when the rule takes it. */
    public String validate(String text) {
        String value = text == null ? "" : text.trim();
        if (pattern == null) {
            return value.length() == 0 ? message : "";
        }
        return pattern.matcher(value).matches() ? "" : message;
    }
}
