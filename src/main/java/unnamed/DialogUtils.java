package unnamed;

/** The plain dialogs of {@link DialogHelper} under the name these screens use. */
public class DialogUtils extends DialogHelper {
}
