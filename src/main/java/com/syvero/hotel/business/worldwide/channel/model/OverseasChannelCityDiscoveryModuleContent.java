package com.syvero.hotel.business.worldwide.channel.model;

import java.io.Serializable;
import java.util.List;

/** The city discovery module(s) of the overseas channel. */
public class OverseasChannelCityDiscoveryModuleContent implements Serializable {
    public List<OverseasChannelModule> modules;
}
