/*
 * Plain holder for one packaged service: type, ID, count and amount, a service time and price
 * mark, a traffic number and car type, and start and end coordinates and addresses kept as
 * strings.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PackagingServiceCreateOrderInfoVo {
    public transient static volatile FlashChange $flashChange;
    
    public static final long serialVersionUID = 7782353391164818014L;

    public int serviceType;
    public int id;
    public int count;
    public float amount;
    public String serviceTime;
    public String priceMark;
    public String trafficNumber;
    public int carType;
    public String houseLat;
    public String houseLon;
    public String houseAddress;
    public String endTerminalLat;
    public String endTerminalLng;
    public String endTerminal;
}
