/*
 * Declares only a serialization id constant and holds no instance state.
 */
package com.syvero.hotel.business.order.model;

public class NewCheckInManInfo {
    public static final long serialVersionUID = -4497621265391753081L;
}
