// Stand-in for the Baidu map SDK's district search request.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    public String cityName;
    public String districtName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        this.districtName = districtName;
        return this;
    }
}
