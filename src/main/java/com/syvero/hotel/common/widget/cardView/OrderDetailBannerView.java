/*
 * Shows a list of cash-back banners in a looping, auto-playing pager with an icon hint strip, and
 * reports taps on a banner to a registered listener. setValue refills the shared banners list and
 * refreshes the adapter, which reads that same list for its page count and for each page it
 * builds. Plain banners show only image and text. Other banners add an action area with a button
 * that opens a URL in a browser, plus a live countdown or a status label. setImageScaleType takes
 * effect through the same adapter refresh.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.LoopViewPager.hintview.IconHintView;
import com.syvero.hotel.model.CashBackBannerVo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.DensityUtil;
import unnamed.HintView;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import com.syvero.hotel.common.widget.LoopViewPager.LoopViewPager;
import com.syvero.hotel.common.widget.LoopViewPager.adapter.LoopPagerAdapter;
import com.syvero.hy.browser.BrowserOpener;

public class OrderDetailBannerView extends FrameLayout {
    /**
     * A banner whose bannerType equals this value gets no action area; any other value,
     * bannerTypeAction included, gets one.
     */
    public static int bannerTypePlain = 1;
    public static int bannerTypeAction = 2;
    private LoopViewPager viewPager;
    private Context context;
    public int selectedPosition = -1;
    private IconHintView hintView;
    private BannerPagerAdapter adapter;
    private List<CashBackBannerVo> banners;
    private BannerItemClickListener itemClickListener;
    private ImageView.ScaleType imageScaleType;

    /**
     * Shared by every page; it reads the position back from the Integer tag set in getView, and
     * does nothing when the list is empty or no listener is set.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ListUtils.isNotEmpty(banners)) {
                int position = ((Integer) v.getTag()).intValue();
                CashBackBannerVo banner = banners.get(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, banner.title, banner.subTitle, banner.linkUrl);
                }
            }
        }
    };

    public OrderDetailBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.yoda__order_detail_bannerview, this, true);
        banners = new ArrayList<>();
        viewPager = findViewById(R.id.yoda__order_detail_banner_viewpager);
        // Both hint icons are drawn as 15dp squares.
        int dpSideLength = DensityUtil.dpToPx(15.0F);
        hintView = new IconHintView(getContext(), R.drawable.yoda__order_detail_red, R.drawable.yoda__order_detail_grey, dpSideLength, dpSideLength);
        viewPager.setHintView(hintView);
        adapter = new BannerPagerAdapter(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setPlayDelay(5000);
        // The cast requires the pager's layout params to be LinearLayout params, or it throws
        // ClassCastException. Height is half of (screen width minus 30dp): on a 1080px screen at
        // density 3, (1080 - 90) / 2 = 495px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        lp.height = (DensityUtil.getScreenWidth() - DensityUtil.dpToPx(30.0F)) / 2;
        viewPager.setLayoutParams(lp);
    }

    public LoopViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The same list instance is cleared and refilled so the adapter keeps seeing it; the
     * constructor already creates the list, and a null argument makes addAll throw.
     */
    public void setValue(List<CashBackBannerVo> value) {
        if (banners == null) {
            banners = new ArrayList<>();
        } else {
            banners.clear();
        }
        this.banners.addAll(value);
        adapter.notifyDataSetChanged();
    }

    public void setListener(BannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HintView getHintView() {
        return hintView;
    }

    public LoopViewPager getBannerViewPager() {
        return viewPager;
    }

    /**
     * An inner class, not static, so it reads the outer view's banners, context, click handler and
     * scale type.
     */
    public class BannerPagerAdapter extends LoopPagerAdapter {

        public BannerPagerAdapter(LoopViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public int getRealCount() {
            // A null or empty list gives a count of 0.
            return ListUtils.isNotEmpty(banners) ? banners.size() : 0;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Each call inflates a fresh page for a position from 0 to getRealCount() - 1.
            View v = LayoutInflater.from(context).inflate(R.layout.yoda__order_detail_banner_item, container, false);
            TextView titleView = v.findViewById(R.id.title);
            TextView subTitleView = v.findViewById(R.id.subtitle);
            ImageView imageView = v.findViewById(R.id.image);
            FrameLayout frameLayout = v.findViewById(R.id.frame_layout);
            LinearLayout linearLayout = v.findViewById(R.id.layout_bargain);
            LinearLayout countLayout = v.findViewById(R.id.layout_bargain_count);
            TextView countText = v.findViewById(R.id.tv_count);
            TextView tvGo = v.findViewById(R.id.tv_go);
            TextView grayText = v.findViewById(R.id.tv_gray);
            View devider = v.findViewById(R.id.view_devider);
            CashBackBannerVo banner = banners.get(position);
            if (banner.bannerType == bannerTypePlain) {
                linearLayout.setVisibility(View.GONE);
                devider.setVisibility(GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                // Gray banners show the status description in place of the button and countdown.
                if (banner.gray) {
                    devider.setVisibility(VISIBLE);
                    countLayout.setVisibility(GONE);
                    tvGo.setVisibility(GONE);
                    grayText.setVisibility(VISIBLE);
                    grayText.setText(banner.bargainStatusDesc);
                } else {
                    grayText.setVisibility(GONE);
                    tvGo.setVisibility(VISIBLE);
                    tvGo.setText(banner.button.text);
                    // The listener captures this page's banner, so each button opens its own
                    // navigateUrl.
                    tvGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrowserOpener.createBuilder(context).open(banner.button.navigateUrl);
                        }
                    });
                    // Example: countDown 90 starts a 90000 ms timer; each tick writes the
                    // remaining time as formatted by DateFormatUtils, and onFinish writes the
                    // fixed finished label.
                    if (banner.countDown > 0) {
                        // countDown is in seconds; tick once per second
                        countLayout.setVisibility(VISIBLE);
                        countText.setVisibility(VISIBLE);
                        new CountDownTimer(banner.countDown * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                String time = DateFormatUtils.formatCountDown(millisUntilFinished);
                                countText.setText(time);
                            }

                            @Override
                            public void onFinish() {
                                countText.setText("已结束");
                            }
                        }.start();
                    } else {
                        // With no countdown left, status 3 shows the fixed finished label; status
                        // 1 and any other value hide the count row.
                        switch (banner.bargainStatus) {
                            case 1:
                                countLayout.setVisibility(GONE);
                                break;
                            case 3:
                                countLayout.setVisibility(VISIBLE);
                                countText.setVisibility(VISIBLE);
                                countText.setText("已结束");
                                break;
                            default:
                                countLayout.setVisibility(GONE);
                        }
                    }
                }
            }

            // A null scale type leaves the one set in the item layout.
            if (imageScaleType != null) {
                imageView.setScaleType(imageScaleType);
            }
            ImageLoader.load(banners.get(position).pictureUrl).placeholder(R.drawable.yoda__order_detail_banner_bg).build().into(imageView);
            titleView.setText(banners.get(position).title);
            subTitleView.setText(banners.get(position).subTitle);
            // A null or empty colour keeps the layout's text colours; otherwise Color.parseColor
            // must accept the string, or it throws IllegalArgumentException.
            if (!TextUtils.isEmpty(banners.get(position).textColor)) {
                titleView.setTextColor(Color.parseColor(banners.get(position).textColor));
                subTitleView.setTextColor(Color.parseColor(banners.get(position).textColor));
            }
            // The tag is the list index that itemClickHandler uses to look up the banner.
            frameLayout.setTag(position);
            frameLayout.setOnClickListener(itemClickHandler);
            return v;
        }
    }

    /**
     * The refresh lets pages apply the new scale type; the null check covers calls made before the
     * adapter exists.
     */
    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the index and the banner's title, subTitle and linkUrl; the view itself never opens
     * linkUrl.
     */
    public interface BannerItemClickListener {
        void onItemClick(int position, String title, String subTitle, String linkUrl);
    }
}
