package app.search.filter;

/** Told when a navigation card's "more" entry is tapped (a card with no link of its own). */
public interface MoreClickCallback {
    void onMoreClick();
}
