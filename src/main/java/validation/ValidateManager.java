/*
 * Checks one field value against a map of named rules and returns an empty string on success or a
 * localized message for the first rule that fails. Rules are tried in a fixed order (required,
 * max, min, maxLength, minLength, regular), and only keys present in the map are applied. Range
 * and length rules skip null or blank values unless required is also present, while the pattern
 * rule runs whenever given. Any exception during the checks is logged and turned into the text
 * "Unknown error".
 */
package validation;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.R;
import com.syvero.project.utils.StringResUtils;

import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.util.Collection;
import java.util.HashMap;
import java.util.regex.Pattern;

import logging.Logger;

public class ValidateManager
{

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2125295120809655972L;

    public static String validate(String fieldName, Object fieldData, HashMap<String, String> rules)
    {
        try
        {
            // Only the key's presence matters; its value is never read. Only null, an empty
            // String, an empty Collection, BigInteger zero and Integer zero count as missing, so a
            // Long 0 or a " " string passes.
            if (rules.containsKey("required"))
            {
                if (fieldData == null
                        || (fieldData instanceof String && "".equals(((String)fieldData))))
                {
                    return String.format(
                            StringResUtils.getStringById(R.string.validation_not_empty),
                            fieldName);
                }
                else if (fieldData instanceof Collection<?>
                        && ((Collection<?>)fieldData).isEmpty())
                {
                    return String.format(
                            StringResUtils
                                    .getStringById(R.string.validation_required_select),
                            fieldName);
                }
                else if (fieldData instanceof BigInteger && fieldData.equals(BigInteger.ZERO))
                {
                    return String.format(
                            StringResUtils.getStringById(R.string.validation_not_empty),
                            fieldName);
                }
                else if (fieldData instanceof Integer && fieldData.equals(0))
                {
                    return String.format(
                            StringResUtils.getStringById(R.string.validation_not_empty),
                            fieldName);
                }
            }
            // Example: fieldData "" with max but no required skips this block, while the same
            // value with required enters it.
            if (rules.containsKey("max")
                    && ((fieldData != null && !TextUtils.isEmpty(fieldData.toString())) || rules
                            .containsKey("required")))
            {
                // (a.compareTo(b)>0) a>b
                Constructor<?>[] cons = fieldData.getClass().getConstructors();
                // Parsed only to fill the message, so the max value must be integer text; "2.5"
                // throws here and the catch returns "Unknown error".
                Integer intResult = Integer.valueOf(rules.get("max"));
                for (Constructor<?> con : cons)
                {
                    // Builds the bound with the value's own one-String public constructor: Integer
                    // 15 with max "10" gives new Integer("10"), 15 compareTo 10 is positive, and
                    // the max message is returned. String data uses String(String), so compareTo
                    // orders by characters.
                    if (con.getGenericParameterTypes().length == 1
                            && con.getGenericParameterTypes()[0] == String.class)
                    {
                        if (((Comparable)fieldData).compareTo(con.newInstance(rules
                                .get("max"))) > 0)
                        {
                            return String.format(
                                    StringResUtils
                                            .getStringById(R.string.validation_value_max),
                                    fieldName, intResult);
                        }
                        // Only the first matching constructor is tried.
                        break;
                    }
                }
                Logger.warnFormat("PMSValidateManager",
                        "Max rule seems not validate [fieldName:%s,fieldData:%s]",
                        fieldName, fieldData);
            }
            // Mirror of the max block that fails when the value compares below the bound, e.g.
            // Integer 3 against min "5".
            if (rules.containsKey("min")
                    && ((fieldData != null && !TextUtils.isEmpty(fieldData.toString())) || rules
                            .containsKey("required")))
            {
                Constructor<?>[] cons = fieldData.getClass().getConstructors();
                Integer intResult = Integer.valueOf(rules.get("min"));
                for (Constructor<?> con : cons)
                {
                    if (con.getGenericParameterTypes().length == 1
                            && con.getGenericParameterTypes()[0] == String.class)
                    {
                        if (((Comparable)fieldData).compareTo(con.newInstance(rules
                                .get("min"))) < 0)
                        {
                            return String.format(
                                    StringResUtils
                                            .getStringById(R.string.validation_value_min),
                                    fieldName, intResult);
                        }
                        break;
                    }
                }
                Logger.warnFormat("PMSValidateManager",
                        "Min rule seems not validate [fieldName:%s,fieldData:%s]",
                        fieldName, fieldData);
            }
            if (rules.containsKey("maxLength")
                    && ((fieldData != null && !TextUtils.isEmpty(fieldData.toString())) || rules
                            .containsKey("required")))
            {
                // Measures the text form, so an Integer 12345 has length 5 and fails maxLength
                // "4".
                String fieldString = String.valueOf(fieldData);
                Integer intResult = Integer.valueOf(rules.get("maxLength"));
                if (fieldString.length() > intResult)
                {
                    return String.format(StringResUtils
                            .getStringById(R.string.validation_max), fieldName, intResult);
                }
            }
            if (rules.containsKey("minLength")
                    && ((fieldData != null && !TextUtils.isEmpty(fieldData.toString())) || rules
                            .containsKey("required")))
            {
                String fieldString = String.valueOf(fieldData);
                Integer intResult = Integer.valueOf(rules.get("minLength"));
                // Example: "ab" with minLength "3" gives 2 < 3 and fails.
                if (fieldString.length() < intResult)
                {
                    return String.format(StringResUtils
                            .getStringById(R.string.validation_min), fieldName, intResult);
                }
            }
            if (rules.containsKey("regular"))
            {
                // Compiled on every call; an invalid pattern throws and ends in "Unknown error".
                Pattern pattern = Pattern.compile(rules.get("regular"));
                // matches() needs the whole text to match, and a null value is tested as the text
                // "null"; with no blank guard here, "" fails a pattern such as \d+.
                if (!pattern.matcher(String.valueOf(fieldData)).matches())
                {
                    return String.format(StringResUtils
                            .getStringById(R.string.validation_error), fieldName);
                }
            }
            // An empty string means every rule present in the map passed.
            return "";
        }
        catch (Exception e)
        {
            // Goes through Logger at error level, so listeners see it unless Logger.level is above
            // Log.ERROR.
            Logger.error("PMSValidateManager", e.getMessage());
            return "Unknown error";
        }
    }
}
