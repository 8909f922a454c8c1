/*
 * A member-less interface that types can implement as a marker.
 */
package com.syvero.publishhouse.view;

public interface InventoryPopupMarker {
}
