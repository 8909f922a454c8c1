package unnamed;

/** What a list's state view shows in place of the list: loading, no items, or a failed load. */
public enum LoadState {
    Loading,
    Empty,
    Error
}
