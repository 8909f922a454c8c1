/*
 * Request parameters for looking up a service hotline. The payload is a customer phone number and
 * an order number, and getEnumType labels the request getServiceHotlineV2 unless the static
 * $flashChange hook answers instead.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetServiceHotlineV2Request extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3501223415070788470L;
    /**
     * Created together with the request; customerPhoneNumber is null and orderNumber is 0 until
     * they are set.
     */
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.getServiceHotlineV2;
    }

    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -541145654508121382L;
        public String customerPhoneNumber;
        public int orderNumber;

        public Parameter() {
        }
    }
}
