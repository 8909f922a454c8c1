package com.syvero.hotel.business.profile.model.response;

import java.io.Serializable;

public class CollectFavoriteResponse implements Serializable {


    public static class CollectFavoriteContent implements Serializable {
    }
}
