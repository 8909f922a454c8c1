package com.syvero.hotel.common.widget.menu;

/** A bar that a {@link MenuPopup} drops down from. */
public interface MenuHost {
}
