package unnamed;

/** Whether a listing is online (on the market, isActive 1) or offline (0). */
public enum HouseActiveStatus {
    Inactive(0),
    Active(1);

    private final int value;

    HouseActiveStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
