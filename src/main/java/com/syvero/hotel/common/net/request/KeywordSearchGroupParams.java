/*
 * Reuses the keyword search parameter type from KeywordSearchParams and pairs it with the
 * KeywordSearchOnGroup request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class KeywordSearchGroupParams extends AbsSyveRoRequestParams {
    public KeywordSearchParams.KeywordSearchParameter parameter = new KeywordSearchParams.KeywordSearchParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.KeywordSearchOnGroup;
    }
}
