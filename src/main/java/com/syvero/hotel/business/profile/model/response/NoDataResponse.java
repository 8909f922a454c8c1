package com.syvero.hotel.business.profile.model.response;

import java.io.Serializable;

public class NoDataResponse implements Serializable {

}
