/*
 * Covers the merchant's house picker, RecommendActivity, which is opened from a chat to send a
 * house card. One test reaches it through the PostHouseRecommend route and expects only the
 * signed-in merchant's two hosted units in the list; it binds the second row, taps its recommend
 * button and reads the picked Unit back from the activity result. The other test builds the picker
 * directly for a merchant who hosts nothing and expects the empty-state text instead of the list.
 */
package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.Unit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import stubserver.StubServer;

/** In a chat the merchant picks one of their houses to send as a card. */
@RunWith(RobolectricTestRunner.class)
public class HouseCardTest {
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
    public void theMerchantsHousesAreOfferedAndThePickedOneIsReturned() throws Exception {
        Store.User merchant = store.addUser("13800000051", "secret1");
        Store.Unit garden = store.addUnit("Garden Room", 300f);
        Store.Unit loft = store.addUnit("Loft", 420f);
        // A stock of 2 is what the row's content is later expected to show as 共2套.
        loft.stock = 2;
        store.host(merchant, garden);
        store.host(merchant, loft);
        // This unit is hosted by another user, so the list count of 2 below holds only if the
        // picker shows the signed-in merchant's houses alone.
        store.host(store.addUser("13800000052", "secret2"), store.addUnit("Someone else's", 100f));
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://im/PostHouseRecommend?unitId=" + garden.unitId);
        // The router was given the application, so the started intent is read from the
        // application's shadow, not from an activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        RecommendActivity picker = Robolectric.buildActivity(RecommendActivity.class, next).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The list turning visible is taken as the sign that the houses have arrived.
        waitUntil(() -> list.getVisibility() == View.VISIBLE);

        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is expected to be Loft, which was hosted after Garden Room.
        View second = row(list, 1);
        assertEquals("Loft", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.content)).getText().toString().contains("共2套"));
        second.findViewById(R.id.recommend).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(loft.unitId, ((Unit) shadow.getResultIntent().getSerializableExtra("EXTRA_RECOMMEND")).unitId);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aMerchantWithoutHousesIsToldThereIsNoneToSend() throws Exception {
        Store.User merchant = store.addUser("13800000053", "secret1");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        // Built directly with a unit id, without the router; this merchant hosts nothing, so the
        // request comes back empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class).putExtra("EXTRA_UNIT_ID", 1L);
        RecommendActivity picker = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        TextView error = picker.findViewById(R.id.errorInfo);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);

        // Compared with the string resource, so the check follows the text the module defines.
        assertEquals(picker.getString(R.string.im_no_recommend_unit), error.getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.recyclerView).getVisibility());
    }

    /**
     * Creates and binds a fresh view holder for a position instead of looking up a drawn child, so
     * it works even for rows the layout has not placed. Raw types are used because the adapter's
     * holder type is not known here, which is why the warnings are suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
