/*
 * Static route handlers that turn a router Bundle into a destination. The Bundle holds the matched
 * URL under Routers.KEY_RAW_URL plus its parsed parameters. Most handlers rewrite that URL, or
 * build a new crn, flutter or web URL, and pass it to UrlRouter.open. Others start a system
 * settings or dialer Intent, launch SyveRoCRNIMActivity, or show a dialog that needs a
 * FragmentActivity or Activity context. The class keeps no fields, so calls need no particular
 * order; apart from the Bundle, handlers read app-wide singletons such as AppInsntance,
 * AppConfigManager, ABPrefStore and AppConfig. Missing or malformed input usually ends a route
 * quietly rather than throwing.
 */
package com.syvero.hotel.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.calendar.AppConfigManager;
import app.nav.ChatSession;
import app.prefs.ABPrefStore;
import app.util.DateUtils2;
import app.util.StringUtils2;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.util.JsonUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.widget.MapRouteDialog;
import com.syvero.hotel.ctrip.SyveRoCRNIMActivity;
import com.syvero.hotel.ctrip.plugin.model.TJRNNavigationBean;
import com.syvero.house.publish.post.v.view.HouseNoInfoDialog;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tools.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONObject;

/**
 * Only static members follow, so no instance is needed to route.
 */
public class RouterTransitUtils {
    public RouterTransitUtils() {
    }

    /**
     * openRelease, openFvt and openBeta differ only in the environment label they pass to
     * routeToEnvironment, together with the unchanged context and Bundle.
     */
    public static void openRelease(Context context, Bundle bundle) {
        routeToEnvironment(context, bundle, "RELEASE");
    }

    public static void openFvt(Context context, Bundle bundle) {
        routeToEnvironment(context, bundle, "FVT");
    }

    public static void openBeta(Context context, Bundle bundle) {
        routeToEnvironment(context, bundle, "BETA");
    }


    public static void openSearchList(Context context, Bundle bundle) {
        String rawUrl = bundle.getString(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            String target = rawUrl.replace("//list?", "//crn?page=SearchList&");
            UrlRouter.open(context, target);
        }
    }

