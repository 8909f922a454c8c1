package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/**
 * Reply of the house location save: the house and the store it was saved under.
 */
public class HouseLocationSaveModel implements Serializable {
    public String houseGuid;
    public String tavernGuid;
    public String groupGlobalGuid;
}
