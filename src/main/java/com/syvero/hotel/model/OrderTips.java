/*
 * Serializable bundle of stay information for one order: its number and dates, hotel name and
 * picture, phone, prompt and remarks, Wi-Fi values, weather list, surroundings, navigation and a
 * car flag with its link. Each getter returns its field unchanged. The fields surroundingType,
 * hotelID, hasCtripCar and ctripCarUrl have no getter and are read directly.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class OrderTips implements Serializable {
    /**
     * Array of surrounding kinds as ints. No getter exposes it, so callers read the field.
     */
    public int[] surroundingType;
    public long hotelID;

    public String orderNumber;
    public List<WeatherInfo> weatherList;
    public String defaultPictureURL;
    public String hotelName;
    public String checkInDate;
    public String checkOutDate;
    public Surrounding surrounding;
    public String hotelPrompt;
    public String hotelRemarks;
    /**
     * The Wi-Fi value and its password are plain strings, and Java serialization writes them with
     * the rest of the object because neither is transient.
     */
    public String wifi;
    public String wifiPWD;
    public String hotelPhone;
    /**
     * The flag and the link below it go together. Neither has a getter.
     */
    public boolean hasCtripCar;
    public String ctripCarUrl;
    public UnitNavigation unitNavigation;
    public String unitName;
    public String cityName;

    public String getOrderNumber() {
        return orderNumber;
    }

    public List<WeatherInfo> getWeatherList() {
        return weatherList;
    }

    public String getDefaultPictureURL() {
        return defaultPictureURL;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public Surrounding getSurrounding() {
        return surrounding;
    }

    public String getHotelPrompt() {
        return hotelPrompt;
    }

    public String getHotelRemarks() {
        return hotelRemarks;
    }

    public String getWifi() {
        return wifi;
    }

    public String getWifiPWD() {
        return wifiPWD;
    }

    public String getHotelPhone() {
        return hotelPhone;
    }

    public UnitNavigation getUnitNavigation() {
        return unitNavigation;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getCityName() {
        return cityName;
    }

}
