/*
 * Serializable holder exposing a single public OverseaIcon field, which is null until assigned.
 */
package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

public class OtherPortalConfigVo implements Serializable {

    public static final long serialVersionUID = -3931636947057894155L;

    public OverseaIcon overseaIcon;

}
