/*
 * Copies values that CRN pages send under the plugin name "ShowNative" into native singletons and
 * stored settings, so native screens pick up what the CRN page changed. Each method reads its keys
 * from the ReadableMap and writes them to AppConfigManager, ChatSession, CityDatabaseService,
 * FavoriteConfig, PrefUtils or AppInsntance. No method here ever invokes the callback. Each method
 * wraps its work in a try block that swallows exceptions, so a missing key or a wrong type ends
 * the sync at that step and leaves earlier writes in place. The plugin keeps no state of its own.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import app.util.ListUtils;
import app.util.PrefUtils;
import app.util.StringUtils2;

import app.calendar.AppConfigManager;
import app.nav.ChatSession;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.hotel.business.product.home.model.PortalOtherConfigVo;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.main.AppStartManager;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.project.modle.AppInsntance;

import database.CityDatabaseService;
import com.syvero.base.stats.StatsReporter;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 对CRN提供的接口，将CRN中的修改同步到native
 */
public class CRNToNative implements CRNPlugin {
    public static final long serialVersionUID = -1854007287043139369L;

    @Override
    public String getPluginName() {
        // CRN calls reach this plugin by this name, together with the method names given in the
        // @CRNPluginMethod annotations.
        return "ShowNative";
    }

    @CRNPluginMethod("showCity")
    public void showCity(Activity context, String callbackId, ReadableMap params, final Callback callback) {
        try {
            // All three values are read before any write, so a missing key fails before the city
            // is touched. The setters then run in the order id, foreign flag, name.
            int cityId = params.getInt("cityId");
            String cityName = params.getString("cityName");
            boolean isForeign = params.getBoolean("isForeign");
            AppConfigManager.getInstance().getCity().setId(cityId);
            AppConfigManager.getInstance().setForeign(isForeign);
            AppConfigManager.getInstance().getCity().setName(cityName);

        } catch (Exception e) {
            // Any error ends the method with nothing reported back, because no callback is made on
            // success or failure.
            e.getMessage();
        }
    }

