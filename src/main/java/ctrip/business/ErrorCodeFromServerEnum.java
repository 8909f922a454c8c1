/*
 * Maps numeric error codes from the server to named constants. getEnumByValue looks a code up and
 * falls back to BUServerError.
 */
package ctrip.business;

import ctrip.business.enumclass.IEnum;

public enum ErrorCodeFromServerEnum implements IEnum{
	NULL(0),
	FlightDetailRoundTripCanNotOrderError(30201),
	FlightDetailAndDeliveryCheckSoldOutError(30001),
	FlightDetailAndReturnSoldOutError(30208),
	IntFlightDeliveryTimeOutError(30801),
	FlightCreateOrderErrorNeedRefreshList(100001),
	FlightCreateOrderErrorNeedRefreshMiddle(100002),
	FlightCreateOrderBindedHotelErrorNeedRefreshMiddle(100003),
	BUServerError(-1);
	
	
	private int value;

	private ErrorCodeFromServerEnum(int value) {
		this.value = value;
	}
	
	public void setValue(int value){
		this.value = value;
	}
	
	/**
	 * 转成String
	 */
	public String toString() {
		// Gives the code followed by the name, e.g. "30201FlightDetailRoundTripCanNotOrderError".
		return value + this.name();
	}

	@Override
	public int getValue() {
		return value;
	}
	
	/**
	 * A linear search over values(). An unmatched code such as 12345 is written into the shared
	 * BUServerError constant, which is then returned with getValue() 12345 until the next
	 * unmatched code replaces it.
	 */
	public static ErrorCodeFromServerEnum getEnumByValue(int value){
		for (ErrorCodeFromServerEnum errorCodeFromServerEnum : ErrorCodeFromServerEnum.values()) {
			if(errorCodeFromServerEnum.value == value){
				return errorCodeFromServerEnum;
			}
		}
		BUServerError.setValue(value);
		return BUServerError;
	}
}
