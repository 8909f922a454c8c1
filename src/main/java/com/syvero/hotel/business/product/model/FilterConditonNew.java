/*
 * Serializable wrapper whose one content field groups filter option lists, tag groups and area
 * lists. The content type is a non-static inner class, so each content instance is tied to an
 * enclosing FilterConditonNew instance and can only be created through one.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.FilterModel;

import java.io.Serializable;
import java.util.List;

public class FilterConditonNew implements Serializable {

    public FilterConditonNewContent content;

    public class FilterConditonNewContent implements Serializable {
        public List<FilterModel> p;
        public List<FilterModel> h;
        public FilterTagsModel pc;
        public FilterTagsModel services;
        public FilterTagsModel misc;
        public List<FilterModel> f;
        public List<FilterTagsModel> tags;
        public List<FilterAreaModel> l;
    }

}
