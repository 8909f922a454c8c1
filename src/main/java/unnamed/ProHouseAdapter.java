/*
 * Feeds a ViewPager with one page per recommended house. Each page is a vertical stack built in
 * code: a picture filling the free height, the house name and, when a matching price entry exists,
 * the price. The price is found by scanning the price list for an entry whose houseId equals the
 * house's unitId. A tap records a click with the module's place and the page index, then opens the
 * house detail.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.PreferenceProHouse;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.model.UnitPriceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per house of the optimized-house module: its picture, name and, once the prices have
 * come, its final price (matched by house id); a tap opens the house detail. {@link #position}
 * is the module's place on the home page, for the click log.
 */
public class ProHouseAdapter extends PagerAdapter {
    /**
     * Set by the owner and 0-based. It is sent as position + 1 in the click code, so place 0 logs
     * "17-1".
     */
    public int position;

    private final Context context;
    private final List<PreferenceProHouse> houses;
    private final List<UnitPriceModel> prices;

    public ProHouseAdapter(Context context, List<PreferenceProHouse> houses, List<UnitPriceModel> prices) {
        this.context = context;
        // A null house list becomes empty so getCount cannot fail. Prices may stay null, which
        // priceOf treats as no prices.
        this.houses = houses != null ? houses : new ArrayList<PreferenceProHouse>();
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int index) {
        final PreferenceProHouse house = houses.get(index);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(house.defaultPicture).centerCrop().into(image);
        // Zero height with weight 1 lets the picture take whatever height the text lines below
        // leave.
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        page.addView(text(house.houseName, 15, Color.parseColor("#333333")));
        UnitPriceModel price = priceOf(house);
        if (price != null && price.finalPrice > 0) {
            // The cast drops the fraction, so 299.9 shows as ¥299. A missing or non-positive price
            // adds no line.
            page.addView(text("¥" + (int) price.finalPrice, 14, Color.parseColor("#FF6633")));
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof BaseActivity) {
                    // The last argument is the house's 1-based place in the pager. The click is
                    // logged only when the page is hosted by a BaseActivity.
                    ClickTracker.trackClick((BaseActivity) context, "17-" + (position + 1), String.valueOf(house.unitId), index + 1);
                }
                if (house.unitId != null) {
                    HouseDetailActivity.startMe(context, house.unitId, "", "", false, null, null);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private UnitPriceModel priceOf(PreferenceProHouse house) {
        // With no prices or no unit id there is no match; otherwise the first entry with an equal
        // id is used.
        if (prices == null || house.unitId == null) {
            return null;
        }
        for (UnitPriceModel price : prices) {
            if (price != null && price.houseId == house.unitId) {
                return price;
            }
        }
        return null;
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        return view;
    }
}
