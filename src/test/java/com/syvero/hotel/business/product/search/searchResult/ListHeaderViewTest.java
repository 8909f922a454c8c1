/*
 * Builds a ListHeaderView by hand on a plain BaseActivity host and gives it the chip row it looks
 * up. It then feeds a filter change whose result has two hot filters, one of them already
 * selected, and checks that both still show as chips.
 */
package com.syvero.hotel.business.product.search.searchResult;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search list header's hot-filter chips come from the result's hot filters. */
@RunWith(RobolectricTestRunner.class)
public class ListHeaderViewTest {

    public static class Host extends BaseActivity {
    }

    private static SearchUnitSelection selection(String label, String value) {
        SearchUnitSelection s = new SearchUnitSelection();
        s.label = label;
        s.value = value;
        s.type = 7;
        return s;
    }

    @Test
    public void aFilterChangeKeepsEveryHotFilterAsAChip() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // No layout is inflated: the chip row is added under search_hot_filter_layout, and
        // onFinishInflate is called directly, as inflation would call it.
        ListHeaderView header = new ListHeaderView(host, null);
        LinearLayout chips = new LinearLayout(host);
        chips.setId(R.id.search_hot_filter_layout);
        header.addView(chips);
        header.onFinishInflate();

        SearchUnitFullContent result = new SearchUnitFullContent();
        result.hotFilters = Arrays.asList(selection("近地铁", "1"), selection("可做饭", "2"));
        // 近地铁 is both selected and hot; the expected two chips show that a selected hot filter is
        // not dropped from the row.
        header.onFilterChanged(new ArrayList<>(Collections.singletonList(selection("近地铁", "1"))), result);

        assertEquals(2, chips.getChildCount());
        assertEquals("可做饭", ((TextView) chips.getChildAt(1)).getText().toString());
    }
}
