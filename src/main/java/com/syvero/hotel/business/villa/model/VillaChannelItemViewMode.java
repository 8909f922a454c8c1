package com.syvero.hotel.business.villa.model;

/** A card of the villa channel config under another name: see {@link MobileVillaChannelItem}. */
public class VillaChannelItemViewMode extends MobileVillaChannelItem {
}
