/*
 * Carries a city number, that city's FeedStreamData and a TextLink as one Serializable value, held
 * by PortalConfigV4Data as cityFeedStreamVo.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;
import com.syvero.hotel.find.m.model.FeedStreamData;

import java.io.Serializable;

public class HomeFeedStreamVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1211489759078968635L;
    public int city;
    public FeedStreamData cityFeedStream;
    public TextLink textLink;
}
