package com.syvero.publishhouse.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.house.publish.post.m.model.HouseLocationModel;
import com.syvero.house.publish.post.v.activity.HouseLocationV2Activity;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.syvero.project.config.AppConfig;
import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The price calendar (HouseCalendarActivity, as the merchant home's calendarTab link opens it) shows the house it is given (its card, then its days). */
@RunWith(RobolectricTestRunner.class)
public class HouseCalendarTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @After
    public void forgetTheStore() {
        AppConfig.setStoreHomeInfo(null);
    }

    /** Whether a text view under root shows text. */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The calendar for a new merchant's one online house (none if houseName is null), with the permissions the merchant home keeps. */
    private static HouseCalendarActivity openCalendar(String mobile, String houseName) throws InterruptedException {
        Store.User merchant = store.addUser(mobile, "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = houseName;
        house.status = 2;
        if (houseName != null) {
            merchant.houses.add(house);
        }
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // What the merchant home keeps from getstorehomeinfo: the owner's permissions (10: the price calendar).
        StoreHomeInfo home = new StoreHomeInfo();
        home.permissionSet = Arrays.asList(2, 3, 4, 7, 10);
        AppConfig.saveHomeInfo(home);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseCalendarActivity.class)
                .putExtra("idList", houseName != null ? house.unitGuid : "");
        HouseCalendarActivity calendar = Robolectric.buildActivity(HouseCalendarActivity.class, intent).setup().get();
        waitUntil(() -> shows(calendar.getWindow().getDecorView(), houseName != null ? houseName : "发布房屋"));
        return calendar;
    }

    @Test
    public void theCalendarShowsTheHouse() throws Exception {
        HouseCalendarActivity calendar = openCalendar("13800000141", "湖畔小屋");
        // the house card, then the next 90 days
        RecyclerView days = calendar.findViewById(R.id.publish_house_fragment_calendar_container);
        assertTrue(days.getAdapter().getItemCount() > 90);
    }

    /** Today's price, 10 (below the lowest) is refused under the field; 388 and 保存 stores it on that day. */
    @Test
    public void aDaysPriceIsSaved() throws Exception {
        HouseCalendarActivity calendar = openCalendar("13800000145", "湖畔小屋");
        Store.House house = store.userById(SyveRoApplication.getInstance().getCurrentUser().userID).houses.get(0);
        View bottom = tapToday(calendar);
        EditText price = bottom.findViewById(R.id.edit_price);
        price.setText("10");
        bottom.findViewById(R.id.tv_bottom_save).performClick();
        assertEquals(View.VISIBLE, bottom.findViewById(R.id.tv_price_tips).getVisibility());
        price.setText("388");
        bottom.findViewById(R.id.tv_bottom_save).performClick();
        String date = java.time.LocalDate.now().toString();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // the save reloads the calendar: today's cell shows the saved price once the reload is in
        RecyclerView days = calendar.findViewById(R.id.publish_house_fragment_calendar_container);
        waitUntil(() -> {
            for (int p = 0; p < days.getAdapter().getItemCount(); p++) {
                RecyclerView.ViewHolder cell = days.getAdapter().createViewHolder(days, days.getAdapter().getItemViewType(p));
                days.getAdapter().bindViewHolder(cell, p);
                if (shows(cell.itemView, "今天")) {
                    return shows(cell.itemView, "¥388");
                }
            }
            return false;
        });
        assertEquals(388, store.sheetOf(house).calendar.get(date)[0]);
    }

    /** A tapped day's sheet shows the day's price and what guests pay on it, from the house's calendar. */
    @Test
    public void aTappedDaysSheetShowsItsPrices() throws Exception {
        HouseCalendarActivity calendar = openCalendar("13800000146", "湖畔小屋");
        Store.House house = store.userById(SyveRoApplication.getInstance().getCurrentUser().userID).houses.get(0);
        store.sheetOf(house).calendar.put(java.time.LocalDate.now().toString(), new int[] {288, 1, 1});
        View bottom = tapToday(calendar);
        TextView price = bottom.findViewById(R.id.view_bottom_calendar_setting_tv_sale_price_value);
        waitUntil(() -> "¥288".equals(price.getText().toString()));
        assertEquals("基础价格", ((TextView) bottom.findViewById(R.id.tv_calendar_bottom_calculate_price_basic_active_title)).getText().toString());
        assertEquals("¥288", ((TextView) bottom.findViewById(R.id.tv_calendar_bottom_calculate_price_pay_active)).getText().toString());
    }

    /** A house that is no longer the merchant's: the tapped day's sheet keeps "--" and says why. */
    @Test
    public void aGoneHousesSheetStaysBlank() throws Exception {
        HouseCalendarActivity calendar = openCalendar("13800000147", "湖畔小屋");
        store.userById(SyveRoApplication.getInstance().getCurrentUser().userID).houses.clear();
        View bottom = tapToday(calendar);
        waitUntil(() -> "房屋不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("--", ((TextView) bottom.findViewById(R.id.view_bottom_calendar_setting_tv_sale_price_value)).getText().toString());
    }

    /** Next month's days at two prices: a price below the lowest typed for the whole month is refused on 保存, not stored. */
    @Test
    public void aMixedPriceBelowTheLowestIsRefused() throws Exception {
        HouseCalendarActivity first = openCalendar("13800000148", "湖畔小屋");
        Store.House house = store.userById(SyveRoApplication.getInstance().getCurrentUser().userID).houses.get(0);
        java.time.LocalDate month = java.time.LocalDate.now().plusMonths(1);
        String day = month.withDayOfMonth(15).toString();
        store.sheetOf(house).calendar.put(day, new int[] {300, 1, 1});
        // the calendar opened again shows that day's price
        HouseCalendarActivity calendar = reopened(first).get();
        RecyclerView days = calendar.findViewById(R.id.publish_house_fragment_calendar_container);
        String title = month.format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月"));
        View select = rowShowing(days, title, days.getAdapter().getItemCount()).findViewById(R.id.item_title_tv_select_all);
        select.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View bottom = calendar.findViewById(R.id.bottomview_single);
        EditText price = bottom.findViewById(R.id.edit_price);
        assertEquals("", price.getText().toString());
        price.setText("10");
        bottom.findViewById(R.id.tv_bottom_save).performClick();
        assertEquals("价格有误", ShadowToast.getTextOfLatestToast());
        waitUntil(Duration.ofSeconds(1), () -> store.sheetOf(house).calendar.get(day)[0] != 300);
        assertEquals(300, store.sheetOf(house).calendar.get(day)[0]);
    }

    /** A loaded calendar stays on screen when a later reload of it (the page back in front) fails. */
    @Test
    public void aFailedReloadKeepsTheLoadedCalendar() throws Exception {
        HouseCalendarActivity first = openCalendar("13800000149", "湖畔小屋");
        ActivityController<HouseCalendarActivity> controller = reopened(first);
        HouseCalendarActivity calendar = controller.get();
        String path = "/bingo/b/app/calendar/getcalendarinventorylist";
        StubServer.Endpoint days = ReflectionHelpers.<Map<String, StubServer.Endpoint>>getField(server, "routes").get(path);
        int[] failed = {0};
        server.route(path, call -> {
            failed[0]++;
            throw new StubServer.ApiError(500, "系统繁忙");
        });
        try {
            controller.pause().resume();
            waitUntil(() -> failed[0] > 0);
            View tryAgain = calendar.findViewById(R.id.rl_local_try_again);
            waitUntil(Duration.ofSeconds(1), tryAgain::isShown);
            assertFalse(tryAgain.isShown());
        } finally {
            server.route(path, days);
        }
    }

    /** The calendar opened again with first's intent, once its days (the house card, then the next 90) are in. */
    private static ActivityController<HouseCalendarActivity> reopened(HouseCalendarActivity first) throws InterruptedException {
        ActivityController<HouseCalendarActivity> controller = Robolectric.buildActivity(HouseCalendarActivity.class, first.getIntent()).setup();
        RecyclerView loaded = controller.get().findViewById(R.id.publish_house_fragment_calendar_container);
        waitUntil(() -> loaded.getAdapter() != null && loaded.getAdapter().getItemCount() > 90);
        return controller;
    }

    /** Taps today in the calendar's days; returns the day sheet it opens. */
    private static View tapToday(HouseCalendarActivity calendar) {
        RecyclerView days = calendar.findViewById(R.id.publish_house_fragment_calendar_container);
        View today = rowShowing(days, "今天", 60);
        today.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return calendar.findViewById(R.id.bottomview_single);
    }

    /** Scrolls days a week at a time from the top (up to position end) until a row shows text; returns that row, or null. */
    private static View rowShowing(RecyclerView days, String text, int end) {
        View row = null;
        for (int p = 0; row == null && p < end; p += 7) {
            days.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < days.getChildCount(); i++) {
                row = shows(days.getChildAt(i), text) ? days.getChildAt(i) : row;
            }
        }
        return row;
    }

    /** The route openInvestigateDialog (as the calendar's pages call it) asks why the house closes; a pick closes it. */
    @Test
    public void theQuestionnaireRouteShowsItsOptions() throws Exception {
        HouseCalendarActivity calendar = openCalendar("13800000142", "湖畔小屋");
        String data = "{\"topTitle\":{\"label\":\"关房调查\"},\"problem\":{\"label\":\"这段时间为什么关房？\"},"
                + "\"options\":[{\"label\":\"自住\",\"value\":1},{\"label\":\"装修\",\"value\":2},{\"label\":\"其他\",\"value\":3}],"
                + "\"requestDomain\":\"PMS\",\"requestPath\":\"/bingo/b/app/calendar/closereason\",\"requestParams\":{}}";
        assertTrue(UrlRouter.route(calendar, Uri.parse("syvero://openInvestigateDialog?data=" + Uri.encode(data))));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) calendar.getSupportFragmentManager().findFragmentByTag("housequestiondialog");
        View shown = dialog.getDialog().getWindow().getDecorView();
        assertTrue(shows(shown, "关房调查") && shows(shown, "这段时间为什么关房？"));
        assertTrue(shows(shown, "自住") && shows(shown, "装修") && shows(shown, "其他"));

        click(shown, "装修");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(calendar.getSupportFragmentManager().findFragmentByTag("housequestiondialog"));
    }

    /** The questionnaire open while the screen turns: the calendar is built again and does not crash. */
    @Test
    public void theQuestionnaireSurvivesATurnOfTheScreen() throws Exception {
        HouseCalendarActivity first = openCalendar("13800000150", "湖畔小屋");
        ActivityController<HouseCalendarActivity> controller = Robolectric.buildActivity(HouseCalendarActivity.class, first.getIntent()).setup();
        waitUntil(() -> shows(controller.get().getWindow().getDecorView(), "湖畔小屋"));
        String data = "{\"topTitle\":{\"label\":\"关房调查\"},\"problem\":{\"label\":\"这段时间为什么关房？\"},"
                + "\"options\":[{\"label\":\"自住\",\"value\":1},{\"label\":\"装修\",\"value\":2}],"
                + "\"requestDomain\":\"PMS\",\"requestPath\":\"/bingo/b/app/calendar/closereason\",\"requestParams\":{}}";
        assertTrue(UrlRouter.route(controller.get(), Uri.parse("syvero://openInvestigateDialog?data=" + Uri.encode(data))));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("housequestiondialog") != null);

        HouseCalendarActivity turned = controller.recreate().get();
        waitUntil(() -> shows(turned.getWindow().getDecorView(), "湖畔小屋"));
        assertFalse(turned.isFinishing());
    }

    /** The calendar reloaded (the page back in front) after the merchant's last house went: it offers to publish a house. */
    @Test
    public void aReloadWithNoHouseLeftOffersPublishing() throws Exception {
        HouseCalendarActivity first = openCalendar("13800000151", "湖畔小屋");
        ActivityController<HouseCalendarActivity> controller = reopened(first);
        HouseCalendarActivity calendar = controller.get();
        store.userById(SyveRoApplication.getInstance().getCurrentUser().userID).houses.clear();
        controller.pause().resume();
        TextView publish = calendar.findViewById(R.id.statelayout_calendar_house).findViewById(R.id.buttonError);
        waitUntil(publish::isShown);
        assertTrue(publish.isShown());
        assertEquals("发布房屋", publish.getText().toString());
    }

    /**
     * A merchant with no house yet: the calendar's "publish a house" opens the location page of a new house;
     * an address picked on the map where the merchant has a house already asks first; a doorplate with a sensitive
     * word is refused, a mended one saves the new draft house.
     */
    @Test
    public void publishingAHouseOpensItsLocationPage() throws Exception {
        AppInsntance.getInstance().setUserQualificationModel(new UserQualificationModel());
        try {
            HouseCalendarActivity calendar = openCalendar("13800000143", null);
            click(calendar.getWindow().getDecorView(), "发布房屋");
            Intent page = shadowOf(calendar).getNextStartedActivity();
            assertEquals(HouseLocationV2Activity.class.getName(), page.getComponent().getClassName());
            HouseLocationV2Activity location = Robolectric.buildActivity(HouseLocationV2Activity.class, page).setup().get();
            waitUntil(() -> ReflectionHelpers.getField(location, "mHouseLocationModel") != null
                    && ReflectionHelpers.<HouseLocationModel>getField(location, "mHouseLocationModel").allowChange == 1);
            assertTrue(location.findViewById(R.id.houseNo).isEnabled());
            assertEquals("", ((TextView) location.findViewById(R.id.address_select)).getText().toString());

            // the map page's answer (a new house has no city until the device is located)
            Bundle picked = new Bundle();
            picked.putSerializable("result_bundle", new TjLatLng(30.28, 120.13));
            picked.putSerializable("result_bundle_address", "文三路100号");
            picked.putSerializable("cur_city_name", "杭州");
            picked.putSerializable("cur_city_id", 17);
            // another merchant's house at that address names its estate: it is recommended
            Store.House neighbour = new Store.House();
            store.addUser("13800000144", "secret1").houses.add(neighbour);
            store.sheetOf(neighbour).cityId = 17;
            store.sheetOf(neighbour).address = "文三路100号";
            store.sheetOf(neighbour).residentialQuarterName = "文三新村";
            location.onActivityResult(12288, Activity.RESULT_OK, new Intent().putExtras(picked));
            TextView community = location.findViewById(R.id.tv_addr_community);
            waitUntil(() -> "文三新村".equals(community.getText().toString()));
            assertEquals(View.VISIBLE, location.findViewById(R.id.ll_addr_community).getVisibility());
            EditText doorplate = location.findViewById(R.id.houseNo);
            doorplate.setText("3号楼加微信");
            View next = ((PublishHouseBottomView) location.findViewById(R.id.bottom_button)).getRightButton();
            next.performClick();
            // no house of the merchant there: the address is confirmed first
            waitUntil(() -> location.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HouseLocationDialog));
            DialogFragment confirm = (DialogFragment) location.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof HouseLocationDialog).findFirst().get();
            click(confirm.getDialog().getWindow().getDecorView(), "确认无误");
            TextView doorplateTip = location.findViewById(R.id.error_info_house_no);
            waitUntil(() -> doorplateTip.getVisibility() == View.VISIBLE);
            assertEquals("含有敏感词：微信", doorplateTip.getText().toString());
            Store.User merchant = store.userById(SyveRoApplication.getInstance().getCurrentUser().userID);
            assertEquals(0, merchant.houses.size());

            // an earlier draft of this merchant at that address meanwhile: the notice asks, ignoring it saves
            Store.House earlier = new Store.House();
            merchant.houses.add(earlier);
            store.sheetOf(earlier).cityId = 17;
            store.sheetOf(earlier).address = "文三路100号";
            doorplate.setText("3号楼2单元");
            next.performClick();
            waitUntil(() -> location.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HousePriceChangeTipsDialog));
            HousePriceChangeTipsDialog repeat = (HousePriceChangeTipsDialog) location.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof HousePriceChangeTipsDialog).findFirst().get();
            click(repeat.getDialog().getWindow().getDecorView(), "忽略");
            waitUntil(() -> merchant.houses.size() == 2);
            Store.House created = merchant.houses.get(1);
            assertEquals(0, created.status);
            assertEquals("文三路100号", store.sheetOf(created).address);
            assertEquals("3号楼2单元", store.sheetOf(created).doorplate);
            assertEquals(17, store.sheetOf(created).cityId);
            // the save's reply makes the page's house the saved one (and opens the next step)
            waitUntil(() -> !ReflectionHelpers.<Boolean>getField(location, "mCreateNewHouse"));
        } finally {
            AppInsntance.getInstance().setUserQualificationModel(null);
        }
    }

    /** A place located on the location page is looked up, then once more, and no more. */
    @Test
    public void aLocatedPlaceIsLookedUpOnlyOnceMore() throws Exception {
        AppInsntance.getInstance().setUserQualificationModel(new UserQualificationModel());
        try {
            HouseCalendarActivity calendar = openCalendar("13800000146", null);
            click(calendar.getWindow().getDecorView(), "发布房屋");
            HouseLocationV2Activity location = Robolectric.buildActivity(HouseLocationV2Activity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
            int[] lookups = {0};
            server.route("/bingo/app/city/geocoder", call -> {
                lookups[0]++;
                Map<String, Object> place = new LinkedHashMap<>();
                place.put("cityId", 17);
                place.put("cityName", "杭州");
                return place;
            });

            location.requestLocationListByGeoCode(30.28, 120.13);
            waitUntil(() -> lookups[0] >= 2);
            waitUntil(Duration.ofSeconds(1), () -> lookups[0] > 2);
            assertEquals(2, lookups[0]);
        } finally {
            AppInsntance.getInstance().setUserQualificationModel(null);
        }
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
