package unnamed;

import app.calendar.AppConfigManager;

/** The guest's selected stay dates and search state, under the name its callers import: see {@link AppConfigManager}. */
public final class DateSelectionManager {

    private DateSelectionManager() {
    }

    public static AppConfigManager getInstance() {
        return AppConfigManager.getInstance();
    }
}
