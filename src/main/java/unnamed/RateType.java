package unnamed;

/** The kinds of report figures, each formatted its own way by RateFormatter. */
public enum RateType {
    HotelIncome(1),
    HotelRoomNight(2),
    HotelOccupancy(3),
    HouseRoomNight(4),
    HouseVisitCount(5);

    private final int type;

    RateType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
