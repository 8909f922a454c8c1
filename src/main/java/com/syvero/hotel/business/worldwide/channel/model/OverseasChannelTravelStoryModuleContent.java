package com.syvero.hotel.business.worldwide.channel.model;

import java.io.Serializable;
import java.util.List;

/** The travel story module(s) of the overseas channel. */
public class OverseasChannelTravelStoryModuleContent implements Serializable {
    public List<OverseasChannelModule> modules;
}
