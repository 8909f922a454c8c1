package unnamed;

/** Filter values an overseas search starts with. */
public final class FilterConstants {
    /** The filter value of a search opened with no filter picked: none. */
    public static final String DEFAULT_FILTER = "";

    private FilterConstants() {
    }
}
