/*
 * Empty serializable class with no declared members.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class WonderfulnessContent implements Serializable {

}
