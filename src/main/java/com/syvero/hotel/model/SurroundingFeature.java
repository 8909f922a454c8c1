/*
 * Plain holder of a nearby place's name, address, coordinates, phone, images, cost text and
 * key/value description entries. All its fields are public and it has no methods, so $flashChange
 * never affects them.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class SurroundingFeature {

    public static final long serialVersionUID = -9158174308510988731L;
    public transient static volatile FlashChange $flashChange;

    /**
     * 周边名称
     */
    public String name;
    /**
     * 地址
     */
    public String address;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 电话
     */
    public String tel;
    /**
     * 图片url
     */
    public String imageUrl;
    /**
     * 缩略图url
     */
    public List<String> thumbnails;
    /**
     * 是否唯一
     */
    public boolean only;
    /**
     * 平均费用
     */
    public String expenseAvg;
    /**
     * A separate list from thumbnails and imageUrl; like every reference field here, it starts
     * null.
     */
    public List<String> imageList;
    /**
     * 描述信息列表
     */
    public List<KVEntity<String, String>> descList;
}
