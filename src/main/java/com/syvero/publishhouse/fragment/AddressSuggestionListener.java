package com.syvero.publishhouse.fragment;

/**
 * Told when the landlord starts and keeps moving the map on the house location page.
 */
public interface AddressSuggestionListener {

    void onMapStatusChangeStart();

    void onMapStatusChange();
}
