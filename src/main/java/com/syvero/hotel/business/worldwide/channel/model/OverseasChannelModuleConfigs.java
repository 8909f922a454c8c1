package com.syvero.hotel.business.worldwide.channel.model;

import java.io.Serializable;
import java.util.List;

/** The modules the overseas channel page shows, in order (id, type and title; no entries) of the overseas channel. */
public class OverseasChannelModuleConfigs implements Serializable {
    public List<OverseasChannelModule> modules;
}
