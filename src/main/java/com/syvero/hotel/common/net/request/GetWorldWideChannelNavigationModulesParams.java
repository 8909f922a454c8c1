/*
 * Carries a list of module IDs for the GetWorldWideChannelNavigationModules request type, held in
 * a nested parameter object that the constructor fills.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * 海外频道导航栏
 */

public class GetWorldWideChannelNavigationModulesParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetWorldWideChannelNavigationModules;
    }

    public GetWorldWideChannelNavigationModulesParams(List<String> moduleIDList) {
        // Stores the caller's list reference as given, so a null or empty list passes through
        // unchanged, and later edits to that list show up here.
        parameter.moduleIDList = moduleIDList;
    }

    public static class Parameter {
        List<String> moduleIDList;
    }
}
