/*
 * Keeps photo wall state in a fragment retained with setRetainInstance, so a loaded flag, a key,
 * an index, a map of items and a list of category items outlive the host activity being recreated.
 * Callers write and read these values through the setters and getters. The map and the list are
 * returned as the live collections, so callers change them in place.
 */
package com.syvero.hotel.business.product.fragment;

import android.os.Bundle;

import com.syvero.hotel.business.product.model.PhotoWallListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.syvero.hotel.base.BaseFragment;

public class PhotowallHeadlessFragment extends BaseFragment {

    private boolean loaded;
    private String key;
    private int index;
    private HashMap<String, PhotoWallListItem> photoMap = new HashMap<>();
    private List<PhotoWallListItem.CategoryItem> categoryItems = new ArrayList<>();

    public static PhotowallHeadlessFragment newInstance() {
        return new PhotowallHeadlessFragment();
    }

    public PhotowallHeadlessFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps these fields across rotation; without it a new instance
        // would start empty and unloaded.
        super.onCreate(savedInstanceState);
        // retain this fragment
        setRetainInstance(true);
    }

    public HashMap<String, PhotoWallListItem> getPhotoMap() {
        return photoMap;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Copies into the existing list instead of swapping the reference, so a list got earlier from
     * getCategoryItems sees the new contents; passing null makes addAll throw.
     */
    public void setCategoryItems(List<PhotoWallListItem.CategoryItem> categoryItems) {
        this.categoryItems.clear();
        this.categoryItems.addAll(categoryItems);
    }

    public List<PhotoWallListItem.CategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
