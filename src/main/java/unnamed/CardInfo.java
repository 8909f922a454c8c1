package unnamed;

/**
 * What a card view shows: a title, a text, a picture (resource id first, else URL) and the link a tap opens;
 * id is the shown item's own id (a theme's), for a tap with no link.
 * BaseCard.extractCardInfo fills it from another object's fields of the same names.
 */
public class CardInfo {
    public int id;
    public String title;
    public String text;
    public String pictureUrl;
    public Integer pictureRes;
    public String navigateUrl;
}
