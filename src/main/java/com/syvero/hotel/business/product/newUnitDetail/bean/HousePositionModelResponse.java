package com.syvero.hotel.business.product.newUnitDetail.bean;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the house map query: the points around the house in groups, one group a map tab.
 */
public class HousePositionModelResponse extends AbsSyveRoResponse<HousePositionModelResponse.HousePositionModel> {
    public static final long serialVersionUID = 1L;

    public HousePositionModel content;

    @Override
    public HousePositionModel getContent() {
        return content;
    }

    public static class HousePositionModel implements Serializable {
        public static final long serialVersionUID = 1L;

        public List<HouseGeoPositionModel> unitGeoPositions;

        /** One tab: its name, its kind (1 traffic, 2 food, 3 shopping, 4 sights) and its points. */
        public static class HouseGeoPositionModel implements Serializable {
            public static final long serialVersionUID = 1L;

            public String groupName;
            public int groupType;
            public List<HouseGeoPositionSubModel> geoPositionList;
        }

        /** One point near the house. */
        public static class HouseGeoPositionSubModel implements Serializable {
            public static final long serialVersionUID = 1L;

            public String title;
            public String address;
            public String distance;
            public double latitude;
            public double longitude;
        }
    }
}
