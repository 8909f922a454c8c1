package listener;

/** Told when an input of a qualification page changed, so the page can re-check what it may submit. */
public interface QualificationPageChangeListener {
    void onPageChanged();
}
