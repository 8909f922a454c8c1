package unnamed;

/** Told when a TJScrollView changes size, after the scroll view has applied it. */
public interface ScrollSizeChangeListener {
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
