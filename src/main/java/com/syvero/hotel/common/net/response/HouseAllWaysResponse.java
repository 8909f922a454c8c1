package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.HouseAllWaysModel;

/**
 * Reply of the house routes query: every route to the house.
 */
public class HouseAllWaysResponse extends AbsSyveRoResponse<HouseAllWaysModel> {
    public static final long serialVersionUID = 1L;

    public HouseAllWaysModel content;

    @Override
    public HouseAllWaysModel getContent() {
        return content;
    }
}
