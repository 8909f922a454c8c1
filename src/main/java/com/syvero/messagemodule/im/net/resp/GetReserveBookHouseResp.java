/*
 * Response whose getContent returns the ReserveBookHousesModel in content, narrowing the return
 * type through a covariant override.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;
import com.syvero.messagemodule.im.model.ReserveBookHousesModel;

public class GetReserveBookHouseResp extends BaseResponse {

    public static final long serialVersionUID = 1332567048606859870L;

    public ReserveBookHousesModel content;

    @Override
    public ReserveBookHousesModel getContent() {
        return content;
    }
}
