package unnamed;

import java.util.List;

/**
 * The content a home card shows, built by the unit and story card models: a title, a text and a
 * picture; a story card adds its type, its author (name and avatar) and its tags.
 */
public class bcx {
    public int type;
    public String title;
    public String text;
    public String pictureUrl;
    public String authorName;
    public String authorAvatarUrl;
    public List<String> tags;

    public bcx(String title, String text, String pictureUrl) {
        this.title = title;
        this.text = text;
        this.pictureUrl = pictureUrl;
    }

    public bcx(int type, String title, String text, String pictureUrl, String authorName,
               String authorAvatarUrl, List<String> tags) {
        this(title, text, pictureUrl);
        this.type = type;
        this.authorName = authorName;
        this.authorAvatarUrl = authorAvatarUrl;
        this.tags = tags;
    }
}
