package com.syvero.hotel.business.worldwide.channel.model;

/** The kinds of module the overseas channel page stacks: navigation entries (topics, special houses), city discovery and travel stories. */
public enum OverseasChannelModuleType {
    None(0),
    Navigation(1),
    SpecialNavigation(2),
    CityDiscovery(3),
    TravelStory(4);

    private final int value;

    OverseasChannelModuleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown value gives None. */
    public static OverseasChannelModuleType valueOf(int value) {
        for (OverseasChannelModuleType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return None;
    }
}
