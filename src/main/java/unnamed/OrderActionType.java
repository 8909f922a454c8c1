package unnamed;

/**
 * The order actions the order screens report, each under the text its button or area shows.
 * fromName maps a button's current text back to its action; other texts report as {@link #other}.
 */
public enum OrderActionType {
    viewOrder("查看订单"),
    avatar("房客头像"),
    unitDetail("房屋详情"),
    im("联系房客"),
    phone("拨打电话"),
    confirm("接单"),
    refuse("拒单"),
    other("");

    private final String name;

    OrderActionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static OrderActionType fromName(String name) {
        for (OrderActionType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return other;
    }
}
