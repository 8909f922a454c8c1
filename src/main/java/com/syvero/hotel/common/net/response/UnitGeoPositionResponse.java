/*
 * Response whose content is a list of UnitGeoPositionModel positions. The list is held privately
 * and exposed through getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;

import java.util.List;

public class UnitGeoPositionResponse extends AbsSyveRoResponse<List<UnitGeoPositionModel>> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5837719161530137665L;

    private List<UnitGeoPositionModel> content;

    @Override
    public List<UnitGeoPositionModel> getContent() {
        if (null != $flashChange)
            return (List<UnitGeoPositionModel>) $flashChange._access$dispatch("getContent.()Ljava/util/List;", this);
        return content;
    }
}
