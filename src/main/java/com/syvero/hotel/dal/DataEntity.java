/*
 * Serializable class with no instance fields; it declares only the static patch hook and version
 * id.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class DataEntity implements Serializable {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 2506217985599865021L;

}
