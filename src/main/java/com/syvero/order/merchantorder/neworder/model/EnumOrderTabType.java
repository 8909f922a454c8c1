/*
 * Lists the top-level order list tabs with codes 0 to 3 and labels, and turns a code back into its
 * tab.
 */
package com.syvero.order.merchantorder.neworder.model;

/**
 * 订单列表的状态
 *
 */
public enum EnumOrderTabType {
    ALL(0, "全部订单"),
    WaitHandle(1, "待处理"),
    WaitService(2, "待服务"),
    WaitComment(3, "待点评");
    private int value;
    private String name;

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    EnumOrderTabType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Static lookup that overloads the instance getValue(): it scans the tabs in order and returns
     * the one whose code matches, so 2 gives WaitService, while an unknown code such as 5 or -1
     * falls back to ALL.
     */
    public static EnumOrderTabType getValue(int value) {
        EnumOrderTabType[] tabStatus = EnumOrderTabType.values();
        for (EnumOrderTabType status : tabStatus) {
            if (status.value == value) {
                return status;
            }
        }
        return ALL;
    }
}
