package unnamed;

/** The search filter panels' listener under the name the price, more and date panels import: see {@link OnFilterSelectedListener}. */
public interface FilterSelectedListener extends OnFilterSelectedListener {
}
