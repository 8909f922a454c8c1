/*
 * Serializable pair of a direct-go link and its int direct type.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class GroupConfigVo implements Serializable {
    public String directGoLink;
    public int directType;

}
