/*
 * Stores the calendar's holiday list as one JSON string under field_house_calendar in the
 * cache_house_publish preferences, and parses it back into a list with a Gson type token.
 */
package app.cache2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.JsonUtils2;
import com.syvero.publishhouse.model.response.GetCalendarResponse;

import java.util.List;

/*
*日历假日放假配置信息缓存
* */
public class HolidayCache {
    public static List<GetCalendarResponse.Holiday> getHolidays() {
        return JsonUtils2.fromJson(PreferenceCache.getNamed("cache_house_publish").getString("field_house_calendar"), new TypeToken<List<GetCalendarResponse.Holiday>>() {
        }.getType());
    }

    public static void saveHolidays(List<GetCalendarResponse.Holiday> holidays) {
        // A null or empty list removes the key instead of writing an empty JSON array.
        if (holidays != null && holidays.size() > 0) {
            PreferenceCache.getNamed("cache_house_publish").putString("field_house_calendar", JsonUtils2.toJson(holidays));
        } else {
            PreferenceCache.getNamed("cache_house_publish").remove("field_house_calendar");
        }

    }
}
