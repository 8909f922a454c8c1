/*
 * Builds a GetPrepayCardRecord request that names the card by an int cardId, which is 0 until the
 * caller sets it.
 */
package com.syvero.hotel.dal;

class GetPrepayCardRecordRequest extends request {
    public GetPrepayCardRecordParameter parameter;

    public GetPrepayCardRecordRequest() {
        this.type = EnumRequestType.GetPrepayCardRecord;
        this.parameter = new GetPrepayCardRecordParameter();
    }

    class GetPrepayCardRecordParameter {
        public int cardId;

        GetPrepayCardRecordParameter() {
        }
    }
}
