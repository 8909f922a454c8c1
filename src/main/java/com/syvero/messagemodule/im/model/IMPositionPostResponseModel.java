/*
 * Serializable location reply holding a picture path, coordinates as strings, and an address.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

public class IMPositionPostResponseModel implements Serializable {

    public static final long serialVersionUID = 861630018077527391L;

    public String positionPicPath;

    public String latitude;

    public String longitude;

    public String houseAddress;
    public String unitName;
}
