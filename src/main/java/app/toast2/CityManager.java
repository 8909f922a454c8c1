package app.toast2;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.CityModel;

import database.CityDatabaseService;

/**
 * Profile helpers: the city a stored city id names, and the birthday shown as the generation of its year
 * ("90后") and the star sign of its month and day.
 */
public class CityManager {

    /** Star signs in calendar order, each starting on the day in SIGN_START_DAYS of its month (January first). */
    private static final String[] SIGNS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The city with this id in the local city list; null when there is none (id 0 included). */
    public static CityModel getCityById(int cityId) {
        if (cityId <= 0) {
            return null;
        }
        return CityDatabaseService.getInstance(SyveRoApplication.getContext()).getCityById(cityId);
    }

    /** The generation of a birth year by decade: 1995 gives "90后", 2003 gives "00后". */
    public static String formatYear(int year) {
        int decade = (year % 100) / 10 * 10;
        return (decade == 0 ? "00" : String.valueOf(decade)) + "后";
    }

    /** The star sign of a birthday (month 1-12). */
    public static String formatMonthDay(int month, int day) {
        int index = day >= SIGN_START_DAYS[month - 1] ? month - 1 : month - 2;
        return SIGNS[(index + 12) % 12];
    }

    /** How much of the editable profile is filled in, in percent: avatar, nickname, gender, birthday, city, education, industry and hobbies count alike. */
    public static int getProfileProgress(com.syvero.lib.model.UserInfo userInfo) {
        if (userInfo == null) {
            return 0;
        }
        boolean[] filled = {notEmpty(userInfo.getPicture()), notEmpty(userInfo.getNickName()), userInfo.gender != 0,
                notEmpty(userInfo.birthday), userInfo.currentCityId > 0, notEmpty(userInfo.education), notEmpty(userInfo.industry),
                userInfo.hobby != null && !userInfo.hobby.isEmpty()};
        int count = 0;
        for (boolean f : filled) {
            if (f) {
                count++;
            }
        }
        return count * 100 / filled.length;
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
