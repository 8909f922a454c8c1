package unnamed;

/** A house edit page whose editing session is logged by {@link EditTracker}. */
public interface EditTrackable {
    /** The house being edited. */
    String getUid();

    /** The page's name in the logs, for example "edithousetran". */
    String getPageName();

    /** The kind of edit, for example "edit". */
    String getActionName();
}
