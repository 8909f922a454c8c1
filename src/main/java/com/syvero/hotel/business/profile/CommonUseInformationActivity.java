/*
 * Shows a two-page pager under a tab strip, with MyCheckInManFragment on page 0 and
 * MyMailAddressFragment on page 1. The launching intent's tabId extra picks the starting page.
 * Only the value 1 moves the pager; any other value leaves it on page 0. Selecting either page and
 * tapping the header back button both call ContactListRequester.request.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.fragment.MyCheckInManFragment;
import com.syvero.hotel.business.profile.fragment.MyMailAddressFragment;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.R;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;

public class CommonUseInformationActivity extends BaseActivity {

    /**
     * Intent extra key read in onCreate. If the extra is missing, the default of 0 keeps the first
     * page.
     */
    public static final String KEY_TAB_ID = "tabId";

    /**
     * 我的邮寄地址tab
     */
    public static final int KEY_TAB_ID_MAIL_ADDRESS = 1;

    private TJCommonHeader mHeader;
    private PagerSlidingTabStrip mTabLayout;
    private ViewPager mViewPager;
    private int tabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_use_information);
        // Read before initView, because initView uses it to choose the starting page.
        tabIndex = getIntent().getIntExtra(KEY_TAB_ID, 0);
        initView();
    }

    private void initView() {
        mHeader = (TJCommonHeader) findViewById(R.id.header);
        mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.header_bottom_shadow).setVisibility(View.GONE);
        mViewPager.setAdapter(new MyInfoFragmentAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Both positions trigger the same request. No other position can occur, because
                // getCount returns 2.
                if (position == 0) {
                    ContactListRequester.request(CommonUseInformationActivity.this, "", "");

                } else if (position == 1) {
                    ContactListRequester.request(CommonUseInformationActivity.this, "", "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setViewPager(mViewPager);
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent after onBackPressed, so it is issued while the activity may
                // already be finishing.
                CommonUseInformationActivity.this.onBackPressed();
                ContactListRequester.request(CommonUseInformationActivity.this, "", "");
            }
        }, 0, null, "");
        if (tabIndex == KEY_TAB_ID_MAIL_ADDRESS) {
            // Runs after the adapter is set, so index 1 falls within the two pages.
            mViewPager.setCurrentItem(KEY_TAB_ID_MAIL_ADDRESS);
        }
    }

    /**
     * Serves exactly two pages, because getCount follows the length of title. FragmentPagerAdapter
     * keeps created fragments in the fragment manager, so getItem is only asked when a page has no
     * fragment yet.
     */
    public class MyInfoFragmentAdapter extends FragmentPagerAdapter {
        public String[] title = {"", "我的邮寄地址"};

        public MyInfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return title != null ? title.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the mail address fragment.
            if (position == 0) {
                return MyCheckInManFragment.newInstance(null);
            } else {
                return MyMailAddressFragment.newInstance(null);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes title directly; positions stay in range because the count equals the array
            // length.
            return title[position];
        }

    }
}
