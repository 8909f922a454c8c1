package unnamed;

/**
 * The channel page's indicator bar, which a vertical drag at the top of the page may pull open
 * before the page's own pull-to-refresh takes over.
 */
public interface IndicatorBarHelper {

    /** Whether a drag of dy pixels (positive down) should move the bar rather than the page. */
    boolean canPull(int dy);

    /** Moves the bar by dy pixels. */
    void pullBy(int dy);

    /** The finger left: the bar settles open or closed. */
    void release();
}