    /**
     * The data parameter is URL-encoded JSON for a HousePriceChangePopInfo; the dialog appears
     * only when it parses and its popup flag is true.
     */
    public static void showHousePriceChange(final Context context, Bundle bundle) {
        String encodedData = bundle.getString("data");
        if (!TextUtils.isEmpty(encodedData)) {
            try {
                // URLDecoder turns plus signs into spaces as well as decoding percent escapes; a
                // malformed escape throws and is swallowed by the catch below, so nothing is
                // shown.
                String data = java.net.URLDecoder.decode(encodedData, "UTF-8");
                HousePriceChangePopInfo changePopInfo = JsonUtils2.fromJson(data, HousePriceChangePopInfo.class);
                if (changePopInfo != null && changePopInfo.popup) {
                    HousePriceChangeTipsDialog dialog = new HousePriceChangeTipsDialog();
                    // Both buttons open the share link in the browser when it is non-empty;
                    // dismissing needs no action.
                    HousePriceChangeTipsDialog.HousePriceChangeTipsListener listener = new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
                        @Override
                        public void onLeft(String share) {
                            if (StringUtils2.isNotEmpty(share)) {
                                BrowserOpener.createBuilder(context).open(share);
                            }
                        }

                        @Override
                        public void onRight(String share) {
                            if (StringUtils2.isNotEmpty(share)) {
                                BrowserOpener.createBuilder(context).open(share);
                            }
                        }

                        @Override
                        public void onDismiss() {
                        }
                    };
                    dialog.setData(changePopInfo, listener);
                    // Only a FragmentActivity can supply the support FragmentManager, so any other
                    // context, such as an application context, skips the dialog.
                    if (!dialog.isAdded() && context instanceof FragmentActivity) {
                        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HousePriceChangePopInfo");
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public static void openLandlordPage(Context context, Bundle bundle) {
        String rawUrl = bundle.getString(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            // A positive id parameter overrides EXTRA_HOTEL_ID; for example EXTRA_HOTEL_ID=5 with
            // id=9 gives 9, while id=0 or absent keeps 5.
            int id = bundle.getInt("EXTRA_HOTEL_ID", 0);
            int tripId = bundle.getInt("id", 0);
            if (tripId > 0) {
                id = tripId;
            }
            long conversationId = bundle.getLong("conversationId", 0);
            long unitId = bundle.getLong("unitid", 0);
            String checkInDate = bundle.getString("checkInDate");
            String checkOutDate = bundle.getString("checkOutDate");
            String source = bundle.getString("source");
            // If either date is missing, both are replaced, giving a one-night stay from today to
            // tomorrow in DATE_PATTERNS[1] format.
            if (checkInDate == null || checkOutDate == null) {
                checkInDate = DateUtils2.formatDate(DateUtils2.getToday(), DateUtils2.DATE_PATTERNS[1]);
                checkOutDate = DateUtils2.formatDate(DateUtils2.addDaysToDate(DateUtils2.getToday(), 1), DateUtils2.DATE_PATTERNS[1]);
            }
            if (!TextUtils.isEmpty(source)) {
                // Links with source=im take the app-wide date range from AppConfigManager instead;
                // if either end is unset, both dates are sent empty, not as today and tomorrow.
                if ("im".equals(source)) {
                    AppConfigManager manager = AppConfigManager.getInstance();
                    Date startDate = manager.getStartDate();
                    Date endDate = manager.getEndDate();
                    if (startDate == null || endDate == null) {
                        checkInDate = "";
                        checkOutDate = "";
                    } else {
                        checkInDate = DateUtils2.formatDate(startDate, DateUtils2.DATE_PATTERNS[1]);
                        checkOutDate = DateUtils2.formatDate(endDate, DateUtils2.DATE_PATTERNS[1]);
                    }
                }
            }
            // Values are appended without encoding; a missing unitid is sent as 0 and a missing
            // conversationId as 0.
            StringBuilder sb = new StringBuilder("syvero://").append("crn?page=LandLordPage").
                    append("&id=").append(id)
                    .append("&unitId=").append(unitId)
                    .append("&startDate=").append(checkInDate)
                    .append("&endDate=").append(checkOutDate)
                    .append("&conversationId=").append(conversationId);
            UrlRouter.open(context, sb.toString());
        }
    }

    public static void openHouseDetail(Context context, Bundle bundle) {
        // 错误的参数calendar格式不能导致崩溃
        long unitId = bundle.getLong("unitid", 0);
        boolean housePreview = bundle.getBoolean("housePreview", false);
        boolean crnHousePreview = bundle.getBoolean("crnHousePreview", false);
        boolean draft = bundle.getBoolean("graft", false);
        String houseGuid = bundle.getString("houseGuid");
        Date checkIn = null;
        Date checkOut = null;
        // If the check-in date fails to parse, the check-out date is never parsed; that loses
        // nothing, because both must be present below.
        try {
            boolean checkInEmpty = StringUtils2.isEmpty(bundle.getString("checkInDate"));
            boolean checkOutEmpty = StringUtils2.isEmpty(bundle.getString("checkOutDate"));
            checkIn = (!checkInEmpty) ? SyveRoApplication.mDateFormat.parse(bundle.getString("checkInDate")) : null;
            checkOut = (!checkOutEmpty) ? SyveRoApplication.mDateFormat.parse(bundle.getString("checkOutDate")) : null;
        } catch (ParseException e) {
        }
        String strCheckIn = "";
        String strCheckOut = "";
        // Dates travel only as a pair, re-formatted to yyyy-MM-dd; if either is null, both query
        // values stay empty strings.
        if (checkIn != null && checkOut != null) {
            strCheckIn = DateUtils2.formatDate(checkIn, "yyyy-MM-dd");
            strCheckOut = DateUtils2.formatDate(checkOut, "yyyy-MM-dd");
        }
        StringBuilder url;
        // A/B switch: a stored value of D, compared case-insensitively, selects the Taro detail
        // page; any other value, including the default A, selects ProductPage. Both pages get the
        // same houseId, checkin, checkout, housePreview and draft values.
        if (ABPrefStore.readPref("waptujia001_app_detail_xtaro_page", "A").equalsIgnoreCase("D")) {
            url = new StringBuilder("syvero://").append("crn?page=DetailPageTaro&module=rn_xtaro_order&houseId=")
                    .append(unitId).append("&checkin=").append(strCheckIn)
                    .append("&checkout=").append(strCheckOut)
                    .append("&housePreview=").append(crnHousePreview)
                    .append("&draft=").append(draft);
        } else {
            url = new StringBuilder("syvero://").append("crn?page=ProductPage&module=rn_product_detail&houseId=")
                    .append(unitId).append("&checkin=").append(strCheckIn)
                    .append("&checkout=").append(strCheckOut)
                    .append("&housePreview=").append(crnHousePreview)
                    .append("&draft=").append(draft);
        }
        // houseGuid is added only when non-empty, and it is not encoded.
        if (StringUtils2.isNotEmpty(houseGuid)) {
            url.append("&houseGuid=").append(houseGuid);
        }

        UrlRouter.open(context, url.toString());
    }

    public static void redirectHouseDetail(Context context, Bundle bundle) {
        String rawUrl = bundle.getString(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            // For example, a URL containing /unitdetail?unitid=3 becomes /housedetail_a?unitid=3;
            // other parameters are kept as they are.
            String target = rawUrl.replace("/unitdetail?", "/housedetail_a?");
            UrlRouter.open(context, target);
        }

    }

    public static void openFavorite(Context context, Bundle bundle) {
        // The Bundle is ignored; every call opens the same favorites page with the footer hidden
        // and the first tab selected.
        UrlRouter.open(context, "syvero://crn?module=rn_mix&page=favoritePage&noFooterTab=1&initTab=1");
    }

    public static void openOrderDetail(Context context, Bundle bundle) {
        String rawUrl = bundle.getString(Routers.KEY_RAW_URL);
        // Returns when the raw URL is null or empty.
        if (!StringUtils2.isNotEmpty(rawUrl)) {
            return;
        }

        String defaultPhone = AppInsntance.getInstance().getMobile();
        String orderNumber = bundle.getString("orderNumber");
        String scene = bundle.getString("scene", "");
        int hongKongOrder = bundle.getInt("hongKongOrder", 0);
        // The route needs an order number; the phone comes from the logged-in user, and all values
        // are concatenated without encoding.
        if (StringUtils2.isNotEmpty(orderNumber)) {
            String target = "https://app.homestay.example/go/tjflutter"
                    + "?container=flutter/170phone"
                    + "&orderNumber=" + orderNumber
                    + "&defaultPhone=" + defaultPhone
                    + "&scene=" + scene
                    + "&hongKongOrder=" + hongKongOrder;
            UrlRouter.open(context, target);
        }
    }

    /**
     * 打开通知权限页面
     */
    public static void openNotificationSettings(Context context, Bundle bundle) {
        // Any exception from the notification settings screen, for example no matching activity,
        // falls back to the app details page.
        try {
            openAppNotificationSettings(context);
        } catch (Exception e) {
            openAppDetailsSettings(context);
        }
    }

    public static void openAd(Context context, Bundle bundle) {
        // The Bundle is ignored; this route only opens the app details settings page.
        openAppDetailsSettings(context);
    }

    /**
     * 打开定位权限页面
     */
    public static void openLocationSettings(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openAppDetailsSettings(context);
        }
    }

    /**
     * 拨打电话页面
     */
    public static void dialPhone(Context context, Bundle bundle) {
        // Both the raw URL and a non-empty phoneNumber are required before anything happens.
        String rawUrl = bundle.getString(Routers.KEY_RAW_URL);

        if (StringUtils2.isNotEmpty(rawUrl)) {
            String phoneNumber = bundle.getString("phoneNumber");
            if (!TextUtils.isEmpty(phoneNumber)) {
                // ACTION_DIAL only pre-fills the dialer and places no call, so no call permission
                // is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(new StringBuilder("tel:").append(phoneNumber)
                                .toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void openArticlePublish(Context context, Bundle bundle) {
        int fromType = bundle.getInt("fromType", -1);

        // Only fromType 0 is handled; an absent fromType reads as -1, so nothing opens.
        if (fromType == 0) {
            StringBuilder url = new StringBuilder("https://app.homestay.example/go/discovery").append("/articlePublish");
            url.append("?type=story");
            String tagIds = bundle.getString("tagIds");
            // tagIds is passed through without encoding.
            if (!TextUtils.isEmpty(tagIds))
                url.append("&tagIds=").append(bundle.getString("tagIds"));

            UrlRouter.open(context, url.toString());
        }
    }

    public static void openVideoPublish(Context context, Bundle bundle) {
        int fromType = bundle.getInt("fromType", -1);

        // As in openArticlePublish, only fromType 0 opens the page.
        if (fromType == 0) {
            final StringBuilder url = new StringBuilder("https://app.homestay.example/go/discovery").append("/articlePublish");
            url.append("?type=story&isVideo=1");
            // Each limit is appended only when positive; for example maxVideoTime=60,
            // minVideoTime=0 and maxSize=100 give
            // ?type=story&isVideo=1&maxVideoTime=60&maxSize=100.
            int maxVideoTime = bundle.getInt("maxVideoTime", 0);
            if (maxVideoTime > 0)
                url.append("&maxVideoTime=").append(bundle.getInt("maxVideoTime"));

            int minVideoTime = bundle.getInt("minVideoTime", 0);
            if (minVideoTime > 0)
                url.append("&minVideoTime=").append(bundle.getInt("minVideoTime"));

            int maxSize = bundle.getInt("maxSize", 0);
            if (maxSize > 0)
                url.append("&maxSize=").append(bundle.getInt("maxSize"));
            String tagIds = bundle.getString("tagIds");
            if (!TextUtils.isEmpty(tagIds))
                url.append("&tagIds=").append(bundle.getString("tagIds"));

            UrlRouter.open(context, url.toString());
        }
    }

    public static void openArticleEditor(Context context, Bundle bundle) {
        StringBuilder url = new StringBuilder("https://app.homestay.example/go/discovery").append("/articlePublish");
        // A missing articleId reads as 0, so the editor is opened with id=0.
        url.append("?type=story&").append("id=").append(bundle.getInt("articleId"));
        UrlRouter.open(context, url.toString());
    }

    public static void openArticleDetail(Context context, Bundle bundle) {
        StringBuilder url = new StringBuilder("https://app.homestay.example/go/discovery").append("/articleDetail");
        // A missing id likewise becomes id=0.
        url.append("?type=story&").append("id=").append(bundle.getInt("id"));

        UrlRouter.open(context, url.toString());
    }

    private static void routeToEnvironment(final Context context, final Bundle bundle, final String target) {
    }

    /**
     * Throws if no activity handles the intent; openNotificationSettings catches that and falls
     * back.
     */
    public static void openAppNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package is supplied both under the platform extra keys and under the app_package and
        // app_uid keys, so a settings screen that reads either naming finds it.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        // No NEW_TASK flag is set here, so starting from a non-Activity context can throw; the
        // caller's fallback then adds that flag.
        context.startActivity(intent);
    }

    public static void openAppDetailsSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from any context; failures are not caught here and propagate to
        // the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI names this app, so the details page opens for it and not for another app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    //房屋驳回弹窗
    public static void showHouseRejectDialog(Context context, Bundle bundle) {
        // The article parameter holds the text shown as the description, and appealUrl holds the
        // link shown with it.
        String actorDescription = bundle.getString("article");
        String actorDescriptionUrl = bundle.getString("appealUrl");
        String houseGuid = bundle.getString("houseGuid");
        String source = bundle.getString("pageFrom");
        // Absent isActive and firstHouse read as 0.
        int isActive = bundle.getInt("isActive");
        int firstHouse = bundle.getInt("firstHouse");
        // Uri.decode only resolves percent escapes and leaves plus signs unchanged, unlike
        // URLDecoder.
        if (!TextUtils.isEmpty(actorDescriptionUrl))
            actorDescriptionUrl = Uri.decode(actorDescriptionUrl);

        if (!TextUtils.isEmpty(actorDescription))
            actorDescription = Uri.decode(actorDescription);

        if (!TextUtils.isEmpty(source))
            source = Uri.decode(source);
        int appealStatus = bundle.getInt("appealStatus", 0);
        // The click is reported before the dialog is built; a throwaway TextView stands in for the
        // view argument because no real view exists here.
        reportRejectClick(new TextView(context), houseGuid, isActive, firstHouse, source);
        HouseNoInfoDialog dialog = new HouseNoInfoDialog();
        // appealStatus 0 titles the dialog as the rejection reason; any other value titles it as
        // the appeal details. Both click listeners are empty.
        if (appealStatus == 0) {
            dialog.setContent("驳回原因", actorDescription, actorDescriptionUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            dialog.setContent("申诉详情", actorDescription, actorDescriptionUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Without a FragmentActivity the click is still reported, but no dialog appears.
        if (context instanceof FragmentActivity)
            dialog.show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Builds the analytics attributes for a rejection click; any JSON or reporting error is caught
     * and printed, so the dialog still shows.
     */
    private static void reportRejectClick(View v, String houseGuid, int isActive, int firstHouse, String source) {
        try {
            JSONObject customAttr = new JSONObject();
            customAttr.put("key", "o_bb_house_reject_app");
            customAttr.put("house_guid", houseGuid);
            customAttr.put("hotel_id", String.valueOf(AppConfig.getInstance().hotelId));
            customAttr.put("isActive", isActive);
            // Only a value of exactly 1 reports 1; every other value, including 0 and 2, reports
            // 0.
            customAttr.put("firstHouse", firstHouse == 1 ? "1" : "0");
            customAttr.put("is_oversea", 0);
            customAttr.put("page_from", source);
            TAVOpenApi.manualStatistics(v, "click", customAttr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openChat(Context context, Bundle bundle) {
        int transferHomeType = bundle.getInt("transferHomeType", 0);
        final String rawUrl = bundle.getString(Routers.KEY_RAW_URL);
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }
        if (transferHomeType == 2) {
            String newUrl = rawUrl.replace("syvero://chat?", "syvero://immessage?");
            UrlRouter.open(context, newUrl);
            return;
        }
        String chatID = bundle.getString("chatID", "");
        String account = bundle.getString("account", "");
        String target = rawUrl;
        // With ChatSession enabled, the link goes to SyveRoCRNIMActivity, after an account and
        // userId have been added.
        if (ChatSession.isEnabled()) {
            if (!TextUtils.isEmpty(account)) {

                // A user whose id matches the account, ignoring case, is told they cannot chat
                // with themselves, and nothing opens.
                if (!TextUtils.isEmpty(account) && AppInsntance.getInstance().getUserId() != null &&
                        account.equalsIgnoreCase(AppInsntance.getInstance().getUserId())) {
                    ToastMaker.makeText(context, "不支持房东与自己聊天", Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (!TextUtils.isEmpty(chatID)
                    && !target.contains("account")) {
                try {
                    // The chat id is URL-encoded before use as the account; for example a b
                    // becomes a+b.
                    chatID = URLEncoder.encode(chatID, "UTF-8");
                    target = target + "&account=" + chatID;
                } catch (Exception e) {

                }
            }
            String userId = AppInsntance.getInstance().getUserId();
            // A logged-out user is sent as userId=0.
            userId = TextUtils.isEmpty(userId) ? "0" : userId;
            target = target + "&userId=" + userId;

            // If an account was already appended above, target now contains account, so this adds
            // no second copy.
            if (!TextUtils.isEmpty(chatID) && !target.contains("account")) {
                try {
                    chatID = URLEncoder.encode(chatID, "UTF-8");
                    target = target + "&account=" + chatID;
                } catch (Exception e) {

                }
            }
            Intent imIntent = new Intent(context, SyveRoCRNIMActivity.class);
            if (TextUtils.isEmpty(target)) {
                ToastMaker.makeText(context, "链接错误，打开消息失败", Toast.LENGTH_LONG).show();
                return;
            }
            // The finished URL travels as the raw URL extra, and isClient marks the session for
            // the activity.
            imIntent.putExtra(Routers.KEY_RAW_URL, target);
            imIntent.putExtra("isClient", true);
            context.startActivity(imIntent);
        } else {

            // With ChatSession disabled, the same account append applies.
            if (!TextUtils.isEmpty(chatID) && !target.contains("account")) {
                try {
                    chatID = URLEncoder.encode(chatID, "UTF-8");
                    target = target + "&account=" + chatID;
                } catch (Exception e) {
                    // ignore
                }
            }
            // The URL is then re-pointed from chat? to chat1? and goes through UrlRouter instead
            // of the IM activity.
            String old = target.replace("syvero://chat?", "syvero://chat1?");
            UrlRouter.open(context, old);
        }
    }

    public static void openImChat(Context context, Bundle bundle) {

        final String rawUrl = bundle.getString(Routers.KEY_RAW_URL);
        int hotelId = bundle.getInt("hotelId", 0);
        int hotelID = bundle.getInt("hotelID", 0);
        String chatID = bundle.getString("chatID", "");
        String account = bundle.getString("account", "");
        String target = rawUrl;
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }
        // A positive hotelId wins; otherwise hotelID is used. For example hotelId=0 and hotelID=12
        // give 12, and both variables end up holding that value.
        hotelId = hotelId > 0 ? hotelId : hotelID;
        hotelID = hotelId;
        if (!TextUtils.isEmpty(account)) {

            // Same self-chat guard as in openChat: a matching account, ignoring case, shows a
            // toast and stops.
            if (!TextUtils.isEmpty(account) && AppInsntance.getInstance().getUserId() != null &&
                    account.equalsIgnoreCase(AppInsntance.getInstance().getUserId())) {
                ToastMaker.makeText(context, "不支持房东与自己聊天", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (!TextUtils.isEmpty(chatID)
                && !target.contains("account")) {
            try {
                chatID = URLEncoder.encode(chatID, "UTF-8");
                target = target + "&account=" + chatID;
            } catch (Exception e) {

            }
        }
        String userId = AppInsntance.getInstance().getUserId();
        userId = TextUtils.isEmpty(userId) ? "0" : userId;

        Intent imIntent = new Intent(context, SyveRoCRNIMActivity.class);
        if (TextUtils.isEmpty(target)) {
            ToastMaker.makeText(context, "链接错误，打开消息失败", Toast.LENGTH_LONG).show();
            return;
        }
        target = target + "&userId=" + userId;
        // The hotelId check is a substring test, so a URL already carrying hotelId keeps its own
        // value.
        if (!target.contains("hotelId")) {
            target = target + "&userId=" + userId + "&hotelId=" + hotelID;
        }
        // Unlike openChat, no isClient extra is set.
        imIntent.putExtra(Routers.KEY_RAW_URL, target);
        context.startActivity(imIntent);
    }

    /**
     * opens the rn house location page with the query params of the raw url
     */
    public static void openHouseLocation(final Context context, Bundle bundle) {
        // wrap the router to rn router
        final String crnUrl = "syvero://crn?module=rn_b_me&page=HouseLocation";
        // Every query parameter of the raw URL is copied onto the fixed HouseLocation route; a
        // null raw URL yields a null target.
        final String rawUrl = bundle.getString(Routers.KEY_RAW_URL);
        String target = mergeQueryParams(rawUrl, crnUrl);
        UrlRouter.open(context, target);
    }

    public static void openHouseImage(final Context context, Bundle bundle) {
        // wrap the router to rn router
        final String crnUrl = "syvero://crn?module=rn_b_me&page=HouseImage";
        // Same merge as openHouseLocation, onto the HouseImage route.
        final String rawUrl = bundle.getString(Routers.KEY_RAW_URL);

        String target = mergeQueryParams(rawUrl, crnUrl);
        UrlRouter.open(context, target);
    }

    public static void openDriveNavigation(Context context, Bundle bundle) {
        Logger.info("driveNavigation", "driveNavigation-navigationJson");
        String jsonData = bundle.getString("navigationJson", "");
        // The map dialog needs an Activity, so any other context is logged and ignored.
        if (!(context instanceof Activity)) {
            Log.w("RouterTransitUtils", "driveNavigation context is not Activity");
            return;
        }

        if (TextUtils.isEmpty(jsonData)) {
            Log.w("RouterTransitUtils", "driveNavigation empty navigationJson");
            return;
        }
        try {
            // UTF-8 is always supported, so UnsupportedEncodingException cannot happen and is
            // rethrown unchecked; malformed percent escapes raise IllegalArgumentException and end
            // the route.
            jsonData = java.net.URLDecoder.decode(jsonData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            Log.e("RouterTransitUtils", "driveNavigation decode navigationJson error", e);
            return;
        }
        TJRNNavigationBean tjrnNavigationBean;
        try {
            // Any parse failure, including errors thrown rather than exceptions, is logged and
            // ends the route.
            tjrnNavigationBean = JsonUtils2.fromJson(jsonData, TJRNNavigationBean.class);
        } catch (Throwable th) {
            Log.e("RouterTransitUtils", "driveNavigation parse json error", th);
            return;
        }
        // Both endpoints are required because the dialog reads addresses and coordinates from
        // each.
        if (tjrnNavigationBean == null || tjrnNavigationBean.from== null
                || tjrnNavigationBean.to == null
        ) {
            Log.w("RouterTransitUtils", "driveNavigation invalid navigation bean");
            return;
        }
        // 如果触发的时候，页面已经销毁，需要return
        final Activity activity = (Activity) context;
        // isDestroyed exists only from API 17, hence the version check before calling it.
        if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            Log.w("RouterTransitUtils", "driveNavigation activity invalid state");
            return;
        }
        int startCoordinateType = parseCoordinateArea(tjrnNavigationBean.from.enumCoordinateArea);
        int endCoordinateType = parseCoordinateArea(tjrnNavigationBean.to.enumCoordinateArea);

        final TJRNNavigationBean navBean = tjrnNavigationBean;
        final int fromCoordinateType = startCoordinateType;
        final int toCoordinateType = endCoordinateType;
        // The dialog is built on the UI thread; the activity state is checked again inside,
        // because the activity may finish before a posted runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                    return;
                }
                try {
                    // Each of the last two flags is false only when that endpoint's area code
                    // parses to 1; for example an area of 1 gives false, and an empty or
                    // non-numeric area becomes 0 and gives true.
                    MapRouteDialog mapRouteDialog = new MapRouteDialog(activity, navBean.mode, navBean.from.address, navBean.to.address,
                            navBean.to.cityName, navBean.from.latitude, navBean.from.longitude, navBean.to.latitude, navBean.to.longitude,
                            fromCoordinateType != 1, toCoordinateType != 1);
                    mapRouteDialog.show();
                } catch (Throwable th) {
                    Log.e("RouterTransitUtils", "driveNavigation show dialog error", th);
                }
            }
        });
    }

    /**
     * parses the coordinate area code, 0 when it is empty or not a number
     */
    private static int parseCoordinateArea(String coordinateArea) {
        if (TextUtils.isEmpty(coordinateArea)) {
            return 0;
        }
        try {
            // Integer.parseInt does not trim, so a value such as 7 with a leading space also fails
            // and yields 0.
            return Integer.parseInt(coordinateArea);
        } catch (Throwable th) {
            Log.w("RouterTransitUtils", "parseCoordinateAreaSafe failed: " + coordinateArea, th);
            return 0;
        }
    }

    /**
     * merge two query
     */
    public static String mergeQueryParams(String q1, String router) {
        // Either input being null yields null.
        if (q1 == null || router == null) {
            return null;
        }
        // The router URL's own parameters are kept, and the first URL's parameters are appended
        // after them without replacing anything.
        Uri query = Uri.parse(q1);
        Uri target = Uri.parse(router);
        Uri.Builder builder = target.buildUpon();
        // add all params
        for (String name : query.getQueryParameterNames()) {
            builder.appendQueryParameter(name, query.getQueryParameter(name));
        }
        return builder.build().toString();
    }
}
