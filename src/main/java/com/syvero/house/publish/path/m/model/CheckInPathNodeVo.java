/*
 * A serializable record of one route node of a house check-in path. It holds house and way
 * identifiers, name, description, index, coordinates, picture URLs, a node configuration and the
 * house location.
 */
package com.syvero.house.publish.path.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CheckInPathNodeVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7948894217608473L;

    public String houseGuid;
    public String wayNumber;
    public String nodeName;
    public String desc;
    public int nodeIndex;
    public double latitude;
    public double longitude;
    public String pictureUrl;
    public String originalPictureUrl;
    public String staticUrl;
    public NodeConfig nodeConfig;
    public LocationInfoDto houseLocationInfo;

    /**
     * A non-static inner class, so each instance is tied to an enclosing CheckInPathNodeVo, and
     * the same holds for NodeConfig.
     */
    public class LocationInfoDto implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7041832020682105493L;

        public double latitude;
        public double longitude;

    }


    public class NodeConfig implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6582193520418135011L;

        /**
         * The only setting a node configuration carries.
         */
        public int rangeLimit;

    }

}
