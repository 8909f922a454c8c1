package unnamed;

/** The app's log under another name: see {@link LogUtil}. */
public class AppLogger2 extends LogUtil {
}
