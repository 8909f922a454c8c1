package com.syvero.base.util;

import android.telephony.gsm.GsmCellLocation;

/**
 * Reads the cell id and location area code of a GSM cell location.
 */
public class CellLocationUtil {

    public static int getCid(GsmCellLocation location) {
        return location.getCid();
    }

    public static int getLac(GsmCellLocation location) {
        return location.getLac();
    }
}
