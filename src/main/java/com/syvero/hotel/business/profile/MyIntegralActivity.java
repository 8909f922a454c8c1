/*
 * Shows the points screen as a ViewPager with two tabs: available points and income/expense
 * records. A PagerSlidingTabStrip draws the tab titles. The caller can pass KEY_TAB_ID with the
 * value KEY_TAB_ID_DETAIL (1) to open on the records tab. Any other value, or no value, opens the
 * first tab.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.fragment.BalancePayRecordFragment;
import com.syvero.hotel.business.profile.fragment.IntegralFragment;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.R;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;

public class MyIntegralActivity extends BaseActivity {

    public static final String KEY_TAB_ID = "tabId";
    /**
     * This is the only tab value that selects the records tab, at page index 1.
     */
    public static final int KEY_TAB_ID_DETAIL = 1;
    private TJCommonHeader mHeader;
    private PagerSlidingTabStrip mTabLayout;
    private ViewPager mViewPager;
    private int tabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_inte);
        // A missing extra reads as 0, which keeps the first tab.
        tabIndex = getIntent().getIntExtra(KEY_TAB_ID, 0);
        initView();
    }

    private void initView() {
        mHeader = (TJCommonHeader) findViewById(R.id.my_coupon_topHeader);
        mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.my_coupon_Tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.header_bottom_shadow).setVisibility(View.GONE);

        MyIntegralFragmentAdapter adapter = new MyIntegralFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The tab strip is bound once the pager already has its adapter, so it can read the page
        // count and titles.
        mTabLayout.setViewPager(mViewPager);


        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, "我的积分");
        // Any value other than 1 leaves the pager on page 0.
        if (tabIndex == KEY_TAB_ID_DETAIL) {
            mViewPager.setCurrentItem(1);
        }

    }

    public class MyIntegralFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Each title's index matches the fragment that getItem returns at the same position.
         */
        public String[] title = {"可用积分", "收支记录"};

        public MyIntegralFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the points fragment, and every other position gives the records
            // fragment. Since getCount is 2, that other position is only ever 1.
            if (position == 0) {
                return IntegralFragment.newInstance(null);
            } else {
                return BalancePayRecordFragment.newInstance(null);//收支记录
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public int getCount() {
            // This count must stay equal to the length of title, because getPageTitle indexes that
            // array directly.
            return 2;
        }
    }
}
