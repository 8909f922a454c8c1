package unnamed;

/** The to-do buttons of a house in the house list (HouseInfoTipsRightModel.buttonType). */
public enum EnumHouseButtonType {
    /** Puts the house on or off the shelf. */
    RESHELF(1),
    /** Opens its link and records the click (the minimum stay to change). */
    TO_CHANGE_MIN_REQUIRED_DAYS(2);

    private final int value;

    EnumHouseButtonType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
