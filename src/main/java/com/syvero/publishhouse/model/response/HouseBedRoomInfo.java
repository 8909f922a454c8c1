package com.syvero.publishhouse.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One bedroom of a listing with its beds: a whole unit holds one per bedroom, an independent room
 * a single one.
 */
public class HouseBedRoomInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    /** 1-based number of the bedroom. */
    public int bedroomNumber;
    public String bedroomName;
    public List<HouseBedInfoViewModel> houseBedInfos;
}
