package com.syvero.messagemodule.im.model;

import java.util.ArrayList;
import java.util.List;

/** A route of a house as the route picker lists it; sent on as the HouseWay it is. */
public class ChoiceHouseWay extends HouseWay {
    private String wayName;
    private String wayPictureUrl;

    public String getWayName() {
        return wayName;
    }

    public String getWayPictureUrl() {
        return wayPictureUrl;
    }

    public static List<HouseWay> toHouseWay(List<?> choiceHouseWays) {
        List<HouseWay> ways = new ArrayList<>();
        if (choiceHouseWays != null) {
            for (Object way : choiceHouseWays) {
                ways.add((HouseWay) way);
            }
        }
        return ways;
    }
}
