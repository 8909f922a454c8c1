package com.syvero.hotel.model;

import java.io.Serializable;

public class RichScanHistoryModel implements Serializable {

}
