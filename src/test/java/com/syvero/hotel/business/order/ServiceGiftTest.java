/*
 * Opens the booking form's service picker with a single air pick-up service and checks what it
 * returns and what it shows. Before each test, the cached config is dropped and a config with a
 * service-line text is saved through ConfigCache. After each test the cache is dropped again, so
 * every test reads the config it saved. open wraps the pick-up (ID 7) in a group and passes it,
 * the earlier picks and the stay's fixed dates as extras, then resumes the activity.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumHouseServiceType;
import com.syvero.hotel.model.EnumSubHouseServiceType;
import com.syvero.hotel.model.serviceItem;
import com.syvero.hotel.model.unitGroupService;
import com.syvero.hotel.model.unitService;
import com.syvero.hotel.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigCache;

/** The booking form's service picker (CreateOrder opens it through ServiceGiftActivity.startForResult). */
@RunWith(RobolectricTestRunner.class)
public class ServiceGiftTest {
    /**
     * One day in milliseconds, used to step between the stay's dates.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A fixed instant keeps the dates the same on every run, whatever the clock says.
     */
    private static final Date CHECK_IN = new Date(1_800_000_000_000L);
    /**
     * Three days after check-in.
     */
    private static final Date CHECK_OUT = new Date(CHECK_IN.getTime() + 3 * DAY);

    /** A start keeps the common config with the service line (as CommonConfigTask does). */
    @Before
    public void startKeptTheConfig() throws Exception {
        // Cleared before saving, so nothing already cached in the process is read instead of this
        // config.
        forgetCachedConfig();
        Content config = new Content();
        config.sweetomeHost400Text = "400-123-4567";
        ConfigCache.saveConfig(EnumConfigType.HomePageConfig, config);
    }

    /** The config is read once per process; later classes start as new processes. */
    @After
    public void forgetCachedConfig() throws Exception {
        // ConfigCache keeps its content in a private static field; setting it to null through
        // reflection makes the next read start over.
        Field cached = ConfigCache.class.getDeclaredField("content");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /**
     * remark becomes the pick-up's remark, and chosen goes in as the default extra, the picks made
     * before reopening. People and bed limits are 4 and the guest is not the landlord.
     */
    private static ServiceGiftActivity open(String remark, ArrayList<serviceItem> chosen) {
        unitService pickUp = new unitService();
        // A saved pick is matched to this service by this ID, so the saved item below uses 7 too.
        pickUp.ID = 7;
        pickUp.HouseServiceName = "接机";
        pickUp.Remark = remark;
        pickUp.EnumHouseServiceType = EnumHouseServiceType.PickUp.GetValue();
        pickUp.EnumSubHouseServiceType = EnumSubHouseServiceType.PickUpAir.getValue();
        unitGroupService group = new unitGroupService();
        group.UnitGroupServiceList = new ArrayList<>(Collections.singletonList(pickUp));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceGiftActivity.class)
                .putExtra("services", new ArrayList<>(Collections.singletonList(group)))
                .putExtra("default", chosen)
                .putExtra("peopleLimit", 4).putExtra("bedLimit", 4).putExtra("isLandlord", false)
                .putExtra("checkInDate", CHECK_IN).putExtra("checkOutDate", CHECK_OUT);
        return Robolectric.buildActivity(ServiceGiftActivity.class, intent).setup().get();
    }

    @Test
    public void aPickUpChosenEarlierForTheSecondDayIsReturnedForThatDay() {
        serviceItem saved = new serviceItem();
        saved.id = 7;
        saved.EnumHouseServiceType = EnumHouseServiceType.PickUp.GetValue();
        saved.data1 = "HU7802";
        saved.data2 = "2";
        // One day after check-in, the stay's second day. The test checks that this date comes back
        // unchanged rather than set to another day.
        saved.date = new Date(CHECK_IN.getTime() + DAY);
        ServiceGiftActivity screen = open("", new ArrayList<>(Collections.singletonList(saved)));

        // Confirming sets the result intent, which is read back from the shadow.
        screen.confirmButton.performClick();

        @SuppressWarnings("unchecked")
        ArrayList<serviceItem> chosen = (ArrayList<serviceItem>) shadowOf(screen).getResultIntent().getSerializableExtra("services");
        assertEquals(1, chosen.size());
        assertEquals(saved.date, chosen.get(0).date);
    }

    @Test
    public void anAirPickUpKeepsItsRemarkAboveTheTip() {
        ServiceGiftActivity screen = open("航站楼T2出口等候", new ArrayList<>());

        // The container's first child is the row for the only service.
        TextView remark = screen.serviceContainer.getChildAt(0).findViewById(R.id.desc_tv);
        // The assertion message is the whole text, so a failure shows what surrounds the remark.
        assertTrue(remark.getText().toString(), remark.getText().toString().startsWith("航站楼T2出口等候\n"));
    }
}
