package com.dallanex.paysdk.meituan;

/** One line of an order ({@link OrderInfo#getItems()}); the order is read whole, no line member is read on its own. */
public final class OrderItem extends BaseInfo {
}
