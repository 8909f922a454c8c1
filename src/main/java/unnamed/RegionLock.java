package unnamed;

/**
 * The monitor of the house region tree: both region DAOs hold RegionLock.class while they read or
 * replace the stored tree, so a search never sees a tree being written.
 */
public final class RegionLock {
    private RegionLock() {
    }
}
