package unnamed;

/** Where the content of a pull-to-refresh frame stands: its offset before and after the last move. */
public class PullToRefreshState {

    private int previousOffset;
    private int currentOffset;

    /** Moves the content to offset; the former offset becomes the previous one. */
    public void moveTo(int offset) {
        previousOffset = currentOffset;
        currentOffset = offset;
    }

    public int getPreviousOffset() {
        return previousOffset;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }
}
