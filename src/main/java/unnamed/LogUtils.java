package unnamed;

/** The app's log under another name: see {@link LogUtil}. */
public class LogUtils extends LogUtil {
}
