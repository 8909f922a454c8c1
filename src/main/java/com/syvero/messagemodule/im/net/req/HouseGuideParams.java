/*
 * Builds a paged house-guide request for one member and hotel, wrapping these in a Params payload
 * passed to MPMSParams.
 */
package com.syvero.messagemodule.im.net.req;

public class HouseGuideParams extends MPMSParams {
    public static final long serialVersionUID = -6597018782680527917L;

    public HouseGuideParams(int page, String memberId, long hotelId) {
        // Passes empty strings as the first two arguments, where GetRecommenedUnitListParams
        // passes a method name and a version.
        super("", "", new Params(page, memberId, hotelId));
    }

    public static class Params {
        public static final long serialVersionUID = -8507257861863449979L;
        public int page;

        public String memberId;

        public long hotelId;

        public Params(int page, String memberId, long hotelId) {
            this.page = page;
            this.hotelId = hotelId;
            this.memberId = memberId;
        }
    }
}
