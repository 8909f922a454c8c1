/*
 * Turns a Bundle of page arguments into navigation for a set of house pages. Each entry point
 * reads its own keys, then either builds a tjflutter URL and opens it through BrowserOpener, or
 * hands the values to the matching HouseNavigator method. A null bundle leaves the defaults of an
 * empty string and 0. A bundle that lacks a string key yields null, which StringBuilder appends as
 * the text "null". No state is kept between calls.
 */
package com.syvero.publishhouse.utils;

import android.content.Context;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;

public class FlutterRouteLauncher {

    /**
     * When set, every method forwards its context and bundle to _access$dispatch and returns
     * without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2551758149882461772L;


    public static void openQualificationVerify(Context context, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", context, bundle);
            return;
        }
        String houseGuid = "";
        int requestTag = 0;

        if (bundle != null) {
            houseGuid = bundle.getString("houseGuid");
            // getInt falls back to 0 when the key is absent, which matches the default used for a
            // null bundle.
            requestTag = bundle.getInt("requestTag", 0);
        }

        // With houseGuid "h1" and requestTag 3, the query becomes
        // container=flutter/qualification_verify&houseGuid=h1&requestTag=3; values are appended
        // unencoded.
        StringBuilder uri = new StringBuilder("https://app.rentals.example");
        uri.append("/go/tjflutter?");

        uri.append("container=flutter/qualification_verify");
        uri.append("&houseGuid=").append(houseGuid);
        uri.append("&requestTag=").append(requestTag);

        // The URL is handed over exactly as built, with no check of its values, using the caller's
        // context.
        BrowserOpener.from(context).open(uri.toString());
    }

    public static void openHouseUploadAvatar(Context context, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Landroid/os/Bundle;)V", context, bundle);
            return;
        }
        String houseGuid = "";
        int requestTag = 0;

        if (bundle != null) {
            houseGuid = bundle.getString("houseGuid");
            requestTag = bundle.getInt("requestTag", 0);
        }

        StringBuilder uri = new StringBuilder("https://app.rentals.example");
        uri.append("/go/tjflutter?");

        // Same query shape as openQualificationVerify; only the container path differs.
        uri.append("container=flutter/house_upload_avatar");
        uri.append("&houseGuid=").append(houseGuid);
        uri.append("&requestTag=").append(requestTag);

        BrowserOpener.from(context).open(uri.toString());
    }

    public static void openCheckInRule(Context context, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Landroid/content/Context;Landroid/os/Bundle;)V", context, bundle);
            return;
        }
        String houseGuid = "";
        int requestTag = 0;
        if (bundle != null) {
            houseGuid = bundle.getString("houseGuid");
            requestTag = bundle.getInt("requestTag", 0);
        }
        // The requestTag is passed through so that HouseNavigator can append it to the check-in
        // rule URL.
        HouseNavigator.openCheckInRuleByUid(context, houseGuid, requestTag);
    }

    public static void openHousePrice(Context context, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Landroid/content/Context;Landroid/os/Bundle;)V", context, bundle);
            return;
        }
        String unitGuid = "";
        int requestTag = 0;

        if (bundle != null) {
            // This value is read from the unitGuid key, but HouseNavigator sends it as the
            // houseGuid query parameter.
            unitGuid = bundle.getString("unitGuid");
            requestTag = bundle.getInt("requestTag", 0);
        }

        HouseNavigator.openHousePriceByUid(context, unitGuid, requestTag);
    }

    public static void openShareHouse(Context context, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.(Landroid/content/Context;Landroid/os/Bundle;)V", context, bundle);
            return;
        }
        String houseGuid = "";
        if (bundle != null) {
            // Unlike the other entry points, this reads the underscored key house_guid, and no
            // requestTag is sent.
            houseGuid= bundle.getString("house_guid");
        }
        StringBuilder uri = new StringBuilder("https://app.rentals.example");
        uri.append("/go/tjflutter?");

        uri.append("container=flutter/share_house_page");
        uri.append("&houseGuid=").append(houseGuid);

        BrowserOpener.from(context).open(uri.toString());
    }

    public static void openMerchantHome(Context context, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.(Landroid/content/Context;Landroid/os/Bundle;)V", context, bundle);
            return;
        }
        // The bundle is not read here; the merchant home page always gets index=1.
        StringBuilder uri = new StringBuilder("https://app.rentals.example");
        uri.append("/go/merchant_home?");

        uri.append("index=").append("1");

        BrowserOpener.from(context).open(uri.toString());
    }

    public static void openUnsubscribeRule(Context context, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.(Landroid/content/Context;Landroid/os/Bundle;)V", context, bundle);
            return;
        }
        String houseGuid = "";
        int selectCode = 0;

        if (bundle != null) {
            houseGuid = bundle.getString("houseGuid");
            // The enumRetreatBookingRule value becomes the selectedCode query parameter in
            // HouseNavigator, or 0 when the key is absent.
            selectCode = bundle.getInt("enumRetreatBookingRule", 0);
        }

        HouseNavigator.openUnsubscribeRuleByUid(context, houseGuid, selectCode);
    }

    public static void openCheckinGuide(Context context, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.(Landroid/content/Context;Landroid/os/Bundle;)V", context, bundle);
            return;
        }
        String houseGuid = "";
        String unitId = "";

        if (bundle != null) {
            houseGuid = bundle.getString("houseGuid");
            // Both values are strings, so either one becomes null when its key is missing.
            unitId = bundle.getString("houseUnitId");
        }

        HouseNavigator.openCheckinGuideByUnit(context, houseGuid, unitId);
    }
}
