package com.syvero.pms.order;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.order.merchantorder.activity.CallCtripTelActivity;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.order.activity.OrderViewActivity;

import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;
import unnamed.R;

/**
 * The call on an offline order's brief (OrderViewActivity) asks PMS judgectripchannel; an order a channel
 * booked, of a channel handled on its service line, opens route ctripTel with the channel's number, any other dials
 * the guest.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelOrderCallTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
        store.serviceLineChannels.add(6);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theBriefsCallOnAChannelOrderOpensTheChannelsLine() throws Exception {
        OrderViewActivity detail = openOrder("13800000137", "C20270137", 6);
        detail.findViewById(R.id.pms_order_contact_call).performClick();
        Intent started = nextStarted();
        assertEquals(CallCtripTelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("C20270137", started.getStringExtra(CallCtripTelActivity.EXTRA_ORDER_NUMBER));
    }

    @Test
    public void theBriefsCallOnAnotherChannelsOrderDialsTheGuest() throws Exception {
        OrderViewActivity detail = openOrder("13800000138", "C20270138", 1);
        detail.findViewById(R.id.pms_order_contact_call).performClick();
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:13900000138", started.getDataString());
    }

    /** A brief edited on its screen (result 301) keeps its pre-payment apart from its total. */
    @Test
    public void anEditedBriefKeepsItsPrePayment() throws Exception {
        OrderViewActivity detail = openOrder("13800000139", "C20270139", 1);
        PMSOrderBrife brife = new PMSOrderBrife();
        brife.totalAmount = 260;
        brife.prePaymentAmount = 100;
        detail.onActivityResult(0, 301, new Intent().putExtra("pms_order_brife", brife));
        TextView received = detail.findViewById(R.id.pms_order_recieve_amount).findViewById(R.id.pms_uc_form_value);
        assertEquals("¥100.0", received.getText().toString());
    }

    /** The merchant's order booked through channel channelId under that number, open in OrderViewActivity. */
    private static OrderViewActivity openOrder(String phone, String refOrderNumber, int channelId) throws Exception {
        Store.User merchant = store.addUser(phone, "secret1");
        Store.Unit unit = store.addUnit("云栖", 260f);
        store.host(merchant, unit);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        Store.PmsOrder order = store.newPmsOrder(merchant);
        store.addStay(order, unit, unit.unitId * 100 + 1, LocalDate.now().plusDays(1).toString(), LocalDate.now().plusDays(2).toString(), 260f);
        order.linkmanName = "吴十";
        order.linkmanMobile = "1390" + phone.substring(4);
        order.channelId = channelId;
        order.channelName = "渠道" + channelId;
        order.refOrderNumber = refOrderNumber;
        Intent view = new Intent(RuntimeEnvironment.getApplication(), OrderViewActivity.class).putExtra("pms_order_id", String.valueOf(order.pmsOrderId));
        OrderViewActivity detail = Robolectric.buildActivity(OrderViewActivity.class, view).setup().get();
        TextView booker = detail.findViewById(R.id.pms_order_booker).findViewById(R.id.pms_uc_form_value);
        waitUntil(() -> "吴十".equals(booker.getText().toString()));
        return detail;
    }

    /** What the brief started once the server answered (from the application's context). */
    private static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
