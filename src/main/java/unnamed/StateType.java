package unnamed;

/** The states a StateLayout shows over its content. */
public enum StateType {
    Loading,
    /** The content itself, or an empty notice while its adapter holds no rows. */
    Empty,
    Error
}
