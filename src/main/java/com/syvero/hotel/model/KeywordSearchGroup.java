/*
 * Serializable class that declares no fields or methods of its own.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class KeywordSearchGroup implements Serializable {

}
