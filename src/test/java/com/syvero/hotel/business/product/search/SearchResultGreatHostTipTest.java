package com.syvero.hotel.business.product.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SearchResultListAdapter;

/** A search result row of a great host's house: tapping its badge explains it in a tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultGreatHostTipTest {
    /** An app screen (the rows' views want the app's BaseActivity). */
    public static class Screen extends BaseActivity {
    }

    @Test
    public void tappingTheGreatHostBadgeShowsItsTip() {
        // As the search result list (search.searchResult.view.SearchResultListView) sets its rows up on its screen;
        // that screen itself does not open here yet (its header view finds no date views).
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ListView list = new ListView(screen);
        SearchResultListAdapter adapter = new SearchResultListAdapter(screen);
        unitBrief house = new unitBrief();
        house.unitName = "湖景两居";
        house.great = true;
        List<unitBrief> units = new ArrayList<>();
        units.add(house);
        adapter.setData(units, null, null, null);

        View row = adapter.getView(0, null, list);
        assertEquals("湖景两居", ((TextView) row.findViewById(R.id.title)).getText().toString());
        View badge = row.findViewById(R.id.iv_great);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.great_promotion_tip), ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
