package unnamed;

import app.calendar.AppConfigManager;

/** The guest's search state (city, dates, keyword) under the name the search screens import: see {@link AppConfigManager}. */
public final class KeywordSearchManager {

    private KeywordSearchManager() {
    }

    public static AppConfigManager getInstance() {
        return AppConfigManager.getInstance();
    }
}
