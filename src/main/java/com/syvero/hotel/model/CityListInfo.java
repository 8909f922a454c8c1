/*
 * City list payload with a domestic and an overseas group, plus a version string.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CityListInfo implements Serializable {
    public CityGroupVo cityGroup;
    public CityGroupVo cityGroupOverSea;
    public String version;


    /**
     * Each group maps keys to lists of cities and also holds a separate list of hot cities.
     */
    public static class CityGroupVo implements Serializable {
        public Map<String, List<CityListInfo.CityVo>> cities;
        public List<CityListInfo.CityVo> hotCities;
    }

    public static class CityVo implements Serializable {
        public int cityId;
        public String cityName;
        public String pinYin;
        /**
         * The hot flag is kept on each city as well as in the group's hotCities list.
         */
        public boolean hot;
    }
}
