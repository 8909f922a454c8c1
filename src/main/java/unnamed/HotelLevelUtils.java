package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's hotel level (0 when unset, 1 to 6) as the store screens show it: its name and icon
 * resources.
 */
public class HotelLevelUtils {
    public static final Map<Integer, Integer> levelNames = new HashMap<>();
    public static final Map<Integer, Integer> levelIcons = new HashMap<>();
    /** Income hint texts of the store home dashboard by the server's incomeHintType, as put here. */
    public static final Map<Integer, String> incomeHints = new HashMap<>();

    static {
        int[] names = {R.string.pms_center_hotel_level_0, R.string.pms_center_hotel_level_1, R.string.pms_center_hotel_level_2,
                R.string.pms_center_hotel_level_3, R.string.pms_center_hotel_level_4, R.string.pms_center_hotel_level_5,
                R.string.pms_center_hotel_level_6};
        int[] icons = {R.drawable.pms_center_hotel_level_0, R.drawable.pms_center_hotel_level_1, R.drawable.pms_center_hotel_level_2,
                R.drawable.pms_center_hotel_level_3, R.drawable.pms_center_hotel_level_4, R.drawable.pms_center_hotel_level_5,
                R.drawable.pms_center_hotel_level_6};
        for (int level = 0; level < names.length; level++) {
            levelNames.put(level, names[level]);
            levelIcons.put(level, icons[level]);
        }
    }

    /** The income hint of the given type; "" (no hint) for a type with none. */
    public static String getIncomeHint(int type) {
        String hint = incomeHints.get(type);
        return hint != null ? hint : "";
    }
}
