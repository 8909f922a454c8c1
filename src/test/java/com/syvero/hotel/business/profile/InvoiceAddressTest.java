package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.UserCenterCheckInManAddOrEditActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.activity.FillInvoiceActivity;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;
import stubserver.StubServer;

/** Route contactandaddress: the guest's invoice delivery addresses (the mail address tab) and saved check-in guests, on the server. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceAddressTest {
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

    @Test
    public void theMailAddressTabListsTheSavedAddresses() throws Exception {
        Store.User guest = store.addUser("13800000101", "secret1");
        JsonObject address = new JsonObject();
        address.addProperty("id", store.nextAddressId++);
        address.addProperty("receiver", "王芳");
        address.addProperty("mobile", "13800000102");
        address.addProperty("address", "滨江路8号");
        store.deliveryAddresses.computeIfAbsent(guest.userID, k -> new ArrayList<>()).add(address);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));

        CommonUseInformationActivity screen = Robolectric.buildActivity(CommonUseInformationActivity.class,
                Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://contactandaddress"))).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(Duration.ofSeconds(30), () -> addresses(screen) != null && addresses(screen).getAdapter().getCount() == 2);
        View row = addresses(screen).getAdapter().getView(1, null, addresses(screen));
        assertEquals("王芳  13800000102", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    /** The add row opens the address form; its region comes from the wheels, an empty detail address is refused;
     * the list row and an invoice's receipt address show the region and the address. */
    @Test
    public void anAddressAddedOnTheMailAddressTabIsStored() throws Exception {
        Store.User guest = store.addUser("13800000103", "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        CommonUseInformationActivity screen = Robolectric.buildActivity(CommonUseInformationActivity.class,
                Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://contactandaddress"))).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(Duration.ofSeconds(30), () -> addresses(screen) != null);
        addresses(screen).getAdapter().getView(0, null, addresses(screen)).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        DeliveryAddressAddActivity form = Robolectric.buildActivity(DeliveryAddressAddActivity.class, opened).setup().get();
        ((EditText) form.findViewById(R.id.recipient_name)).setText("李明");
        ((EditText) form.findViewById(R.id.recipient_phone)).setText("13800000104");
        confirmWestLake(form);
        assertEquals("浙江 杭州市 西湖区", ((TextView) form.findViewById(R.id.recipient_location)).getText().toString());
        form.findViewById(R.id.confirmBtn).performClick();
        assertEquals("收件人详细地址不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.recipient_detail_address)).setText("文三路100号");
        form.findViewById(R.id.confirmBtn).performClick();
        waitUntil(form::isFinishing);
        JsonObject saved = store.deliveryAddresses.get(guest.userID).get(0);
        assertEquals(330106, saved.get("areaID").getAsInt());
        assertEquals("西湖区", saved.get("areaName").getAsString());
        assertEquals("文三路100号", saved.get("address").getAsString());

        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        View row = addresses(screen).getAdapter().getView(1, null, addresses(screen));
        assertEquals("浙江杭州市西湖区文三路100号", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // the booking form opens the invoice page with a title and this address chosen
        FillInvoiceActivity.startMe(screen, new InvoiceTitleModel(), (DeliveryAddress) addresses(screen).getAdapter().getItem(1), 0f, null, 8);
        FillInvoiceActivity invoice = Robolectric.buildActivity(FillInvoiceActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        waitUntil(() -> listsIn(invoice));
        assertTrue(invoice.findViewById(R.id.fill_invoice_receipt).isShown());
        assertEquals("浙江杭州市西湖区文三路100号", ((TextView) invoice.findViewById(R.id.fill_receipt_address)).getText().toString());
        // an electronic invoice is sent to the address's email and phone in place of the receipt address
        invoice.findViewById(R.id.fill_invoice_electron).performClick();
        waitUntil(() -> invoice.findViewById(R.id.fill_ll_invoice_email).isShown());
        assertFalse(invoice.findViewById(R.id.fill_invoice_receipt).isShown());
        // the new type fetches both lists again
        waitUntil(() -> listsIn(invoice));
    }

    /** Wheels turned and then closed without 确定 leave the confirmed region, which is the one saved. */
    @Test
    public void aRegionClosedWithoutConfirmingIsNotSaved() throws Exception {
        Store.User guest = store.addUser("13800000106", "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        DeliveryAddressAddActivity form = Robolectric.buildActivity(DeliveryAddressAddActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.recipient_name)).setText("李明");
        ((EditText) form.findViewById(R.id.recipient_phone)).setText("13800000107");
        ((EditText) form.findViewById(R.id.recipient_detail_address)).setText("文三路100号");
        View wheels = confirmWestLake(form);
        form.findViewById(R.id.recipient_location_panel).performClick();
        turn((NumberPicker) ((LocationView) wheels.findViewById(R.id.locationView)).getChildAt(0), "北京");
        wheels.findViewById(R.id.location_close).performClick();
        form.findViewById(R.id.confirmBtn).performClick();
        waitUntil(form::isFinishing);
        assertEquals(330106, store.deliveryAddresses.get(guest.userID).get(0).get("areaID").getAsInt());
    }

    /** A saved guest tapped on the guest tab opens in its editor; an emptied name is refused (its phone check's
     * patterns are strings the code hides, so no save passes it here). */
    @Test
    public void aSavedGuestOpensInItsEditorFromTheGuestTab() throws Exception {
        Store.User guest = store.addUser("13800000105", "secret1");
        JsonObject contact = JsonParser.parseString("{name:'张三',mobile:'13900000002',idTypeInfo:{idNumber:'110101199001011237'}}").getAsJsonObject();
        contact.addProperty("id", store.newContactId());
        store.contactsOf(guest).add(contact);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        CommonUseInformationActivity screen = Robolectric.buildActivity(CommonUseInformationActivity.class,
                Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://contactandaddress"))).setup().get();
        waitUntil(Duration.ofSeconds(30), () -> screen.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        UserCenterCheckInManAddOrEditActivity editor = Robolectric.buildActivity(UserCenterCheckInManAddOrEditActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        EditText name = editor.findViewById(R.id.name);
        assertEquals("张三", name.getText().toString());
        name.setText("");
        editor.findViewById(R.id.head_right_title).performClick();
        assertFalse(editor.isFinishing());
    }

    /** An address saved on the invoice page's 电子 type has an e-mail and a phone but no receiver; the mail
     * address tab lists it by its phone and e-mail, with no "null" for the parts it lacks. */
    @Test
    public void anElectronicInvoiceAddressListsByItsPhoneAndEmail() throws Exception {
        Store.User guest = store.addUser("13800000983", "secret1");
        JsonObject title = JsonParser.parseString("{title:'李明',entityType:3,invoiceType:1}").getAsJsonObject();
        title.addProperty("titleId", String.valueOf(store.nextInvoiceTitleId++));
        store.invoiceTitles.put(guest.userID, new ArrayList<>(Arrays.asList(title)));
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        // as the booking form opens it with no title or address chosen: 电子 is checked and both lists are asked for
        FillInvoiceActivity invoice = Robolectric.buildActivity(FillInvoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillInvoiceActivity.class)).setup().get();
        waitUntil(() -> "李明".equals(((TextView) invoice.findViewById(R.id.fill_invoice_info_address)).getText().toString())
                && listsIn(invoice));
        ((EditText) invoice.findViewById(R.id.fill_ll_invoice_email)).setText("guest984@example.com");
        ((EditText) invoice.findViewById(R.id.fill_ll_invoice_phone)).setText("13800000984");
        invoice.findViewById(R.id.fill_invoice_save).performClick();
        waitUntil(invoice::isFinishing);
        JsonObject saved = store.deliveryAddresses.get(guest.userID).get(0);
        assertEquals("guest984@example.com", saved.get("email").getAsString());
        assertFalse(saved.has("receiver"));

        CommonUseInformationActivity screen = Robolectric.buildActivity(CommonUseInformationActivity.class,
                Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://contactandaddress"))).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(Duration.ofSeconds(30), () -> addresses(screen) != null && addresses(screen).getAdapter().getCount() == 2
                && "暂无常用入住人".equals(((TextView) screen.findViewById(R.id.error_info)).getText().toString()));
        View row = addresses(screen).getAdapter().getView(1, null, addresses(screen));
        assertEquals("13800000984", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("guest984@example.com", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    /** The invoice page fetches the titles and the addresses for the type it picks; its loading dialog goes once both are in. */
    private static boolean listsIn(FillInvoiceActivity invoice) {
        return !ReflectionHelpers.<Boolean>getField(invoice, "mIsAllGetRequestMustBack")
                && !ReflectionHelpers.<DialogFragment>getField(invoice, "mLoadingDialog").isAdded();
    }

    /** Turns a wheel to the row of that name, as a swipe does (the framework reports the new row to the wheel's listener). */
    /** Opens the form's region wheels, turns them to 浙江 杭州市 西湖区 and confirms; returns the wheels' view. */
    private static View confirmWestLake(DeliveryAddressAddActivity form) {
        form.findViewById(R.id.recipient_location_panel).performClick();
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LocationView location = wheels.findViewById(R.id.locationView);
        turn((NumberPicker) location.getChildAt(0), "浙江");
        turn((NumberPicker) location.getChildAt(1), "杭州市");
        turn((NumberPicker) location.getChildAt(2), "西湖区");
        wheels.findViewById(R.id.location_confirm_btn).performClick();
        return wheels;
    }

    private static void turn(NumberPicker wheel, String name) {
        int old = wheel.getValue();
        int row = Arrays.asList(wheel.getDisplayedValues()).indexOf(name);
        wheel.setValue(row);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, row);
    }

    /** The address list of the mail address tab, once the pager has built it. */
    private static ListView addresses(CommonUseInformationActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.listView);
            if (list instanceof ListView && ((ListView) list).getHeaderViewsCount() > 0) {
                return (ListView) list;
            }
        }
        return null;
    }
}
