package unnamed;

/** The app's log under another name: see {@link LogUtil}. */
public class LogUtil2 extends LogUtil {
}
