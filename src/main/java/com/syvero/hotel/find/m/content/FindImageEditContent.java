/*
 * Each getter returns its field exactly as stored and each setter replaces it, with no copy, check
 * or default, so the edit and publish pages share the same list objects. Unset fields stay null
 * (cityId stays 0).
 */
package com.syvero.hotel.find.m.content;

import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.m.model.HouseOrderModel;
import com.syvero.project.upload.LocalVideoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the image (or video) edit page hands to the publish page: the picked images or video and
 * what was tagged on them (tags, an ordered house or a place, its city, houses shown).
 */
public class FindImageEditContent implements Serializable {
    /**
     * A raw List, so the element type is not checked; whoever reads it must cast each entry to the
     * type the edit page stored.
     */
    private List images;
    private LocalVideoModel videoData;
    private ArrayList<ArticleTag> tags;
    private HouseOrderModel houseOrder;
    private HouseLocationModel location;
    /**
     * Stays 0 until setCityId is called, so readers cannot tell an unset city from city id 0.
     */
    private int cityId;
    private ArrayList<HouseListModel.HouseItemModel> selectedHouseLists;

    public List getImages() {
        return images;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here too.
     */
    public void setImages(List images) {
        this.images = images;
    }

    public LocalVideoModel getVideoData() {
        return videoData;
    }

    public void setVideoData(LocalVideoModel videoData) {
        this.videoData = videoData;
    }

    public ArrayList<ArticleTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<ArticleTag> tags) {
        this.tags = tags;
    }

    public HouseOrderModel getHouseOrder() {
        return houseOrder;
    }

    public void setHouseOrder(HouseOrderModel houseOrder) {
        this.houseOrder = houseOrder;
    }

    public HouseLocationModel getLocation() {
        return location;
    }

    public void setLocation(HouseLocationModel location) {
        this.location = location;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public ArrayList<HouseListModel.HouseItemModel> getSelectedHouseLists() {
        return selectedHouseLists;
    }

    /**
     * Same sharing as setImages: the passed list is stored as is, not copied.
     */
    public void setSelectedHouseLists(ArrayList<HouseListModel.HouseItemModel> selectedHouseLists) {
        this.selectedHouseLists = selectedHouseLists;
    }
}
