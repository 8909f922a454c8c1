/*
 * Feeds a ViewPager one MinPriceHouseFragment per house list, held in the adapter's own list that
 * the constructor fills and setData replaces. Because getItemPosition always answers
 * POSITION_NONE, every change rebuilds all pages. The title, "more" link and button text are read
 * through a bounds-checked lookup that gives "" for a missing list or link.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.syvero.hotel.business.product.home.fragment.MinPriceHouseFragment;
import com.syvero.hotel.business.product.home.model.GreatHouse;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per house list of the low-price module, each a {@link MinPriceHouseFragment}; the
 * page's title, its "more" link and that link's button text come from the list.
 */
public class HouseTabPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final List<GreatHouse> houses = new ArrayList<>();

    public HouseTabPagerAdapter(Context context, FragmentManager fm, List<GreatHouse> houses) {
        super(fm);
        this.context = context;
        // A null list leaves the pager with no pages.
        if (houses != null) {
            this.houses.addAll(houses);
        }
    }

    public void setData(List<GreatHouse> data) {
        houses.clear();
        if (data != null) {
            houses.addAll(data);
        }
        // Since getItemPosition returns POSITION_NONE, this makes the pager drop and recreate
        // every fragment rather than keep pages showing the old lists.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Unchecked lookup: the pager asks only for positions below getCount.
        return MinPriceHouseFragment.newInstance(houses.get(position), position);
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public String getTitle(int position) {
        GreatHouse house = get(position);
        return house != null ? house.title : "";
    }

    public String getMoreUrl(int position) {
        GreatHouse house = get(position);
        return house != null && house.link != null ? house.link.navigateUrl : "";
    }

    public String getButtonText(int position) {
        GreatHouse house = get(position);
        return house != null && house.link != null ? house.link.text : "";
    }

    /**
     * Null outside 0 to size-1, so with 3 lists position 3 yields "" from each getter.
     */
    private GreatHouse get(int position) {
        return position >= 0 && position < houses.size() ? houses.get(position) : null;
    }
}
