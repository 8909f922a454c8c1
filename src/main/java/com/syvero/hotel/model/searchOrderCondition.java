package com.syvero.hotel.model;

import java.io.Serializable;

public class searchOrderCondition implements Serializable {

}
