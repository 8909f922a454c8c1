package unnamed;

/** The picker wheel of the number of houses wished for (1 to 10). */
public class RoomTypeListHelper extends OptionListHelper {

    private static final RoomTypeListHelper INSTANCE = new RoomTypeListHelper();

    private RoomTypeListHelper() {
        super(1, 10, "套", 1);
    }

    public static RoomTypeListHelper getInstance() {
        return INSTANCE;
    }
}
