/*
 * Remembers when the article detail popup was last shown and answers whether that was today. The
 * timestamp lives in preferences under one fixed key, written by saveShowTime and read by
 * isShownToday.
 */
package com.syvero.hotel.find.presenter;

import app.util.DateUtils2;

import com.syvero.project.utils.PreferenceUtils;

import java.util.Date;

public class ArticlePopWindowHelper {
    private static ArticlePopWindowHelper instance;

    private static String showTimeKey = "FIND_ARTICAL_DETAIL_POPWINDOW_SHOW_TIME";    // 显示时间的key

    public static ArticlePopWindowHelper getInstance() {
        if (instance == null)
            instance = new ArticlePopWindowHelper();
        return instance;
    }

    // 当天是否显示过PopWindow
    public boolean isShownToday() {
        // A missing value reads as the default 0, and any non-positive value is treated as never
        // shown.
        long showTime = PreferenceUtils.getLong3("unit_detail_fav_type", showTimeKey, 0);
        if (showTime <= 0)
            return false;
        long nowTime = System.currentTimeMillis();
        if (DateUtils2.isSameDay(new Date(showTime), new Date(nowTime)))
            return true;
        return false;
    }

    /**
     * The value is stored as given; isShownToday compares it with System.currentTimeMillis, so
     * pass milliseconds.
     */
    public void saveShowTime(long time) {
        PreferenceUtils.putLong("unit_detail_fav_type", showTimeKey, time);
    }

}
