package com.syvero.hotel.business.worldwide.channel.model;

import java.io.Serializable;
import java.util.List;

/** The navigation modules asked for by id of the overseas channel. */
public class OverseasChannelNavigationModuleContent implements Serializable {
    public List<OverseasChannelModule> modules;
}
