/*
 * Serializable wrapper around one list of unitService entries.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class unitGroupService implements Serializable {
    public List<unitService> UnitGroupServiceList;

}
