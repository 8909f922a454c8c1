/*
 * Request parameters for saving house images. The parameter field starts as an empty
 * HouseImageContent, so callers can fill it without creating or null-checking it.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.HouseImageContent;

public class SaveHouseImagesRequestParams extends AbsRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7292369311054530536L;
    public HouseImageContent parameter = new HouseImageContent();

    /**
     * Reports queryhouseimages as the request type unless $flashChange redirects the call; nothing
     * else in this class chooses the type.
     */
    public EnumMerchantRequestType getRequestType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumMerchantRequestType) change._access$dispatch("getRequestType.()Lcom/syvero/publishhouse/model/EnumMerchantRequestType;",
                    this);
        }
        return EnumMerchantRequestType.queryhouseimages;
    }
}
