/*
 * Empty serializable class that declares no fields or methods.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class SearchOrderNewWWContent implements Serializable {

}
