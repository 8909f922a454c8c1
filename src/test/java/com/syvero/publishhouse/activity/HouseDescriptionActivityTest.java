package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The description screen opened by house unit id, before its description has come back. */
@RunWith(RobolectricTestRunner.class)
public class HouseDescriptionActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0, new Store());
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /** A name typed and left before the description is loaded sends no uniqueness check and shows no error; the location editor stays shut. */
    @Test
    public void leavingTheNameBeforeTheDescriptionIsLoadedKeepsTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDescriptionActivity.class)
                .putExtra("houseUnitId", "unit-1");
        HouseDescriptionActivity activity = Robolectric.buildActivity(HouseDescriptionActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.post_house_name_et);
        name.requestFocus();
        name.setText("江景两居");
        activity.findViewById(R.id.post_house_introduction_content).requestFocus();
        assertEquals("江景两居", name.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_house_name_error).getVisibility());
        // Nor does the location editor open without the description it edits.
        activity.findViewById(R.id.post_house_location_sel).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertFalse(opened != null && opened.getComponent().getClassName().equals(HouseDescEditTextActivity.class.getName()));
    }
}
