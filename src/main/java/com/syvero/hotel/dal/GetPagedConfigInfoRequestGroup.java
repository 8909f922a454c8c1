/*
 * Builds a paged config request tagged GetHomeChoice. It carries a group id, a VersionItem list
 * that starts null, and pageIndex and pageSize fields that start at 0.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.VersionItem;

import java.util.List;

class GetPagedConfigInfoRequestGroup extends request {
    public GetPagedConfigInfoParameterGroup parameter;

    class GetPagedConfigInfoParameterGroup {
        public int groupId;
        public List<VersionItem> list;
        public int pageIndex;
        public int pageSize;

        GetPagedConfigInfoParameterGroup() {
        }
    }

    public GetPagedConfigInfoRequestGroup() {
        this.type = EnumRequestType.GetHomeChoice;
        this.parameter = new GetPagedConfigInfoParameterGroup();
    }
}
