/*
 * Holds a single mutable static counter shared by any code in the process that reads or writes it.
 */
package com.syvero.hotel.business.profile.collect.housepk;

public class HousePkState {
    public static int count;
}
