package com.syvero.house.publish.engine.dao.model;

import com.syvero.publishhouse.basedata.PMSRegion;

import java.io.Serializable;
import java.util.List;

/** The region tree (bundled asset or server reply) with the version it was published under. */
public class RegionContent implements Serializable {

    private List<PMSRegion> bcRegionVo;
    private String curVersion;

    public List<PMSRegion> getBcRegionVo() {
        return bcRegionVo;
    }

    public String getCurVersion() {
        return curVersion;
    }
}
