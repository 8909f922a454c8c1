package unnamed;

/** The states a screen's status panel can be configured for or put in. */
public enum ViewState {
    Empty,
    success
}
