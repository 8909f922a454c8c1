package unnamed;

/** The picker wheel of the number of guests staying (1 to 20). */
public class GuestListHelper extends OptionListHelper {

    private static final GuestListHelper INSTANCE = new GuestListHelper();

    private GuestListHelper() {
        super(1, 20, "人", 2);
    }

    public static GuestListHelper getInstance() {
        return INSTANCE;
    }
}
