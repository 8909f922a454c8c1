package unnamed;

/**
 * The kinds of settled orders in the income details: the filter value sent as orderType and the
 * orderType of each row.
 */
public enum IncomeType {
    all(0, "全部"),
    system(1, "系统订单"),
    manual(2, "录入订单");

    private final int type;
    private final String desc;

    IncomeType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    /** The type as the request's orderType text. */
    public String getTypeString() {
        return String.valueOf(type);
    }

    public String getDesc() {
        return desc;
    }
}
