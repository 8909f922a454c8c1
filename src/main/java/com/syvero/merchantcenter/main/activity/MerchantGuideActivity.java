/*
 * Shows the merchant guide as a pager of images, one per entry in imageResIds, that moves forward
 * only when the action image is tapped. A tap on the last page stores a flag and closes the
 * activity. The adapter sizes the pager and each page from the screen size read in onCreate.
 */
package com.syvero.merchantcenter.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.merchantcenter.R;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.view.ScrolledViewPager;

import unnamed.DensityUtils;
import com.syvero.project.utils.PreferenceUtils;

/**
 * 商户引导页
 */
public class MerchantGuideActivity extends BaseActivity {
    private ScrolledViewPager viewPager;
    /**
     * With a single entry, the first tap already takes the last-page branch.
     */
    private static final int[] imageResIds = new int[]{
            R.drawable.pms_center_merchant_guide1,
    };
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_guide);
        viewPager = findViewById(R.id.activity_merchant_guide_view_pager_container);
        ImageView result = findViewById(R.id.activity_merchant_guide_iv_action);
        screenWidth = DensityUtils.getScreenWidth();
        screenHeight = DensityUtils.getScreenHeight();
        viewPager.setCanScroll(false);
        viewPager.setAdapter(guideAdapter);
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == imageResIds.length - 1) {
                    // 最后一页：记录已看过引导并关闭
                    PreferenceUtils.putString("merchant_profile_first_enter_type", "merchant_profile_first_enter_tag", "false");
                    finish();
                } else {
                    viewPager.setCurrentItem(currentItem + 1, true);
                }
            }
        });
    }

    /**
     * Built by a field initializer, which runs at construction before onCreate, so it is ready
     * when onCreate passes it to setAdapter.
     */
    private PagerAdapter guideAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(MerchantGuideActivity.this);
            // Leaves a 50dp margin on each side: at 1080x1920 and density 3 this is 1080 - 2*150 =
            // 780px.
            final int maxWidth = screenWidth - DensityUtils.dip2px(50.0F) * 2;
            // The 1.f forces float division, since integer 780 / 1080 would be 0; the ratio of
            // about 0.722 scales the height to 1386px, keeping the screen's aspect ratio.
            float scaleRatio = maxWidth / (screenWidth * 1.f);
            final int maxHeight = (int) (screenHeight * scaleRatio);
            // The pager itself is resized to this box each time a page is created.
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            params.width = maxWidth;
            params.height = maxHeight;
            viewPager.setLayoutParams(params);
            ViewGroup.LayoutParams imageViewLaypout = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageViewLaypout.width = maxWidth;
            imageViewLaypout.height = maxHeight;
            imageView.setLayoutParams(imageViewLaypout);
            imageView.setImageResource(imageResIds[position]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key is its own ImageView, returned from instantiateItem, so identity is
            // the test.
            return arg0 == arg1;
        }
    };
}
