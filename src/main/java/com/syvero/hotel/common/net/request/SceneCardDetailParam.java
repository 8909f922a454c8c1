/*
 * Carries one string id for the GetSceneCardDetail request type; the parameter object is final, so
 * callers fill in its id rather than replace it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class SceneCardDetailParam extends AbsSyveRoRequestParams {

    public static class SceneCardDetailParams {
        public String id;
    }

    public final SceneCardDetailParams parameter = new SceneCardDetailParams();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetSceneCardDetail;
    }
}
