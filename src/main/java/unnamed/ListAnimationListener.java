package unnamed;

/** Told when the search screen's header block is shown, hidden, or shown again for new results. */
public interface ListAnimationListener {

    void onShow();

    void onHide();

    void onRefresh();
}
