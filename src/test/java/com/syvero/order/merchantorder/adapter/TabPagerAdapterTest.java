package com.syvero.order.merchantorder.adapter;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.syvero.order.merchantorder.fragment.OrderAnswerVisitorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment screen's two tabs in a pager. */
@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

    @Test
    public void thePagerOpensOnTheReplyTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager()) {};
        adapter.startUpdate(pager);
        Object page = adapter.instantiateItem(pager, 0);
        adapter.finishUpdate(pager);
        assertTrue(page instanceof OrderAnswerVisitorFragment);
    }
}
