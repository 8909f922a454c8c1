package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.project.utils.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Small saved state of the search and list screens (recent searches, dismissed prompts), in named preference
 * files: see {@link PreferenceUtils}.
 */
public class SearchHistoryStore extends PreferenceUtils {

    /** Saves {@code data} as JSON under {@code key} of the file {@code preferName}. */
    public static void save(String preferName, String key, Object data) {
        putObject(preferName, key, data);
    }

    /** What {@link #save} stored under {@code key}, read back as {@code type}; null when nothing was saved. */
    public static Object load(String preferName, String key, Type type) {
        return getObject(preferName, key, type);
    }

    public static boolean getBoolean(String preferName, String key, boolean defaultValue) {
        return getBoolean3(preferName, key, defaultValue);
    }

    private static final String SUGGEST_HISTORY = "search_history_type2";
    private static final int SUGGEST_HISTORY_MAX = 10;

    private static String suggestHistoryKey(boolean ww) {
        return "search_history_key2_" + (ww ? "ww" : "domestic");
    }

    /** The suggestions picked on the keyword search screen (overseas or domestic), newest first; never null. */
    public static List<KeywordSearchSuggestV2> getHistory(boolean ww) {
        List<KeywordSearchSuggestV2> list = getObject(SUGGEST_HISTORY, suggestHistoryKey(ww),
                new TypeToken<List<KeywordSearchSuggestV2>>() {
                }.getType());
        return list != null ? list : new ArrayList<KeywordSearchSuggestV2>();
    }

    /** Puts a picked suggestion first in its history (an earlier one of the same name dropped), keeping the newest ten. */
    public static void saveSuggest(KeywordSearchSuggestV2 suggest, boolean ww) {
        if (suggest == null) {
            return;
        }
        List<KeywordSearchSuggestV2> list = getHistory(ww);
        Iterator<KeywordSearchSuggestV2> it = list.iterator();
        while (it.hasNext()) {
            KeywordSearchSuggestV2 old = it.next();
            if (old != null && old.name != null && old.name.equals(suggest.name)) {
                it.remove();
            }
        }
        list.add(0, suggest);
        while (list.size() > SUGGEST_HISTORY_MAX) {
            list.remove(list.size() - 1);
        }
        putObject(SUGGEST_HISTORY, suggestHistoryKey(ww), list);
    }

    /** Forgets the picked suggestions of one history (overseas or domestic). */
    public static void clear(boolean ww) {
        removeString(SUGGEST_HISTORY, suggestHistoryKey(ww));
    }
}
