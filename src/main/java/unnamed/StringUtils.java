package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/** String, number-text and JSON helpers of the guest and merchant screens ({@link app.util.StringUtils2} and more). */
public class StringUtils extends app.util.StringUtils2 {

    /** The colour of the highlighted parts of a price or message text. */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF6600");
    private static final Pattern ENGLISH_NAME = Pattern.compile("^[A-Za-z]+([ .'-][A-Za-z]+)*$");
    private static final Pattern INVALID_PASSWORD_CHAR = Pattern.compile("[\\s\\u4e00-\\u9fa5]");

    public static boolean isEmpty(EditText editText) {
        return editText == null || isEmpty(editText.getText());
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean hasText(String s) {
        return isNotBlank(s);
    }

    public static boolean hasText(EditText editText) {
        return editText != null && editText.getText() != null && isNotBlank(editText.getText().toString());
    }

    /** True when the field holds any character, spaces included. */
    public static boolean hasInput(EditText editText) {
        return editText != null && editText.getText() != null && editText.getText().length() > 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Equal after trimming; null and "" count as the same. */
    public static boolean isSame(String a, String b) {
        String x = a == null ? "" : a.trim();
        String y = b == null ? "" : b.trim();
        return x.equals(y);
    }

    /** A password may not hold spaces or Chinese characters. */
    public static boolean isInvalidPassword(String password) {
        return password == null || INVALID_PASSWORD_CHAR.matcher(password).find();
    }

    /** Weak: one kind of character only (all digits, all letters), or one character repeated. */
    public static boolean isWeakPassword(String password) {
        if (isEmpty(password)) {
            return true;
        }
        if (password.matches("\\d+") || password.matches("[A-Za-z]+")) {
            return true;
        }
        return password.matches("(.)\\1*");
    }

    /** Latin letters, with single spaces, dots, apostrophes or hyphens between them. */
    public static boolean isValidEnglishName(String name) {
        return name != null && ENGLISH_NAME.matcher(name.trim()).matches();
    }

    /** Length where a Chinese (wide) character counts 2 and any other character 1. */
    public static int getCharLength(String s) {
        if (s == null) {
            return 0;
        }
        return getByteLength(s);
    }

    /** The number in the text, 0 when there is none. */
    public static Integer toInteger(String s) {
        if (isBlank(s)) {
            return 0;
        }
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    // ---- numbers as text ----

    /** The number with at most {@code places} decimals, trailing zeros dropped: 12.50 -> "12.5". */
    public static String format(float value, int places) {
        BigDecimal d = new BigDecimal(Float.toString(value)).setScale(Math.max(places, 0), RoundingMode.HALF_UP);
        d = d.stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** An amount with two decimals, trailing zeros dropped: 12.5 -> "12.5", 12.0 -> "12". */
    public static String formatAmount(float amount) {
        return format(amount, 2);
    }

    public static String formatAmount(float amount, int places) {
        return format(amount, places);
    }

    /** Exactly {@code places} decimals: (12.5, 2) -> "12.50". */
    public static String formatDecimal(float value, int places) {
        return formatDecimal(value, places, false);
    }

    /** {@code places} decimals; with {@code stripZeros} the trailing zeros are dropped. */
    public static String formatDecimal(float value, int places, boolean stripZeros) {
        if (stripZeros) {
            return format(value, places);
        }
        BigDecimal d = new BigDecimal(Float.toString(value)).setScale(Math.max(places, 0), RoundingMode.HALF_UP);
        return d.toPlainString();
    }

    public static String formatFloat(float value, int places) {
        return formatDecimal(value, places);
    }

    public static String formatNumber(float value) {
        return format(value, 2);
    }

    public static String formatNumber(float value, int places, boolean stripZeros) {
        return formatDecimal(value, places, stripZeros);
    }

    /** A price, whole when it has no fraction: 298.0 -> "298", 298.5 -> "298.5". */
    public static String formatPrice(float price) {
        return format(price, 2);
    }

    public static String formatPrice(float price, int places) {
        return format(price, places);
    }

    /** A total, with grouping and two decimals at most: 12345.6 -> "12,345.6". */
    public static String formatGroupedAmount(float value) {
        DecimalFormat f = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f.format(value);
    }

    // ---- styled text ----

    /** The text with the ranges [starts[i], ends[i]) in the highlight colour. */
    public static SpannableStringBuilder highlight(String text, int[] starts, int[] ends) {
        SpannableStringBuilder b = new SpannableStringBuilder(text == null ? "" : text);
        if (starts == null || ends == null) {
            return b;
        }
        for (int i = 0; i < starts.length && i < ends.length; i++) {
            int s = Math.max(0, starts[i]);
            int e = Math.min(b.length(), ends[i]);
            if (s < e) {
                b.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return b;
    }

    public static SpannableStringBuilder highlightRanges(String text, int[] starts, int[] ends) {
        return highlight(text, starts, ends);
    }

    public static SpannableStringBuilder applySpans(String text, int[] starts, int[] ends) {
        return highlight(text, starts, ends);
    }

    public static SpannableStringBuilder getSpannable(String text, int[] starts, int[] ends) {
        return highlight(text, starts, ends);
    }

    // ---- JSON ----

    public static String toJson(Object o) {
        return toJson2(o);
    }

    public static String toJsonString(Object o) {
        return toJson(o);
    }

    public static <T> T fromJson(String json, Type type) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return fromJson2(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseJson(String json, Type type) {
        return fromJson(json, type);
    }

    // ---- streams ----

    public static String streamToString(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String readStream(InputStream in) {
        return streamToString(in);
    }

    /** The text of an asset file, "" when it can't be read. */
    public static String readAsset(Context context, String fileName) {
        try {
            return streamToString(context.getAssets().open(fileName));
        } catch (IOException e) {
            return "";
        }
    }

    // ---- map ----

    /** The distance in metres between two points. */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    /** Remembers the centre and radius of the last map search area. */
    public static void recordSearchArea(double latitude, double longitude, int distance) {
        PreferenceUtil.putString("search_area", "latitude", String.valueOf(latitude));
        PreferenceUtil.putString("search_area", "longitude", String.valueOf(longitude));
        PreferenceUtil.putString("search_area", "distance", String.valueOf(distance));
    }
}
