package unnamed;

import com.syvero.hotel.model.EnumGender;

/**
 * What a mainland resident identity card number tells of its holder: the birth date (digits 7-14
 * of the 18-character form, or "19" and digits 7-12 of the older 15-digit form) and the sex (the
 * 17th digit, or the 15th of the older form: odd is male, even female; NONE when the number has no such digit).
 */
public class IdCardUtil {

    /** The birth date as "yyyy-MM-dd"; empty when the number is neither form. */
    public static String getBirthday(String idCard) {
        String id = idCard == null ? "" : idCard.trim();
        String date;
        if (id.length() == 18) {
            date = id.substring(6, 14);
        } else if (id.length() == 15) {
            date = "19" + id.substring(6, 12);
        } else {
            return "";
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    public static EnumGender getSex(String idCard) {
        String id = idCard == null ? "" : idCard.trim();
        int index = id.length() == 15 ? 14 : 16;
        if (id.length() <= index || !Character.isDigit(id.charAt(index))) {
            return EnumGender.NONE;
        }
        return (id.charAt(index) - '0') % 2 == 1 ? EnumGender.MALE : EnumGender.FEMALE;
    }
}
