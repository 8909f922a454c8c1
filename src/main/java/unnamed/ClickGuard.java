package unnamed;

/** The fast-click check of {@link login.ClickUtils}; a double click is a fast click. */
public class ClickGuard extends login.ClickUtils {

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
