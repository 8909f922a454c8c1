/*
 * An empty serializable type whose only members are the hot-patch hook and a fixed
 * serialVersionUID.
 */
package com.syvero.lib.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class MultiUserChangeSwitchToCEventBus implements Serializable{

public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = 5982695853801492191L;

}
