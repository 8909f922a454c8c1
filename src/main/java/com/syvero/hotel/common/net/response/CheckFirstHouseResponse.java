/*
 * Network response that keeps a CheckFirstHouseModel in a private field and returns it from
 * getContent, with no other state or logic.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CheckFirstHouseModel;
import com.syvero.project.modle.UserQualificationModel;

public class CheckFirstHouseResponse extends AbsSyveRoResponse<UserQualificationModel> {

    public static final long serialVersionUID = -834019189040120674L;
    private CheckFirstHouseModel content;

    @Override
    public CheckFirstHouseModel getContent() {
        return content;
    }

}
