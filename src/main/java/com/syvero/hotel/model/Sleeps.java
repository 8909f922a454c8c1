package com.syvero.hotel.model;

import java.io.Serializable;

/** The guest count range of an overseas search. */
public class Sleeps extends valueRange<Integer> implements Serializable {

}
