package unnamed;

/** What an empty page shows: an icon, a title, a message, a hint and an action button's text (none if empty). */
public class EmptyStateData {
    public int icon;
    public String title;
    public String message;
    public String hint;
    public String actionText;

    public EmptyStateData() {
    }

    public EmptyStateData(int icon, String title, String message) {
        this.icon = icon;
        this.title = title;
        this.message = message;
    }
}
