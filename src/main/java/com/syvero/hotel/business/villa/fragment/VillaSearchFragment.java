/*
 * Hosts two villa search pages, by theme and by city, in a ViewPager under a sliding tab strip.
 * The root view is inflated once and reused, detached from its old parent when the view is
 * recreated. The inner pager adapter creates each page fragment lazily, keeps it in a field for
 * reuse, and logs a click event whenever it hands a page out.
 */
package com.syvero.hotel.business.villa.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.villa.search.VillaSearchByCityFragment;
import com.syvero.hotel.business.villa.search.VillaSearchByThemeFragment;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;

import androidx.fragment.app.Fragment;
import unnamed.ClickTracker;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class VillaSearchFragment extends BaseFragment {
    View rootView;
    Context myContext;
    PagerSlidingTabStrip villaSearchTabs;
    ViewPager villaSearchViewPager;
    VillaSearchByCityFragment villaSearchByCityFragment;
    VillaSearchByThemeFragment villaSearchByThemeFragment;
    /**
     * Title order must match getItem: index 0 is the theme page and index 1 the city page, and
     * getCount is the array length.
     */
    private static final String[] TAB_TITLES = new String[]{
            "按主题",
            "按城市"
    };

    public static VillaSearchFragment newInstance() {
        return new VillaSearchFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.villa_search_fragment, container, false);
            initViews();
        } else {
            // A View may have a single parent, so the reused root is removed from its previous
            // container before being returned again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews() {
        villaSearchTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.villa_search_tabs);
        villaSearchViewPager = (ViewPager) rootView.findViewById(R.id.VillaSearchViewPager);
        // Pages are nested fragments, so they go through the child fragment manager and follow
        // this fragment's lifecycle.
        villaSearchViewPager.setAdapter(new VillaSearchPagerAdapter(getChildFragmentManager()));
        villaSearchTabs.setViewPager(villaSearchViewPager);
    }

    class VillaSearchPagerAdapter extends FragmentPagerAdapter {

        public VillaSearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
            // each event is logged when a page is created rather than on every tab switch.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (villaSearchByThemeFragment == null) {
                        villaSearchByThemeFragment = new VillaSearchByThemeFragment();
                    }
                    ClickTracker.trackEvent(myContext, "villaclick", "按主题");
                    fragment = villaSearchByThemeFragment;
                    break;
                case 1:
                    if (villaSearchByCityFragment == null) {
                        villaSearchByCityFragment = new VillaSearchByCityFragment();
                    }
                    ClickTracker.trackEvent(myContext, "villaclick", "按城市");
                    fragment = villaSearchByCityFragment;
                    break;
            }
            // Any position other than 0 or 1 gives null; getCount keeps positions within the two
            // titles.
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }
}
