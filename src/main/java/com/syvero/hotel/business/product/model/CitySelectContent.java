/*
 * A Serializable type with no fields, so its instances carry no data.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class CitySelectContent implements Serializable {

}
