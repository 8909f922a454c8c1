package com.syvero.hotel.business.profile.model.response;

import java.io.Serializable;

public class AddArticleLikeResponse implements Serializable {


    public static class AddArticleLikeModel implements Serializable {
    }
}
