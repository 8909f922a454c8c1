package com.syvero.hotel.business.profile.model.response;

import java.io.Serializable;

public class AddFavoriteResponse implements Serializable {


    public static class AddFavoriteModel implements Serializable {
    }
}
