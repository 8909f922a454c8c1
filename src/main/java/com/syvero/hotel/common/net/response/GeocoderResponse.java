package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GeocoderModel;

/**
 * The geocoder answer: the city and address of the position asked for.
 */
public class GeocoderResponse extends AbsSyveRoResponse<GeocoderModel> {
    public static final long serialVersionUID = 1L;
    public GeocoderModel content;

    @Override
    public GeocoderModel getContent() {
        return content;
    }
}
