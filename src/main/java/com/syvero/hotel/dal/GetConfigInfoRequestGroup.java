/*
 * Builds a GetConfigInfo request carrying a home choice group id and a list of VersionItem
 * entries.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.VersionItem;

import java.util.List;

class GetConfigInfoRequestGroup extends request {
    public GetConfigInfoParameterGroup parameter;

    class GetConfigInfoParameterGroup {
        public int homeChoiceGroupId;
        /**
         * The constructor does not create this list, so it stays null until a caller assigns one.
         */
        public List<VersionItem> list;

        GetConfigInfoParameterGroup() {
        }
    }

    public GetConfigInfoRequestGroup() {
        this.type = EnumRequestType.GetConfigInfo;
        this.parameter = new GetConfigInfoParameterGroup();
    }
}
