/*
 * Describes a service attached to a tying goods item. The service type code and traffic number sit
 * behind accessors that defer to the static $flashChange hook when it is set. Public fields hold
 * the car type, people count, house and end terminal addresses with their coordinates, and a price
 * mark.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class ServiceParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 1175438153538052257L;

    private int serviceType;
    private String trafficNumber;
    /**
     * These public fields have no accessors and are never routed through $flashChange.
     */
    public int carType;
    public int peopleCount;
    public String houseAddress;
    /**
     * Coordinates are held as Strings, so no numeric range or format is checked here.
     */
    public String houseLat;
    public String houseLon;
    public String endTerminal;
    public String endTerminalLat;
    public String endTerminalLng;
    public String priceMark;

    public int getServiceType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getServiceType.()I", this)).intValue();
        }

        return serviceType;
    }

    public void setServiceType(int serviceType) {
        FlashChange change = $flashChange;
        if (change != null) {
            // When the hook is set, the int is boxed and passed on, and the field keeps its old
            // value.
            change._access$dispatch("setServiceType.(I)V", this, new Integer(serviceType));
            return;
        }

        this.serviceType = serviceType;
    }

    public String getTrafficNumber() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Returns whatever String the hook gives, including null, without reading the field.
            return (String) change._access$dispatch("getTrafficNumber.()Ljava/lang/String;", this);
        }

        return trafficNumber;
    }

    public void setTrafficNumber(String trafficNumber) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTrafficNumber.(Ljava/lang/String;)V", this, trafficNumber);
            return;
        }

        this.trafficNumber = trafficNumber;
    }
}
