/*
 * Builds a GetIntegration request whose paging parameters default to pageIndex 0 and pageSize 10
 * unless the caller changes them.
 */
package com.syvero.hotel.dal;

class GetIntegrationRequest extends request {
    public GetIntegrationParameter parameter;

    class GetIntegrationParameter {
        public int pageIndex = 0;
        public int pageSize = 10;

        public GetIntegrationParameter() {
        }
    }

    public GetIntegrationRequest() {
        this.type = EnumRequestType.GetIntegration;
        this.parameter = new GetIntegrationParameter();
    }
}
