package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class CityListInfo implements Serializable {
    public String cityGroup;
    public String cityGroupOverSea;
    public String version;


    public static class CityGroupVo implements Serializable {
        public List cities;
        public List<CityListInfo.CityVo> hotCities;
    }

    public static class CityVo implements Serializable {
        public int cityId;
        public String cityName;
        public String pinYin;
        public String hot;
    }
}
