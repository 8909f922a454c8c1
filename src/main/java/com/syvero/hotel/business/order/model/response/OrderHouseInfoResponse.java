/*
 * Describes the house on an order: identity, name and summary, address and coordinates, check-in
 * and check-out times, deposit details, guest count and booking flags. Each getter and setter
 * reads the static FlashChange hook once. When the hook is set, the call goes to it under a key of
 * method name and JVM descriptor, and the field is neither read nor written; otherwise the field
 * is used directly. Primitive values cross the hook boxed: setters wrap them in Long, Double,
 * Float, Integer or Boolean, and getters unbox the hook's reply, so that reply must be a matching
 * non-null object.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

public class OrderHouseInfoResponse {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4071578888132091628L;
    private String address;
    /**
     * Check-in and check-out times are kept as text; no parsing or format check happens in this
     * class.
     */
    private String checkInReceptionTime;
    private String checkOutLatestTime;
    private long cityId;
    private int cityTerritoryType;
    private String defaultPictureURL;
    /**
     * The deposit object, depositAmount and exempteDeposit are stored independently; no setter
     * updates one from another, so callers keep them consistent.
     */
    private OrderDepositResponse deposit;
    private float depositAmount;
    /**
     * exempteDeposit and fastBooking default to false; their getters use the is prefix, which the
     * dispatch keys repeat as isExempteDeposit and isFastBooking.
     */
    private boolean exempteDeposit;
    private boolean fastBooking;
    private long houseId;
    private String houseName;
    private String houseSafeDescription;
    private String houseSummary;
    /**
     * Latitude and longitude are separate doubles with no range check; both default to 0.0 until
     * set.
     */
    private double latitude;
    private double longitude;
    private int recommendedGuests;

    public long getCityId() {
        // Read once so that the check and the call use the same hook, even if another thread swaps
        // the volatile field in between.
        FlashChange change = $flashChange;
        if (change != null) {
            // Descriptor J marks a long return. The reply is cast to Number and narrowed with
            // longValue, so an Integer reply also works, while null throws NullPointerException
            // and a non-number throws ClassCastException.
            return ((Number) change._access$dispatch("getCityId.()J", this)).longValue();
        } else {
            return cityId;
        }
    }

    public void setCityId(long cityId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The long is boxed into a Long so it can travel as an object argument; descriptor
            // (J)V reads as one long parameter and a void return.
            change._access$dispatch("setCityId.(J)V", this, new Long(cityId));
        } else {
            this.cityId = cityId;
        }
    }

    public double getLongitude() {
        FlashChange change = $flashChange;
        if (change != null) {
            // D in the key is double; a Float reply is widened through doubleValue, so 1.5f gives
            // 1.5.
            return ((Number) change._access$dispatch("getLongitude.()D", this)).doubleValue();
        } else {
            return longitude;
        }
    }

    public void setLongitude(double longitude) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLongitude.(D)V", this, new Double(longitude));
        } else {
            this.longitude = longitude;
        }
    }

    public double getLatitude() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getLatitude.()D", this)).doubleValue();
        } else {
            return latitude;
        }
    }

    public void setLatitude(double latitude) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLatitude.(D)V", this, new Double(latitude));
        } else {
            this.latitude = latitude;
        }
    }

    public String getDefaultPictureURL() {
        FlashChange change = $flashChange;
        if (change != null) {
            // String results are cast directly, so a hook reply of another type throws
            // ClassCastException here; null passes through.
            return (String) change._access$dispatch("getDefaultPictureURL.()Ljava/lang/String;", this);
        } else {
            return defaultPictureURL;
        }
    }

    public void setDefaultPictureURL(String defaultPictureURL) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDefaultPictureURL.(Ljava/lang/String;)V", this, defaultPictureURL);
        } else {
            // A null URL is stored as given; this class neither checks nor defaults it.
            this.defaultPictureURL = defaultPictureURL;
        }
    }

    public String getAddress() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getAddress.()Ljava/lang/String;", this);
        } else {
            return address;
        }
    }

    public void setAddress(String address) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAddress.(Ljava/lang/String;)V", this, address);
        } else {
            this.address = address;
        }
    }

    public OrderDepositResponse getDeposit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderDepositResponse) change._access$dispatch("getDeposit.()Lcom/syvero/hotel/business/order/model/response/OrderDepositResponse;", this);
        } else {
            // Returns the stored object itself, so callers who change it change this instance's
            // deposit too.
            return deposit;
        }
    }

    public void setDeposit(OrderDepositResponse deposit) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDeposit.(Lcom/syvero/hotel/business/order/model/response/OrderDepositResponse;)V", this, deposit);
        } else {
            // Stores the caller's deposit object itself, so later edits through that reference are
            // seen here.
            this.deposit = deposit;
        }
    }

    public String getCheckInReceptionTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCheckInReceptionTime.()Ljava/lang/String;", this);
        } else {
            return checkInReceptionTime;
        }
    }

    public void setCheckInReceptionTime(String checkInReceptionTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCheckInReceptionTime.(Ljava/lang/String;)V", this, checkInReceptionTime);
        } else {
            this.checkInReceptionTime = checkInReceptionTime;
        }
    }

    public String getCheckOutLatestTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCheckOutLatestTime.()Ljava/lang/String;", this);
        } else {
            return checkOutLatestTime;
        }
    }

    public void setCheckOutLatestTime(String checkOutLatestTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCheckOutLatestTime.(Ljava/lang/String;)V", this, checkOutLatestTime);
        } else {
            this.checkOutLatestTime = checkOutLatestTime;
        }
    }

    public int getCityTerritoryType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCityTerritoryType.()I", this)).intValue();
        } else {
            return cityTerritoryType;
        }
    }

    public void setCityTerritoryType(int cityTerritoryType) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Boxed into an Integer to fit the hook's object arguments; the key (I)V records the
            // int parameter.
            change._access$dispatch("setCityTerritoryType.(I)V", this, new Integer(cityTerritoryType));
        } else {
            this.cityTerritoryType = cityTerritoryType;
        }
    }

    public float getDepositAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            // F is float; floatValue on a Double reply rounds it to the nearest float.
            return ((Number) change._access$dispatch("getDepositAmount.()F", this)).floatValue();
        } else {
            return depositAmount;
        }
    }

    public void setDepositAmount(float depositAmount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDepositAmount.(F)V", this, new Float(depositAmount));
        } else {
            this.depositAmount = depositAmount;
        }
    }

    public boolean isExempteDeposit() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The reply is cast to Boolean, not Number, since Boolean is not a Number subclass;
            // descriptor Z stands for boolean.
            return ((Boolean) change._access$dispatch("isExempteDeposit.()Z", this)).booleanValue();
        } else {
            return exempteDeposit;
        }
    }

    public void setExempteDeposit(boolean exempteDeposit) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setExempteDeposit.(Z)V", this, new Boolean(exempteDeposit));
        } else {
            this.exempteDeposit = exempteDeposit;
        }
    }

    public boolean isFastBooking() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isFastBooking.()Z", this)).booleanValue();
        } else {
            return fastBooking;
        }
    }

    public void setFastBooking(boolean fastBooking) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFastBooking.(Z)V", this, new Boolean(fastBooking));
        } else {
            // Only this field is written on the fallback path; no other state in the class reacts.
            this.fastBooking = fastBooking;
        }
    }

    public long getHouseId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getHouseId.()J", this)).longValue();
        } else {
            // houseId defaults to 0, so the fallback path reports 0 for a house whose id was never
            // set.
            return houseId;
        }
    }

    public void setHouseId(long houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseId.(J)V", this, new Long(houseId));
        } else {
            this.houseId = houseId;
        }
    }

    public String getHouseName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getHouseName.()Ljava/lang/String;", this);
        } else {
            return houseName;
        }
    }

    public void setHouseName(String houseName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseName.(Ljava/lang/String;)V", this, houseName);
        } else {
            this.houseName = houseName;
        }
    }

    public String getHouseSafeDescription() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getHouseSafeDescription.()Ljava/lang/String;", this);
        } else {
            return houseSafeDescription;
        }
    }

    public void setHouseSafeDescription(String houseSafeDescription) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseSafeDescription.(Ljava/lang/String;)V", this, houseSafeDescription);
        } else {
            this.houseSafeDescription = houseSafeDescription;
        }
    }

    public String getHouseSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getHouseSummary.()Ljava/lang/String;", this);
        } else {
            return houseSummary;
        }
    }

    public void setHouseSummary(String houseSummary) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseSummary.(Ljava/lang/String;)V", this, houseSummary);
        } else {
            this.houseSummary = houseSummary;
        }
    }

    public int getRecommendedGuests() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getRecommendedGuests.()I", this)).intValue();
        } else {
            // recommendedGuests is an int with no lower bound here; 0 is returned until a value is
            // set.
            return recommendedGuests;
        }
    }

    public void setRecommendedGuests(int recommendedGuests) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRecommendedGuests.(I)V", this, new Integer(recommendedGuests));
        } else {
            // Writes the field only when the hook is null; with the hook set, the value reaches
            // the hook boxed and the field keeps its previous value.
            this.recommendedGuests = recommendedGuests;
        }
    }
}