    @CRNPluginMethod("showDate")
    public void showDate(Activity context, String callbackId, ReadableMap params, final Callback callback) {
        try {
            // JS numbers arrive as doubles, so they are read with getDouble and cast to long for
            // java.util.Date, which takes milliseconds. Any fractional part is dropped.
            long checkInTs = (long) params.getDouble("checkin");
            long checkOutTs = (long) params.getDouble("checkout");

            AppConfigManager.getInstance().setCheckInDate(new Date(checkInTs));
            AppConfigManager.getInstance().setCheckOutDate(new Date(checkOutTs));
            // The same range is mirrored into ChatSession, so both singletons hold the pair the
            // CRN page chose.
            ChatSession.getInstance().setTimeRange(new Date(checkInTs), new Date(checkOutTs));
            // save() is called only after both dates and the chat range are set, so it sees the
            // complete pair.
            AppConfigManager.getInstance().save();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    @CRNPluginMethod("showFootMark")
    public void showFootMark(Activity context, String callbackId, ReadableMap params, final Callback callback) {
        try {

            // The id is read as an int and widened to long for the database calls.
            long houseId = params.getInt("houseId");
            CityDatabaseService databaseService = CityDatabaseService.getInstance(context);
            // The entry for this house is removed first and then added back with the current time,
            // so a repeat visit gets a fresh timestamp.
            databaseService.removeFootMark(houseId);

            FavoriteConfig.setFootMarkEnabled(true);
            databaseService.addFootMark(houseId, System.currentTimeMillis());

        } catch (Exception e) {
            e.getMessage();
        }
    }


    @CRNPluginMethod("saveCollectionToNative")
    public void saveCollectionToNative(Activity context, String callbackId, ReadableMap params, final Callback callback) {
        try {
            // Each list is handled only when its key is present. A present but empty list is still
            // saved, as an empty list.
            if (params.hasKey("houseIdList")) {
                List<Object> houseIdList = params.getArray("houseIdList").toArrayList();
                List<Long> tempHouseIdList = new ArrayList<>();
                if (ListUtils.isNotEmpty(houseIdList)) {
                    int count = houseIdList.size();
                    for (int i = 0; i < count; i++) {
                        // toArrayList yields numbers as Double, so each element is cast to Double
                        // and truncated to long (12345.0 becomes 12345). A non-number element
                        // throws ClassCastException, and every list after it is skipped.
                        tempHouseIdList.add(((Double) houseIdList.get(i)).longValue());
                    }
                }
                FavoriteConfig.saveHouseIdList(tempHouseIdList);
            }


            if (params.hasKey("hotelIdList")) {
                List<Object> hotelIdList = params.getArray("hotelIdList").toArrayList();
                List<Long> tempHotelIdList = new ArrayList<>();
                if (ListUtils.isNotEmpty(hotelIdList)) {
                    int count = hotelIdList.size();
                    for (int i = 0; i < count; i++) {
                        tempHotelIdList.add(((Double) hotelIdList.get(i)).longValue());
                    }
                }
                FavoriteConfig.saveHotelIdList(tempHotelIdList);
            }

            if (params.hasKey("cmsSyveroList")) {
                // cmsSyveroList is stored as raw objects without conversion. An empty list falls
                // to the else branch and is saved as a new empty list.
                ArrayList<Object> cmsSyveroList = params.getArray("cmsSyveroList").toArrayList();
                if (ListUtils.isNotEmpty(cmsSyveroList)) {
                    FavoriteConfig.saveCmsSyveroList(cmsSyveroList);
                } else {
                    FavoriteConfig.saveCmsSyveroList(new ArrayList<Object>());
                }
            }

            if (params.hasKey("articleIdList")) {
                List<Object> articleIdList = params.getArray("articleIdList").toArrayList();
                List<Long> tempArticleIdList = new ArrayList<>();
                if (ListUtils.isNotEmpty(articleIdList)) {
                    int count = articleIdList.size();
                    for (int i = 0; i < count; i++) {
                        tempArticleIdList.add(((Double) articleIdList.get(i)).longValue());
                    }
                }
                FavoriteConfig.saveArticleIdList(tempArticleIdList);
            }


            if (params.hasKey("specialIdList")) {
                List<Object> specialIdList = params.getArray("specialIdList").toArrayList();
                List<Long> tempSpecialIdList = new ArrayList<>();
                if (ListUtils.isNotEmpty(specialIdList)) {
                    int count = specialIdList.size();
                    for (int i = 0; i < count; i++) {
                        tempSpecialIdList.add(((Double) specialIdList.get(i)).longValue());
                    }
                }
                FavoriteConfig.saveSpecialIdList(tempSpecialIdList);
            }


            // The report runs only if every present list was saved without an exception.
            StatsReporter.report();

        } catch (Exception e) {
            e.getMessage();
        }
    }


    @CRNPluginMethod("showOtherConfig")
    public void showOtherConfig(Activity context, String callbackId, ReadableMap params, final Callback callback) {
        try {
            // The whole params map is converted onto PortalOtherConfigVo. The null check covers a
            // conversion that produced nothing.
            PortalOtherConfigVo item = ReactNativeJson.convertToPOJO(params, PortalOtherConfigVo.class);

            if (item != null) {
                PrefUtils.putObject("home_search_type", "home_synchronous_city_to_find", item);
                // StartPopupJson is written on every successful conversion: it gets the popup JSON
                // when that is non-empty, and an empty string otherwise, so a popup value from an
                // earlier call does not remain.
                if (StringUtils2.isNotEmpty(item.popupUpJson)) {
                    FavoriteConfig.setConfigValue(EnumConfigType.StartPopupJson, item.popupUpJson);
                } else {
                    FavoriteConfig.setConfigValue(EnumConfigType.StartPopupJson, "");
                }

            }
        } catch (Exception e) {
        }
    }


    @CRNPluginMethod("saveCrnVersion")
    public void saveCrnVersion(Activity context, String callbackId, ReadableMap params, final Callback callback) {
        try {
            if (params.hasKey("crnVersion")) {
                int version = params.getInt("crnVersion");
                // A missing key, zero or a negative version leaves everything unchanged. Otherwise
                // the version goes to preferences and AppInsntance, and updateUserAgent is called
                // last.
                if (version > 0) {
                    PrefUtils.putInt("CRN", "crnVersion", version);
                    AppInsntance.getInstance().setCrnVersion(version);
                    AppStartManager.updateUserAgent();
                }
            }
        } catch (Exception e) {
        }
    }
}
