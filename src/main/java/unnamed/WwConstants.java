package unnamed;

/** Constants of the overseas (WW) business. */
public class WwConstants {
    /** Unit ids from here on are overseas units (the search and detail screens compare against 5000000). */
    public static final int WW_UNIT_ID_START = 5000000;
}
