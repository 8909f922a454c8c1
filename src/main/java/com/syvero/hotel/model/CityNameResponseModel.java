/*
 * Models a location lookup result: an int status and a Result. The Result holds a Location (lng
 * and lat as floats), a formatted address string, a business string, an AddressComponent and an
 * int city code. The AddressComponent holds city, district, province, street and street number
 * strings. Data is reached outer to inner: getResult yields the Result, whose getLocation and
 * getAddressComponent yield the nested objects. Every accessor in the four classes checks its own
 * class's static $flashChange and, when set, passes a name-and-descriptor string plus this to
 * _access$dispatch instead of touching the field. The nested types are inner classes, so each
 * needs an enclosing CityNameResponseModel to be created.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CityNameResponseModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 6711821824068793891L;

    /**
     * status and result are public, so direct writes skip the setters and, with them, the
     * $flashChange routing.
     */
    public int status;
    /**
     * Null until assigned, so callers chaining getResult().getLocation() must check each step.
     */
    public Result result;

    public int getStatus() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // A null dispatch result would throw NullPointerException on the intValue unboxing.
            return ((Number) flashChange._access$dispatch("getStatus.()I", this)).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setStatus.(I)V", this, new Integer(status));
        } else {
            this.status = status;
        }
    }

    public Result getResult() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The descriptor names the nested class by its binary name
            // CityNameResponseModel$Result, the JVM form for nested types. The string is fixed
            // text, so renaming or moving Result leaves it unchanged.
            return (Result) flashChange._access$dispatch("getResult.()Lcom/syvero/hotel/model/CityNameResponseModel$Result;", this);
        }
        return result;
    }

    public void setResult(Result result) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setResult.(Lcom/syvero/hotel/model/CityNameResponseModel$Result;)V", this, result);
        } else {
            this.result = result;
        }
    }

    /**
     * Inner class: build it with model.new Location(), since it holds a reference to an enclosing
     * CityNameResponseModel.
     */
    public class Location implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5969515892274187363L;
        /**
         * A float keeps a 24-bit significand. A longitude near 116.4 is therefore stored in steps
         * of 2^-17, about 7.6e-6 degrees, and a latitude near 39.9 in steps of 2^-18, about 3.8e-6
         * degrees.
         */
        private float lng;
        private float lat;

        public float getLng() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                // Unboxed with floatValue, so any Number the dispatch returns is narrowed to
                // float.
                return ((Number) flashChange._access$dispatch("getLng.()F", this)).floatValue();
            }
            return lng;
        }

        public void setLng(float lng) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                // Boxed as Float because the dispatch takes its arguments as objects. The
                // descriptor (F)V marks one float parameter.
                flashChange._access$dispatch("setLng.(F)V", this, new Float(lng));
            } else {
                this.lng = lng;
            }
        }

        public float getLat() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getLat.()F", this)).floatValue();
            }
            return lat;
        }

        public void setLat(float lat) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setLat.(F)V", this, new Float(lat));
            } else {
                this.lat = lat;
            }
        }
    }

    /**
     * Each address part is a separate string; nothing here joins them into the formatted address
     * held by Result.
     */
    public class AddressComponent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1724331021596538709L;

        private String city;
        private String district;
        private String province;
        private String street;
        /**
         * The underscore name carries into getStreet_number, setStreet_number and their descriptor
         * strings.
         */
        private String street_number;

        public String getCity() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getCity.()Ljava/lang/String;", this);
            }
            return city;
        }

        public void setCity(String city) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setCity.(Ljava/lang/String;)V", this, city);
            } else {
                this.city = city;
            }
        }

        public String getDistrict() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getDistrict.()Ljava/lang/String;", this);
            }
            return district;
        }

        public void setDistrict(String district) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setDistrict.(Ljava/lang/String;)V", this, district);
            } else {
                this.district = district;
            }
        }

        public String getProvince() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getProvince.()Ljava/lang/String;", this);
            }
            return province;
        }

        public void setProvince(String province) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setProvince.(Ljava/lang/String;)V", this, province);
            } else {
                this.province = province;
            }
        }

        public String getStreet() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getStreet.()Ljava/lang/String;", this);
            }
            return street;
        }

        public void setStreet(String street) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setStreet.(Ljava/lang/String;)V", this, street);
            } else {
                this.street = street;
            }
        }

        public String getStreet_number() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getStreet_number.()Ljava/lang/String;", this);
            }
            return street_number;
        }

        public void setStreet_number(String street_number) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setStreet_number.(Ljava/lang/String;)V", this, street_number);
            } else {
                this.street_number = street_number;
            }
        }
    }

    /**
     * Holds Location and AddressComponent by reference; both are null until their setters run.
     */
    public class Result implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -9196044344279935818L;

        private Location location;
        private String formatted_address;
        private String business;
        private AddressComponent addressComponent;
        /**
         * Held as an int, so any leading zeros in a code are not kept.
         */
        private int cityCode;

        public Location getLocation() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                // The cast expects a Location or null from the dispatch; any other type throws
                // ClassCastException here.
                return (Location) flashChange._access$dispatch("getLocation.()Lcom/syvero/hotel/model/CityNameResponseModel$Location;", this);
            }
            return location;
        }

        public void setLocation(Location location) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setLocation.(Lcom/syvero/hotel/model/CityNameResponseModel$Location;)V", this, location);
            } else {
                this.location = location;
            }
        }

        public String getFormatted_address() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getFormatted_address.()Ljava/lang/String;", this);
            }
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setFormatted_address.(Ljava/lang/String;)V", this, formatted_address);
            } else {
                this.formatted_address = formatted_address;
            }
        }

        public String getBusiness() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getBusiness.()Ljava/lang/String;", this);
            }
            return business;
        }

        public void setBusiness(String business) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setBusiness.(Ljava/lang/String;)V", this, business);
            } else {
                this.business = business;
            }
        }

        public AddressComponent getAddressComponent() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (AddressComponent) flashChange._access$dispatch("getAddressComponent.()Lcom/syvero/hotel/model/CityNameResponseModel$AddressComponent;", this);
            }
            return addressComponent;
        }

        public void setAddressComponent(AddressComponent addressComponent) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setAddressComponent.(Lcom/syvero/hotel/model/CityNameResponseModel$AddressComponent;)V", this, addressComponent);
            } else {
                this.addressComponent = addressComponent;
            }
        }

        public int getCityCode() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getCityCode.()I", this)).intValue();
            }
            return cityCode;
        }

        public void setCityCode(int cityCode) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setCityCode.(I)V", this, new Integer(cityCode));
            } else {
                this.cityCode = cityCode;
            }
        }
    }
}
