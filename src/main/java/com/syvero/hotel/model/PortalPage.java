/*
 * Empty marker interface that declares no methods for implementers to share.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public interface PortalPage {

}
