package unnamed;

/** A scroll view that follows another's scrolling in the comparison table. */
public interface ScrollSyncListener {
    void syncScrollTo(int x, int y);
}
