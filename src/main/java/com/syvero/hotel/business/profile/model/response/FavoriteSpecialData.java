package com.syvero.hotel.business.profile.model.response;

import java.io.Serializable;

public class FavoriteSpecialData implements Serializable {

}
