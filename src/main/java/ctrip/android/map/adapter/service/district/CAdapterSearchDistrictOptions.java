package ctrip.android.map.adapter.service.district;

import ctrip.foundation.ProguardKeep;

/**
 * A district search: the city, and the district within it whose outline is wanted.
 */
@ProguardKeep
public class CAdapterSearchDistrictOptions {
    private String city;
    private String district;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
