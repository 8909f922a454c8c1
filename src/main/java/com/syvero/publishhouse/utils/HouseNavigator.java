/*
 * Most methods append a container path and its values to a tjflutter URL and open it through
 * BrowserOpener. openBackTo instead builds a jump URL with backto and open values and sends it
 * through UrlRouter. openHouseNavAndFinish and handleNavResult close the calling Activity and
 * combine these steps, choosing between jumping back to the house navigation page and opening it
 * afresh. The entry points in FlutterRouteLauncher pass bundle values straight into the ByUid and
 * ByUnit methods. No state is kept between calls.
 */
package com.syvero.publishhouse.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.en.EnumPostHouseRequestTag;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.router.UrlRouter;

/**
 * Builds the Flutter page URLs for the house publishing flow and opens them. Parameters other
 * than the audit failure reason are concatenated without encoding, and null values become the text "null".
 */
public class HouseNavigator {

    /**
     * If set, every method forwards its arguments, with ints boxed, to _access$dispatch and
     * returns early; each dispatch key in this class differs from every other.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1013966138866758660L;


    public static void openHouseNav(Context context, String houseGuid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", context, houseGuid);
            return;
        }

        // With houseGuid h1 the query is container=flutter/house_nav&houseGuid=h1; handleNavResult
        // builds the same URL when direct is 1.
        StringBuilder builder = new StringBuilder("https://app.rentals.example").append("/go/tjflutter?")
                .append("container=flutter/house_nav")
                .append("&houseGuid=").append(houseGuid);

        BrowserOpener.from(context).open(builder.toString());
    }

    @Deprecated()
    public static void openHouseNavByUnit(Context context, String unitId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)V", context, unitId);
            return;
        }

        // Identifies the page by houseUnitId rather than by houseGuid as openHouseNav does.
        StringBuilder builder = new StringBuilder("https://app.rentals.example").append("/go/tjflutter?")
                .append("container=flutter/house_nav")
                .append("&houseUnitId=").append(unitId);

        BrowserOpener.from(context).open(builder.toString());
    }

    /**
     * Goes through UrlRouter instead of BrowserOpener; backTo names the page to return to and
     * open names the page to show next, which may be empty.
     */
    public static void openBackTo(Context context, String backTo, String open) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", context, backTo,
                    open);
            return;
        }

        // Neither value is encoded; with backTo flutter/house_nav and an empty open, the path ends
        // in /go/jump?backto=flutter/house_nav&open=.
        String uri = "https://app.rentals.example" + "/go/jump?backto=" + backTo + "&open=" + open;
        UrlRouter.open(context, uri);
    }

    /**
     * Always goes back to house_nav through openBackTo; handleNavResult calls this for the
     * FORMHOUSENAV request tag.
     */
    public static void openHouseNavAndFinish(Context context, Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/app/Activity;)V", context, activity);
            return;
        }

        // The Activity is finished before the jump is routed; a null Activity just skips that
        // step.
        if (activity != null) {
            activity.finish();
        }
        String backTo = "flutter/house_nav";
        String open = "";
        openBackTo(context, backTo, open);
    }

    /**
     * The reason text is URL-encoded before it goes into the auditFailedStr value.
     */
    public static void openFailedReason(Context context, String reason) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Landroid/content/Context;Ljava/lang/String;)V", context, reason);
            return;
        }

        StringBuilder builder = new StringBuilder("https://app.rentals.example").append("/go/tjflutter?")
                .append("container=flutter/house_faildedReason")
                .append("&auditFailedStr=").append(Uri.encode(reason));

        BrowserOpener.from(context).open(builder.toString());
    }

    public static void handleNavResult(Context context, Activity activity, int requestTag, String houseGuid, int direct) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/app/Activity;ILjava/lang/String;I)V", context,
                    activity, new Integer(requestTag), houseGuid, new Integer(direct));
            return;
        }


        // Example: a requestTag equal to FORMHOUSENAV finishes the Activity and jumps back to
        // house_nav, ignoring direct and houseGuid. Any other tag with direct 1 opens house_nav
        // for houseGuid and then finishes, and with any other direct value it only finishes.
        if (EnumPostHouseRequestTag.FORMHOUSENAV.getValue() == requestTag) {
            openHouseNavAndFinish(context, activity);
        } else {
            // Only the value 1 opens the page; the Activity is finished afterwards in both cases.
            if (direct == 1) {
                StringBuilder builder = new StringBuilder("https://app.rentals.example").append("/go/tjflutter?")
                        .append("container=flutter/house_nav")
                        .append("&houseGuid=").append(houseGuid);

                BrowserOpener.from(context).open(builder.toString());
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }


    public static void openHouseClone(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", context);
            return;
        }

        // No parameters are added; the clone page opens with only its container path.
        StringBuilder builder = new StringBuilder("https://app.rentals.example").append("/go/tjflutter?")
                .append("container=flutter/house_clone");

        BrowserOpener.from(context).open(builder.toString());
    }

    public static void openHousePriceByUid(Context context, String uId, int requestTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V", context, uId, new Integer(requestTag));
            return;
        }

        // The uId argument is sent under the houseGuid name, alongside requestTag.
        StringBuilder builder = new StringBuilder("https://app.rentals.example").append("/go/tjflutter?")
                .append("container=flutter/house_price")
                .append("&houseGuid=").append(uId)
                .append("&requestTag=").append(requestTag);

        BrowserOpener.from(context).open(builder.toString());
    }

    /**
     * FlutterRouteLauncher.openCheckInRule calls this with the bundle's houseGuid and its
     * requestTag, or 0 when absent.
     */
    public static void openCheckInRuleByUid(Context context, String houseGuid, int requestTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Ljava/lang/String;I)V", context, houseGuid,
                    new Integer(requestTag));
            return;
        }

        StringBuilder builder = new StringBuilder("https://app.rentals.example").append("/go/tjflutter?")
                .append("container=flutter/house_check_in_rule")
                .append("&houseGuid=").append(houseGuid)
                .append("&requestTag=").append(requestTag);

        BrowserOpener.from(context).open(builder.toString());
    }

    public static void openUnsubscribeRuleByUid(Context context, String houseGuid, int selectCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Landroid/content/Context;Ljava/lang/String;I)V", context, houseGuid,
                    new Integer(selectCode));
            return;
        }

        // The selectCode argument goes out as selectedCode.
        StringBuilder builder = new StringBuilder("https://app.rentals.example").append("/go/tjflutter?")
                .append("container=flutter/house_unsubscribe_rule")
                .append("&houseGuid=").append(houseGuid)
                .append("&selectedCode=").append(selectCode);

        BrowserOpener.from(context).open(builder.toString());
    }

    public static void openCheckinGuideByUnit(Context context, String houseGuid, String houseUnitId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", context,
                    houseGuid, houseUnitId);
            return;
        }

        // Unlike the deprecated openHouseNavByUnit, this sends both the house identifier and the
        // unit identifier.
        StringBuilder builder = new StringBuilder("https://app.rentals.example").append("/go/tjflutter?")
                .append("container=flutter/house_checkin_guide")
                .append("&houseGuid=").append(houseGuid)
                .append("&houseUnitId=").append(houseUnitId);

        BrowserOpener.from(context).open(builder.toString());
    }
}
