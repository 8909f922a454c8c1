/*
 * Maps a booked house onto the picker row contract of BaseHouseLocationModel. The show getters
 * return the house name as the title, the city name as the description, houseType as the type and
 * picture as the image. This lets one list draw orders and places alike.
 */
package com.syvero.hotel.find.m.model;

/**
 * A house the user booked, offered as an article's house: the house, its city and its picture.
 */
public class HouseOrderModel extends BaseHouseLocationModel {
    private int houseId;
    private String houseName;
    private int cityId;
    private String cityName;
    private String picture;
    /**
     * Has no plain getter and is read only through getShowType.
     */
    private String houseType;

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPicture() {
        return picture;
    }

    @Override
    public String getShowTitle() {
        return houseName;
    }

    @Override
    public String getShowDesc() {
        return cityName;
    }

    @Override
    public String getShowType() {
        return houseType;
    }

    @Override
    public String getShowPictureUrl() {
        return picture;
    }
}
