package unnamed;

/** Told when a house is removed from the comparison, and when the last one is gone. */
public interface AllHouseDeletedListener {
    void onAllHouseDeleted();

    void onHouseDelete(int index, long houseId);
}
