package com.syvero.hotel.business.worldwide.channel.model;

import java.io.Serializable;
import java.util.List;

/** A group of travel stories of the overseas channel under one title. */
public class OverseasChannelTravelStoryNode implements Serializable {
    public String name;
    public List<OverseasChannelTravelStoryModel> travelStories;
}
