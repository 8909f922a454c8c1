/*
 * Builds a request tagged GetInviteRewardRecord. Its package-private paging fields start at 0
 * unless code in this package sets them.
 */
package com.syvero.hotel.dal;

class InviteRewardRecordRequest extends request {
    InviteRewardRecordParams parameter;

    class InviteRewardRecordParams {
        int pageIndex;
        int pageSize;

        InviteRewardRecordParams() {
        }
    }

    public InviteRewardRecordRequest() {
        this.type = EnumRequestType.GetInviteRewardRecord;
        this.parameter = new InviteRewardRecordParams();
    }
}
