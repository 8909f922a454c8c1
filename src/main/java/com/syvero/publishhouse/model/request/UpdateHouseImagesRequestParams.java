/*
 * Request parameters carrying a HouseImageModel that is created empty with each instance, so
 * parameter is non-null unless reassigned.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.business.HouseImageModel;

public class UpdateHouseImagesRequestParams extends AbsRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5364502515016265611L;
    public HouseImageModel parameter = new HouseImageModel();
}
