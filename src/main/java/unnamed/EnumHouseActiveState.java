package unnamed;

/** Whether a house is on the shelf, as the isActive / active number of the house list requests. */
public enum EnumHouseActiveState {
    OFF(0),
    ON(1);

    private final int value;

    EnumHouseActiveState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
