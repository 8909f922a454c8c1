/*
 * Backs a ViewPager of city levels together with a TabLayout. Each page is a list of cities held
 * in mCityPageList, and each page has one tab at the same index. addPager appends a page and its
 * tab, renames the previous tab after the chosen city, and selects the new tab. minusToPager
 * removes every page and tab after a given index. Both methods update mPagerCount and then call
 * notifyDataSetChanged. getItemPosition reports every page as gone so that removed pages do not
 * stay on screen.
 */
package com.syvero.merchantcenter.widget.cityselectview.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.widget.cityselectview.CitySelectManager;
import com.syvero.merchantcenter.widget.cityselectview.ChildSelectFragment;
import com.syvero.merchantcenter.widget.cityselectview.ParentSelectFragment;
import com.syvero.merchantcenter.widget.cityselectview.model.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CitySelectPagerAdapter extends FragmentPagerAdapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8800066118070099885L;

    /**
     * The outer index is the page; each inner list holds the cities of that page.
     */
    private List<List<CityModel>> mCityPageList;

    private CitySelectManager.CityDialogCallback mICityDialogCallback;

    private TabLayout mTabLayout;

    /**
     * Matches mCityPageList.size(). Both methods that change it call notifyDataSetChanged right
     * afterwards, so getCount reports only sizes the pager has been told of.
     */
    private int mPagerCount;

    public CitySelectPagerAdapter(FragmentManager fm,
                                  TabLayout tabLayout,
                                  CitySelectManager.CityDialogCallback iCityDialogCallback) {
        super(fm);

        mCityPageList = new ArrayList<>();

        this.mICityDialogCallback = iCityDialogCallback;
        this.mTabLayout = tabLayout;
    }

    @Override
    public int getItemPosition (Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemPosition.(Ljava/lang/Object;)I", this, object)).intValue();
        }

        // Reporting every item as gone makes the ViewPager remove each page it holds on
        // notifyDataSetChanged and then instantiate the current positions again.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem (int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Fragment) change._access$dispatch("getItem.(I)Landroidx/fragment/app/Fragment;", this, new Integer(position));
        }

        // Both fragments receive the whole page list along with their own position; only the child
        // page also gets the dialog callback.
        if (position == 0) {
            ParentSelectFragment parentSelectFragment = new ParentSelectFragment();
            parentSelectFragment.setData(mCityPageList, position);

            return parentSelectFragment;
        } else if (position == 1) {
            ChildSelectFragment childSelectFragment = new ChildSelectFragment();
            childSelectFragment.setDataAndListener(mCityPageList, position, mICityDialogCallback);

            return childSelectFragment;
        }

        // Positions after 1 get a fragment with no data set.
        return new ParentSelectFragment();
    }

    @Override
    public int getCount () {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }

        return mPagerCount;
    }

    public void addPager (List<CityModel> cityModels, String cityName, String pagerTitle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addPager.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)V", this, cityModels, cityName, pagerTitle);
            return;
        }

        // Example: with one page, adding a page with cityName "Foo" and pagerTitle "Please select"
        // renames tab 0 to "Foo" and adds a tab named "Please select". With no pages, the single
        // new tab is titled cityName.
        int pagerCount = mCityPageList.size();
        if (pagerCount > 0) {
            mTabLayout.addTab(mTabLayout.newTab().setText(pagerTitle));

            mTabLayout.getTabAt(pagerCount - 1).setText(cityName);
        } else {
            mTabLayout.addTab(mTabLayout.newTab().setText(cityName));
        }

        mCityPageList.add(cityModels);

        mPagerCount = mCityPageList.size();
        notifyDataSetChanged();

        // Selects the newest tab, which belongs to the page just added.
        mTabLayout.getTabAt(mPagerCount - 1).select();
    }

    public void minusToPager (int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("minusToPager.(I)V", this, new Integer(position));
            return;
        }

        int count = mCityPageList.size();
        List<List<CityModel>> removeList = new ArrayList<>();

        // Walks from the end so that removeTabAt does not shift the tabs still to be removed.
        // Example: with three pages, minusToPager(0) removes tabs 2 and then 1 and keeps page 0; a
        // position at or past the last page removes nothing.
        for (int i = count - 1; i >= 0; i--) {
            if (i > position) {
                mTabLayout.removeTabAt(i);
                removeList.add(mCityPageList.get(i));
            }
        }
        mCityPageList.removeAll(removeList);

        mPagerCount = mCityPageList.size();
        notifyDataSetChanged();
    }
}
