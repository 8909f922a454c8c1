/*
 * Builds the paged "getimbookattentionhouses" request, version "v1". The constructor wraps a house
 * id, a page index and a page size in Params and passes them to MPMSParams.
 */
package com.syvero.messagemodule.im.net.req;

public class ReserveBookHousesParams extends MPMSParams {

    public static final long serialVersionUID = -6891875051883820602L;

    public ReserveBookHousesParams(long houseId, int pageIndex, int pageSize) {
        super("getimbookattentionhouses", "v1", new Params(houseId, pageIndex, pageSize));
    }

    public static class Params {

        public static final long serialVersionUID = 7153360605714100692L;
        public long houseId;
        /**
         * Stored as given; nothing here checks for negative or zero values.
         */
        public int pageIndex;
        public int pageSize;

        public Params(long houseId, int pageIndex, int pageSize) {
            this.houseId = houseId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }
}
