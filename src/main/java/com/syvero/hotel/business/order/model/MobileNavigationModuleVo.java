package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.MobileNavigationModel;

import java.io.Serializable;
import java.util.ArrayList;

/** The detail of a home module made of navigation entries (banners, service icons). */
public class MobileNavigationModuleVo implements Serializable {
    public ArrayList<MobileNavigationModel> navigations;
}
