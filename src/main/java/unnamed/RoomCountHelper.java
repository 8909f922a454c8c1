package unnamed;

/** The picker wheel of the number of bedrooms of the wished-for house (1 to 10). */
public class RoomCountHelper extends OptionListHelper {

    private static final RoomCountHelper INSTANCE = new RoomCountHelper();

    private RoomCountHelper() {
        super(1, 10, "居", 1);
    }

    public static RoomCountHelper getInstance() {
        return INSTANCE;
    }
}
