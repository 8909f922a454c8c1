package unnamed;

/** The local preference store under another name: see {@link PreferenceUtil}. */
public class PreferenceStore extends PreferenceUtil {
}
