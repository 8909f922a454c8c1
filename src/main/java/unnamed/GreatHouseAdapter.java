/*
 * getCount reports Integer.MAX_VALUE whenever there is at least one house, and instantiateItem
 * maps any position back with position % getRealCount(), so the pager can keep scrolling. With no
 * houses the count is 0 and no page is built. Each page is a freshly inflated view that is added
 * to the container and returned as its own key. That is why isViewFromObject compares identity and
 * destroyItem removes that same view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless pages of a city's house list (the real houses repeat): each page shows the house's
 * picture and final price, and opens the house detail when tapped.
 */
public class GreatHouseAdapter extends PagerAdapter {
    private final Context context;
    private final List<unitBrief> houses;
    private final int cityId;

    public GreatHouseAdapter(Context context, List<unitBrief> houses, int cityId) {
        this.context = context;
        // A null list becomes an empty one, so getRealCount and getCount never see null.
        this.houses = houses != null ? houses : new ArrayList<unitBrief>();
        this.cityId = cityId;
    }

    /** The number of houses (pages repeat them). */
    public int getRealCount() {
        return houses.size();
    }

    public int getCityId() {
        return cityId;
    }

    @Override
    public int getCount() {
        return getRealCount() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.preferential_price_vp_item, container, false);
        // With 3 houses, position 7 shows house 7 % 3 = 1.
        final unitBrief house = houses.get(position % getRealCount());
        ImageLoader.load(house.defaultPicture).placeholder(R.drawable.bg_default_small).centerCrop()
                .into((ImageView) view.findViewById(R.id.image));
        TextView price = (TextView) view.findViewById(R.id.tv_price);
        View priceBadge = view.findViewById(R.id.ll_price);
        // A price of 0 or less hides the whole badge. Otherwise the cast drops the fraction, so
        // 199.9 shows as ¥199.
        if (house.finalPrice > 0) {
            priceBadge.setVisibility(View.VISIBLE);
            price.setText("¥" + (int) house.finalPrice);
        } else {
            priceBadge.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseDetailActivity.startMe(context, house.unitId, "", "", false, house.activityInfo, house.preloadHouse);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
