package unnamed;

/** What an empty page shows: an icon (a), a title (b), a message (c), a hint (d) and an action button's text (e, none if empty). */
public class EmptyStateData {
    public int a;
    public String b;
    public String c;
    public String d;
    public String e;

    public EmptyStateData() {
    }

    public EmptyStateData(int icon, String title, String message) {
        this.a = icon;
        this.b = title;
        this.c = message;
    }
}
