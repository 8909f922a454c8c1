/*
 * Debug screen with three swipeable pages (API, Config and Log) in a ViewPager, each with a tab
 * header. onCreate turns on UBTInitiator's debug mode, looks up the views, builds the pager and
 * sets the underline indicator to a third of the screen width. Tab clicks and page selections both
 * go through setTabText, which turns the selected title blue. onPageScrolled slides the underline
 * by setting its left margin in proportion to the scroll offset. currentIndex, updated when a page
 * is selected, tells the scroll handler which direction the swipe is going.
 */
package com.ctrip.ubt.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTInitiator;

import java.util.ArrayList;
import java.util.List;

public class UBTDebugActivity extends FragmentActivity implements View.OnClickListener{
    private TextView          mTabAPITv,mTabConfigTv, mTabLogTv;
    private LinearLayout      mTabAPI_ll,mTabConfig_ll, mTabLog_ll;
    private ImageView         mTabLineIv;
    private ViewPager         mPageVp;
    private APIFragment      apiFragment;
    private ConfigFragment     configFragment;
    private LogFragment     logFragment;

    private FragmentAdapter    mFragmentAdapter;
    private List<Fragment>    mFragmentList = new ArrayList<>();
    /**
     * Filled in by initTabLineWidth. It is used both for the indicator's width and for its scroll
     * offsets.
     */
    private int             screenWidth;//屏幕的宽度
    /**
     * Index of the last selected page. It starts at 0, matching the initial setCurrentItem(0).
     */
    private int             currentIndex;//记录当前的tab

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubtdebug);

        UBTInitiator.getInstance().setUBTDebugMode(true);//每次启动调试页面的时候，打上标记。

        findById();
        init();
        // This step sets screenWidth, which onPageScrolled reads, so it has to run during creation
        // before the user can swipe.
        initTabLineWidth();
    }
    //findViewById的方法
    private void findById(){
        mTabAPITv = (TextView)findViewById(R.id.ubtdebug_api_tv);
        mTabConfigTv = (TextView)findViewById(R.id.ubtdebug_config_tv);
        mTabLogTv = (TextView)findViewById(R.id.ubtdebug_log_tv);
        mTabLineIv = (ImageView)findViewById(R.id.ubtdebug_tab_line_iv);
        mPageVp = (ViewPager)findViewById(R.id.ubtdebug_page_vp);
        mTabAPI_ll = (LinearLayout)findViewById(R.id.ubtdebug_tab_api_ll);
        mTabConfig_ll = (LinearLayout)findViewById(R.id.ubtdebug_tab_config_ll);
        mTabLog_ll = (LinearLayout)findViewById(R.id.ubtdebug_tab_log_ll);
        mTabAPI_ll.setOnClickListener(this);
        mTabConfig_ll.setOnClickListener(this);
        mTabLog_ll.setOnClickListener(this);
    }
    //选项卡对应的点击事件，主要，是要下面的文字变化
    @Override
    public void onClick(View view) {
        // A view id that matches no tab falls back to page 0.
        int position = 0;
        int id = view.getId();
        if (id == R.id.ubtdebug_tab_api_ll) {
            position = 0;
        } else if (id == R.id.ubtdebug_tab_config_ll) {
            position = 1;
        } else if (id == R.id.ubtdebug_tab_log_ll) {
            position = 2;
        }
        // The title color changes at once. setCurrentItem then fires onPageSelected, which colors
        // it again and updates currentIndex if the page changed.
        setTabText(position);
        mPageVp.setCurrentItem(position);
    }

    private void init() {
//初始化viewpager，把所有的fragment都放进去
        apiFragment = new APIFragment();
        configFragment = new ConfigFragment();
        logFragment = new LogFragment();
        mFragmentList.add(apiFragment);
        mFragmentList.add(configFragment);
        mFragmentList.add(logFragment);
        // The list order fixes each page's position: 0 is API, 1 is Config, 2 is Log. onClick and
        // setTabText use the same numbers.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        //选项卡的adapter和数据源
//为viewpager设置adapter,这里是设置的fragment
        mPageVp.setAdapter(mFragmentAdapter);
//为viewpager设置当前项，当然是默认页面所对应的下标
        mPageVp.setCurrentItem(0);
//最开始有几项要显示数据，所以就把后面的预加载了，这样在切换tab的时候仅仅是显示，而不是去加载
        mPageVp.setOffscreenPageLimit(2);//预加载两个

        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator's existing layout params are changed in place and then set back on
                // it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                // position is the left page of the pair on screen, and together with currentIndex
                // it gives the direction of the swipe. With screenWidth 1080 each third is 360 px.
                // Going 0->1 at offset 0.5 gives 0.5*360 + 0 = 180. Going 1->0 at offset 0.25
                // gives -0.75*360 + 360 = 90. Any other combination leaves the margin unchanged.
                if (currentIndex == 0 && position == 0) // 0->1
                {
                    layoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));

                } else if (currentIndex == 1 && position == 0) // 1->0
                {
                    layoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));

                } else if (currentIndex == 1 && position == 1) // 1->2
                {
                    layoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
                } else if (currentIndex == 2 && position == 1) // 2->1
                {
                    layoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));

                }
                mTabLineIv.setLayoutParams(layoutParams);
            }
            @Override
            public void onPageSelected(int position) {
                setTabText(position);
                currentIndex = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * All three titles are reset to black, then the chosen one turns blue. An index outside 0–2
     * leaves all three black.
     */
    private void setTabText(int index){
//reset tab
        resetTextView();
        switch (index) {
            case 0:
                mTabAPITv.setTextColor(Color.BLUE);
                break;

            case 1:
                mTabConfigTv.setTextColor(Color.BLUE);
                break;

            case 2:
                mTabLogTv.setTextColor(Color.BLUE);
                break;
        }
    }

    //设置由选项卡改变而改变的控件，这个控件因为是在一个布局里边，所以选项卡位移，那它就要在它之前位移.
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        // This is the display's width in pixels, read from the window's default display.
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mTabLineIv.getLayoutParams();// 获得控件的布局
        // Each tab takes a third of the width, so 1080 px gives 360 px. The division is integer,
        // so any remainder is dropped.
        lp.width = screenWidth / 3;
        mTabLineIv.setLayoutParams(lp);
    }
    private void resetTextView() {
        mTabConfigTv.setTextColor(Color.BLACK);
        mTabLogTv.setTextColor(Color.BLACK);
        mTabAPITv.setTextColor(Color.BLACK);
    }
    /**
     * Serves the already-built fragments by position. The constructor replaces the default empty
     * list with the activity's own list.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        public FragmentAdapter(FragmentManager fm,List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList=fragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
