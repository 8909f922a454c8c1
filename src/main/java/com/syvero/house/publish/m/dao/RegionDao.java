/*
 * Contract for a shared source of region trees: callers register listeners and start a query
 * filtered by country, then receive the matching regions through onRegionsLoaded, while
 * queryAddressNodes resolves ids directly against a given tree.
 */
package com.syvero.house.publish.m.dao;

import androidx.annotation.Keep;

import java.util.List;

import com.syvero.publishhouse.basedata.PMSRegion;

@Keep
public interface RegionDao {
    public static final int COUNTRY_ID_OF_CHINA = 414;

    List<PMSRegion> queryAddressNodes(List<PMSRegion> parent, String... regionIds);

    void queryChina();

    void queryOversea();

    void queryById(Object pageTag, int countryId);

    void queryAll();

    RegionDao addListener(RegionListener listener);

    void remove(RegionListener listener);

    void removeAll();

    interface RegionListener {
        void onRegionsLoaded(Object pageTag, List<PMSRegion> regions);
    }
}
