package unnamed;

/**
 * The state a page's content is in: loading, shown, shown but empty, or failed for want of a network;
 * Empty, Error and NetError name the state views a {@link PageStateController} shows.
 */
public enum PageState {
    loading,
    success,
    success_empty,
    error_net,
    Empty,
    Error,
    NetError
}
