package com.syvero.hotel.model;

import java.io.Serializable;

public class FilterModel implements Serializable {

}
