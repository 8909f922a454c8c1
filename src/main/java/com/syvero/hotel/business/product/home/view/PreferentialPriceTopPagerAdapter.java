/*
 * Supplies the pages of a ViewPager that shows house cards from a MinPriceModuleVo, reporting an
 * unbounded page count so the pager can scroll without end while each position is wrapped onto the
 * real house list. setValue copies the module's items into mHouses and calls notifyDataSetChanged,
 * and because getItemPosition returns POSITION_NONE every page is rebuilt. instantiateItem
 * inflates a card and hands it to an inner ViewHolder, which binds the image, a gradient price
 * badge, click tracking and navigation to the house detail screen. The holder reads the adapter's
 * context and module at bind time, so the colors used are those of the latest setValue call.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.MinPriceModuleVo;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import unnamed.CollectionUtils2;
import unnamed.ClickTracker;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import app.calendar.AppConfigManager;

public class PreferentialPriceTopPagerAdapter extends PagerAdapter {
    private List<unitBrief> mHouses;
    private Context mContext;
    private MinPriceModuleVo minPriceModuleVo;

    public PreferentialPriceTopPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Number of actual houses: 0 before the first setValue and also after an empty items list.
     */
    public int getRealCount() {
        return mHouses != null ? mHouses.size() : 0;
    }

    // Effectively endless paging; positions wrap around getRealCount()
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached on inflation because the view is added to the container explicitly below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.preferential_price_vp_item, container, false);
        unitBrief houseVO = null;
        // Guards the modulo against division by zero; with no houses the card is still added but
        // left unbound. With 5 houses, pager position 12 maps to index 2.
        if (getRealCount() > 0) {
            position = position % getRealCount();
            houseVO = mHouses.get(position);
        }
        // The wrapped index is passed on, though bindData does not read it.
        new ViewHolder(view).bindData(houseVO, position);

        container.addView(view);
        return view;
    }

    public void setValue(MinPriceModuleVo minPriceModuleVo) {
        // Null is ignored, so the previously shown houses and colors stay in place.
        if (minPriceModuleVo == null) {
            return;
        }
        this.minPriceModuleVo = minPriceModuleVo;
        if (mHouses == null) {
            mHouses = new ArrayList<>();
        }
        mHouses.clear();
        mHouses.addAll(minPriceModuleVo.items);
        notifyDataSetChanged();
    }

    /**
     * Non-static so it can reach the adapter's mContext and minPriceModuleVo.
     */
    public class ViewHolder {
        public RelativeLayout frameLayout;
        public RatioImageView imageView;
        public TextView tvPrice;
        public TextView tvOriginalPrice;
        public LinearLayout llPrice;

        public ViewHolder(View view) {
            frameLayout = view.findViewById(R.id.frame_layout);
            imageView = view.findViewById(R.id.image);
            llPrice = view.findViewById(R.id.ll_price);
            tvPrice = view.findViewById(R.id.tv_price);
            tvOriginalPrice = view.findViewById(R.id.tv_original_price);
        }

        public void bindData(final unitBrief house, int position) {
            // Without a house the card keeps its layout defaults and gets no click listener.
            if (house == null) {
                return;
            }
            ImageLoader.load(house.defaultPicture).placeholder(R.drawable.bg_default_small).centerCrop().into(imageView);

            // The badge is hidden for a zero or negative final price.
            if (house.finalPrice > 0) {
                llPrice.setVisibility(View.VISIBLE);
                if (minPriceModuleVo != null && CollectionUtils2.isNotEmpty(minPriceModuleVo.priceBackgroundColor)) {
                    String startColor;
                    String endColor;
                    // A single color gives a solid fill by using it at both ends; colors after the
                    // second are ignored.
                    if (minPriceModuleVo.priceBackgroundColor.size() > 1) {
                        startColor = minPriceModuleVo.priceBackgroundColor.get(0);
                        endColor = minPriceModuleVo.priceBackgroundColor.get(1);
                    } else {
                        startColor = minPriceModuleVo.priceBackgroundColor.get(0);
                        endColor = minPriceModuleVo.priceBackgroundColor.get(0);
                    }

                    // A color that cannot be parsed becomes 0, which is fully transparent.
                    int[] colors = {getColor(startColor, 0), getColor(endColor, 0)};
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    int x = DensityUtils.dp2px(12);
                    int y = DensityUtils.dp2px(6);
                    // Radii come in x/y pairs for top-left, top-right, bottom-right, bottom-left,
                    // so only the top-right (12dp) and bottom-left (6dp) corners are rounded.
                    float[] radii = new float[]{0, 0, x, x, 0, 0, y, y};
                    drawable.setCornerRadii(radii);
                    llPrice.setBackgroundDrawable(drawable);
                }

                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The cast truncates, so 199.9 is shown as ¥199.
                tvPrice.setText("¥" + (int) house.finalPrice);
                // Compared as raw values, so 199.5 against 199.9 shows both prices even though
                // each reads ¥199.
                if (house.finalPrice != house.productPrice) {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setText("¥" + (int) house.productPrice);
                } else {
                    tvOriginalPrice.setVisibility(View.GONE);
                }
            } else {
                llPrice.setVisibility(View.GONE);
            }


            TAVOpenApi.setCustomKey(frameLayout, "houseid_" + house.unitId);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the context given to the constructor to be a BaseActivity.
                    ClickTracker.trackClick((BaseActivity)mContext, "16-2", house.unitId + "", "房屋卡片", AppConfigManager.getInstance().getTrackId()+ "");

                    HouseDetailActivity.startMe(mContext, house.unitId, "", "", false, house.activityInfo, house.preloadHouse);
                }
            });
        }

        /**
         * Accepts colors with or without a leading '#': "FF5A5F" is parsed as "#FF5A5F". An empty
         * value or any parse failure returns defaultColor.
         */
        private int getColor(String color, int defaultColor) {
            if (TextUtils.isEmpty(color)) {
                return defaultColor;
            }

            int intColor = defaultColor;
            try {
                if (color.contains("#")) {
                    intColor = Color.parseColor(color);
                } else {
                    intColor = Color.parseColor("#" + color);
                }
            } catch (Exception e) {
            }
            return intColor;
        }

    }
}
