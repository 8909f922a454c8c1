/*
 * Extends the shared response type with a single content field typed SearchLandmarkContent; it
 * declares nothing else.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.SearchLandmarkContent;

/**
 * Description:地标搜索
 */
public class SearchLandmarkResponse extends response  {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3088889907463962973L;

    public SearchLandmarkContent content;

}
