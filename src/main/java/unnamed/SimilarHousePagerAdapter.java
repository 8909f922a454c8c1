/*
 * Builds each pager page in code: a 160dp centre-cropped picture, a single-line name and a price,
 * stacked vertically. The adapter keeps its own list of the houses given to setItems and the stay
 * dates from setDates. A tap goes to the item listener when one is set. Otherwise it opens the
 * house detail screen with the house id and the stored dates.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * The similar houses under a house detail: a picture, the name and the price a page; a tap opens that house for the
 * same stay dates.
 */
public class SimilarHousePagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * setItems clears this list and adds the given houses into it, so later changes to the
     * caller's list do not change the pages.
     */
    private final List<unitBrief> items = new ArrayList<>();
    private String startDate;
    private String endDate;
    private OnItemClickListener itemClickListener;

    /** Takes a tapped page instead of the adapter opening the house itself. */
    public interface OnItemClickListener {
        void onItemClick(int position, unitBrief unit);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public SimilarHousePagerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<unitBrief> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setDates(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final unitBrief unit = items.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 160)));
        // Uses defaultPicture when defaultPictureURL is null or empty. If both are empty, no load
        // is started and the picture stays blank.
        String url = !TextUtils.isEmpty(unit.defaultPictureURL) ? unit.defaultPictureURL : unit.defaultPicture;
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(url).into(picture);
        }
        TextView name = new TextView(context);
        name.setSingleLine(true);
        name.setText(unit.unitName);
        page.addView(name);
        TextView price = new TextView(context);
        price.setText("¥" + StringUtils.formatPrice(unit.productPrice));
        page.addView(price);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener takes the tap instead of the default launch, and the return keeps
                // the detail screen from also opening.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, unit);
                    return;
                }
                // The dates are read at tap time, so a setDates call made after the page was built
                // still applies.
                HouseDetailActivity.launch(context, unit.unitId, startDate, endDate, false, null, null);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that instantiateItem added, which arrives here as the key object.
        container.removeView((View) object);
    }
}
