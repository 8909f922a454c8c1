/*
 * Serializable holder of one boolean, quickExisted, which is false until set.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class HouseNavigationModel implements Serializable {
    public boolean quickExisted;


}
