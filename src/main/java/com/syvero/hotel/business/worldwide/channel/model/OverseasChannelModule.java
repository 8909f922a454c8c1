package com.syvero.hotel.business.worldwide.channel.model;

import java.io.Serializable;
import java.util.List;

/** One module of the overseas channel page: its id, type ({@link OverseasChannelModuleType}), title and entries. */
public class OverseasChannelModule implements Serializable {
    public String moduleID;
    public int moduleType;
    public String name;
    public Models models;

    /** The entries of a module; only the list of its type is filled. */
    public static class Models implements Serializable {
        public List<OverseasChannelNavigationModel> navigationList;
        public List<OverseasChannelCityDiscoveryModel> cityDiscoveryList;
        public List<OverseasChannelTravelStoryNode> travelStoryList;
    }
}
