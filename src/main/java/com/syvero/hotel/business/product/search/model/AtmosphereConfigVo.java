/*
 * Plain serializable data holder for an atmosphere block: a title and a subtitle, plus a picture
 * URL and a navigation URL, all kept as public strings.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class AtmosphereConfigVo implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4280814024979725225L;

    public String title;
    public String subTitle;
    public String pictureUrl;
    public String navigateUrl;

}
