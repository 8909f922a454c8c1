/*
 * Shows landlord banners in an auto-playing looping pager with an icon dot indicator. setValue
 * replaces the banner list and tells the inner LoopBannerAdapter to rebuild. The adapter reads
 * that same list to build each page: a background image, up to five tag labels at jittered
 * positions, a gradient overlay, click handlers and analytics keys. A click reads the page's real
 * index from the view tag, logs an event, then opens the landlord either through the CRN URL
 * helper or through LandlordDetailActivity, depending on the AB bucket.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.LandlordDetailActivity;
import com.syvero.hotel.business.product.home.model.LandlordDetail;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.common.widget.LoopViewPager.hintview.IconHintView;
import com.syvero.hotel.ctrip.CRNLandlordABBucket;
import com.syvero.hotel.ctrip.CRNUrlOpenHelper;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ClickTracker;
import unnamed.CollectionUtils2;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import app.calendar.AppConfigManager;

public class SuperLandlordBannerView extends FrameLayout {

    private SuperLandlordLoopViewPager bannerViewPager;
    private List<LandlordDetail> banners;
    private IconHintView hintView;
    /**
     * Stays -1 until a caller sets it. It is copied into each page's analytics key when the page
     * is built, so a change only reaches pages built afterwards.
     */
    public int modelPosition = -1;
    private Context mContext;
    private LoopBannerAdapter mLoopBannerAdapter;

    public SuperLandlordBannerView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.mContext = paramContext;
        LayoutInflater.from(paramContext).inflate(R.layout.vw_super_landlord_banner, this, true);
        this.banners = new ArrayList();
        int dotSize = DensityUtils.dp2px(15.0f);
        // Focused and unfocused dots are both 15dp square.
        this.hintView = new IconHintView(getContext(), R.drawable.icon_focus, R.drawable.icon_unfocus, dotSize, dotSize);
        this.bannerViewPager = (SuperLandlordLoopViewPager) findViewById(R.id.super_landlord_viewpager);
        this.bannerViewPager.setHintView(this.hintView);
        mLoopBannerAdapter = new LoopBannerAdapter(this.bannerViewPager);
        this.bannerViewPager.setAdapter(mLoopBannerAdapter);
        bannerViewPager.setPlayDelay(3000);
    }

    /**
     * The list argument must not be null, since addAll throws on null. The same banners instance
     * is kept because the adapter reads it directly.
     */
    public void setValue(List<LandlordDetail> list) {
        if (this.banners == null) {
            this.banners = new ArrayList();
        } else {
            this.banners.clear();
        }

        this.banners.addAll(list);
        mLoopBannerAdapter.notifyDataSetChanged();
    }

    public LoopBannerAdapter getAdapter() {
        return mLoopBannerAdapter;
    }

    public SuperLandlordLoopViewPager getBannerViewPager() {
        return bannerViewPager;
    }

    public class LoopBannerAdapter extends SuperLandLordLoopPagerAdapter {

        public static final long serialVersionUID = 1815331592161229440L;

        private LoopBannerAdapter(SuperLandlordLoopViewPager bannerViewPager) {
            super(bannerViewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // The position is already a real index, reduced by modulo in the base adapter.
            LandlordDetail banner = banners.get(position);
            View view = LayoutInflater.from(mContext).inflate(R.layout.lv_super_landlord_viewpager_item, container, false);
            RatioImageView ivBackground = (RatioImageView) view.findViewById(R.id.super_landlord_viewpater_iv);
            FrameLayout tagsLayout = (FrameLayout) view.findViewById(R.id.super_landlord_viewpater_tags_layout);
            ImageLoader.load(banner.picUrl).placeholder(R.drawable.big_bg).centerCrop().into(ivBackground);

            if (CollectionUtils2.isNotEmpty(banner.landlordTags)) {
                // More than three tags use the five-slot table, capped at five: seven tags place
                // the first five, four tags use slots 0 to 3. One to three tags use the three-slot
                // table in order.
                if (banner.landlordTags.size() > 3) {
                    int count = banner.landlordTags.size() > 5 ? 5 : banner.landlordTags.size();
                    for (int i = 0; i < count; i++) {
                        addTagsView(tagsLayout, locationPosition[i][0], locationPosition[i][1], banner.landlordTags.get(i));
                    }
                } else {
                    for (int i = 0; i < banner.landlordTags.size(); i++) {
                        addTagsView(tagsLayout, locationPositionMin[i][0], locationPositionMin[i][1], banner.landlordTags.get(i));
                    }
                }
            }

            View decoratonLayout = view.findViewById(R.id.super_landlord_viewpager_iv_decoraton_layout);

            int startColor = Color.parseColor("#33040812");
            int centerColor = Color.parseColor("#4D03070E");
            int endColor = Color.parseColor("#00010508");
            int[] colors = new int[]{startColor, centerColor, endColor};
            // The three colour stops run from the bottom edge to the top.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left. Only the two bottom corners get a 6dp rounding.
            drawable.setCornerRadii(new float[]{
                    0, 0,
                    0, 0,
                    DensityUtils.dp2px(6), DensityUtils.dp2px(6),
                    DensityUtils.dp2px(6), DensityUtils.dp2px(6)});
            decoratonLayout.setBackgroundDrawable(drawable);

            // Both clickable views carry the real index, which the shared listener reads back to
            // pick the banner.
            tagsLayout.setTag(position);
            tagsLayout.setOnClickListener(mBannerOnClickListener);
            decoratonLayout.setTag(position);
            decoratonLayout.setOnClickListener(mBannerOnClickListener);

            // The same analytics key is set on both clickable views. A failure is only printed,
            // and the page is still returned.
            try {
                JSONObject object = new JSONObject();
                object.put("id", "Super_landlord");
                object.put("position", modelPosition);
                object.put("landlordid", banner.hotelId);
                TAVOpenApi.setCustomKey(tagsLayout, object.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                JSONObject object = new JSONObject();
                object.put("id", "Super_landlord");
                object.put("position", modelPosition);
                object.put("landlordid", banner.hotelId);
                TAVOpenApi.setCustomKey(decoratonLayout, object.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return view;
        }

        @Override
        public int getRealCount() {
            // Reports zero for a null or empty list, which makes the base adapter's getCount zero.
            return CollectionUtils2.isNotEmpty(banners) ? banners.size() : 0;
        }
    }

    private View.OnClickListener mBannerOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Ignores clicks when no banners are loaded, so the index lookup below never hits an
            // empty list.
            if (!CollectionUtils2.isNotEmpty(banners)) {
                return;
            }
            int position = (int) v.getTag();
            LandlordDetail landlordDetail = banners.get(position);
            // The event label is 1-based: a tap on real index 2 logs "13-1-3". Appending "" turns
            // a null keyword into the text "null".
            ClickTracker.trackEvent(((BaseActivity) mContext), String.format("13-1-%d", (position + 1)), landlordDetail.landlordName, AppConfigManager.getInstance().getKeyword() + "");
            // In the CRN bucket only the hotel id is passed and the native detail activity is
            // skipped.
            if (CRNLandlordABBucket.getInstance().isCRN()){
                CRNUrlOpenHelper.openUrl(mContext, String.valueOf(landlordDetail.hotelId), null, null, null, null);
                return;
            }
            Intent noteIntent = new Intent(mContext, LandlordDetailActivity.class);
            noteIntent.putExtra("extra_hotel_id", landlordDetail.hotelId);
            mContext.startActivity(noteIntent);
        }
    };

    /**
     * Each label is inflated separately and placed by its left and top margins inside the
     * FrameLayout, after jitter and dp conversion.
     */
    private void addTagsView(FrameLayout tagsLayout, int viewX, int viewY, String text) {
        LayoutInflater assetManager = LayoutInflater.from(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = (TextView) assetManager.inflate(R.layout.vw_super_landlord_viewpater_item_text, null);
        layoutParams.leftMargin = DensityUtils.dp2px(randomPosition(viewX));
        layoutParams.topMargin = DensityUtils.dp2px(randomPosition(viewY));
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        tagsLayout.addView(textView);
    }

    private int randomPosition(int x) {
        // Math.random() * 10 - 10 lies in [-10, 0), so the result is x-10 to x-1 after truncation.
        // For example, x = 80 and random 0.35 give 80 - 6.5 = 73.5, which becomes 73.
        return (int) ((Math.random() * 10 - 10) + x);
    }

}
