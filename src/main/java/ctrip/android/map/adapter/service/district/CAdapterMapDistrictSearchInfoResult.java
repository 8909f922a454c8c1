/*
 * Describes one district as a bean of four independent fields: its code, name, centre and outline
 * paths. Both the point lists and the centre carry their own coordinate types.
 */
package ctrip.android.map.adapter.service.district;

import java.util.List;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;

/**
 * A district found by a district search: its code, name, center and outline paths.
 */
public class CAdapterMapDistrictSearchInfoResult {

    private String code;
    private String name;
    private CAdapterMapCoordinate center;
    /**
     * The outer list holds the separate outline paths, and each inner list holds the points of one
     * path. Both levels are stored by reference, not copied.
     */
    private List<List<CAdapterMapCoordinate>> paths;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CAdapterMapCoordinate getCenter() {
        return center;
    }

    public void setCenter(CAdapterMapCoordinate center) {
        this.center = center;
    }

    public List<List<CAdapterMapCoordinate>> getPaths() {
        return paths;
    }

    public void setPaths(List<List<CAdapterMapCoordinate>> paths) {
        this.paths = paths;
    }

}
