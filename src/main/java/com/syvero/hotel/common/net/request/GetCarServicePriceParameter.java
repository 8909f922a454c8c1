/*
 * Request parameters for pricing a car service that is tied to a booked product. A caller creates
 * the request and then calls parameter.setData with flight and house details plus two dates.
 * setData turns the dates into strings and copies the location, guest and product fields into the
 * nested Parameter. getEnumType then labels the request getcarserviceprice unless the $flashChange
 * hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.Date;

public class GetCarServicePriceParameter extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6643993326993109574L;
    /**
     * Created together with the request; all its fields keep Java defaults (null, 0, 0.0) until
     * setData runs.
     */
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.getcarserviceprice;
    }

    /**
     * A non-static inner class tied to its enclosing request. Its fields are filled as a whole by
     * setData, not one at a time.
     */
    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1478320537259464253L;
        public String checkInDate;
        public String checkOutDate;
        public String endTerminal;
        public double endTerminalLat;
        public double endTerminalLng;
        public String flightNumber;
        public int guestCnt;
        public String houseAddress;
        public double houseLat;
        public double houseLon;
        public int serviceType;
        public long tyingGoodsId;
        public String useTime;

        /**
         * data must be non-null since its fields are read directly. date becomes checkInDate and
         * date2 becomes checkOutDate, in that order.
         */
        public void setData(FlightForCarServiceData data, Date date, Date date2) {
            FlashChange flashChange = this.$flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setData.(Lcom/syvero/hotel/business/order/model/FlightForCarServiceData;Ljava/util/Date;Ljava/util/Date;)V", this, data, date, date2);
                // When the hook handles the call, none of the fields below are assigned.
                return;
            }
            // Both dates are formatted with the shared SyveRoApplication.dateFormat formatter, so the string
            // layout follows that formatter.
            this.checkInDate = SyveRoApplication.dateFormat.format(date);
            this.checkOutDate = SyveRoApplication.dateFormat.format(date2);
            // The end terminal and its coordinates come straight from data.
            this.endTerminal = data.endTerminal;
            this.endTerminalLat = data.endTerminalLat;
            this.endTerminalLng = data.endTerminalLng;
            // The field names differ here: flightNo fills flightNumber, endTime fills useTime
            // (below), and productId fills tyingGoodsId.
            this.flightNumber = data.flightNo;
            this.guestCnt = data.guestCnt;
            this.houseAddress = data.houseAddress;
            this.houseLat = data.houseLat;
            this.houseLon = data.houseLon;
            // Set to 9 on every call, whatever data holds.
            this.serviceType = 9;
            this.useTime = data.endTime;
            this.tyingGoodsId = data.productId;
        }
    }
}
