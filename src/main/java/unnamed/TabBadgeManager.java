package unnamed;

/**
 * The badge text of the merchant home's house tab: the house list's total of audit-rejected
 * houses ("99+" above 99, "" for none).
 */
public class TabBadgeManager {

    private static final TabBadgeManager INSTANCE = new TabBadgeManager();

    private String badge = "";

    public static TabBadgeManager getInstance() {
        return INSTANCE;
    }

    public void updateBadge(String text) {
        badge = text == null ? "" : text;
    }
}
