/*
 * Serializable holder of one URL, unlockNavigateUrl, with no methods.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class LockModel implements Serializable {
    public String unlockNavigateUrl;


}
