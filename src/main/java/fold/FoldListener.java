package fold;

/** Told when a foldable filter group is opened to all its options or folded back to its first lines. */
public interface FoldListener {

    void expandAll();

    void foldUp();
}
