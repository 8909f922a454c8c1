/*
 * Extracts the initialPage query value from a CRN address and builds a crn?module=…&page=… page
 * name from a CRNBaseActivity's URL. It returns null for other activities, and also for addresses
 * that lack that parameter. Both methods consult the static $flashChange hook first.
 */
package com.syvero.hotel.ctrip;

import android.app.Activity;

import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.reactnative.CRNBaseActivity;

public class CRNUrlUtils {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3903163764270393487L;

    /**
     * This is an instance method, so the dispatcher also receives this. When the activity's URL
     * has no initialPage, string concatenation writes the text null as the page.
     */
    public String getPageNameFromActivity(final Activity activity) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch(
                    "getPageNameFromActivity.(Landroid/app/Activity;)Ljava/lang/String;", this, activity);
        }

        if (activity instanceof CRNBaseActivity) {
            CRNBaseActivity crnA = (CRNBaseActivity) activity;
            String page = getInitialPage(crnA.mCRNURL.urlStr);
            return "crn?module=" + crnA.mCRNURL.getProductName() + "&page=" + page;
        }
        return null;
    }

    public static String getInitialPage(String url) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch(
                    "getInitialPage.(Ljava/lang/String;)Ljava/lang/String;", url);
        }

        if (url == null || !url.contains("initialPage="))
            return null;

        try {
            // Splits on the parameter name and keeps the text after its first occurrence, up to
            // the next &. For example, main.js?CRNModuleName=SyveRoApp&initialPage=Me&x=1 yields
            // Me. When initialPage= ends the string, split drops the empty trailing piece, so arr
            // has length 1 and null is returned.
            String[] arr = url.split("initialPage=");

            if (arr.length > 1) {
                String afterInitialPage = arr[1];
                int pos = afterInitialPage.indexOf("&");
                if (pos != -1)
                    return afterInitialPage.substring(0, pos);
                else
                    return afterInitialPage;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
