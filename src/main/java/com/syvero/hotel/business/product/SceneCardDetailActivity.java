/*
 * Shows a scene card as a two-page outer pager: the first page is an empty view over the cover
 * image, and the second holds a nested pager of unit cards, with the cover title and description
 * shown above. onCreate reads the scene id from the intent and builds the views and listeners. It
 * then hands the id to SceneCardDetailPresenter, which calls back into refreshData with the loaded
 * card or into showNotData. Scroll listeners on the outer pager drive the page indicator, fade the
 * background image in as the second page slides over, and shrink the title to one line. The nested
 * pager keeps its last selected position as its view tag, so onResume can restore it.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.villa.model.AppRichTextItemType;
import com.syvero.hotel.business.villa.model.IAppRichText;
import com.syvero.hotel.business.villa.model.TextSectionModel;
import com.syvero.hotel.business.villa.model.UnitOfVillaChannelSeralUnitItem;
import com.syvero.hotel.common.net.response.MobileSceneCardDetailContent;
import com.syvero.hotel.common.widget.TjThumbView;
import com.syvero.hotel.common.widget.ViewPagerNS;
import com.syvero.hotel.common.widget.menu.TJHeaderTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import callback.ActivityCallbacks;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.PageIndicator;
import unnamed.SceneCardDetailPresenter;
import unnamed.VillaUnitPagerAdapter;

public class SceneCardDetailActivity extends BaseActivity implements ActivityCallbacks, SceneCardDetailPresenter.SceneCardView,
        TjThumbView.ThumbClickListener {
    /**
     * Title of the loaded card. refreshData sets it before the outer adapter is built, so each
     * nested VillaUnitPagerAdapter receives it.
     */
    private String sceneTitle;
    private ViewPagerNS mViewPagerNs;
    private ImageView mPictureImage;
    private TJHeaderTransform mHeader;
    private TextView mContentTv;
    private ImageView mIndicatorImage;
    private PageIndicator mIndicator;
    private String mSeveralUnitId;
    private MobileSceneCardDetailContent.MobileSceneCard mContent;
    private TjThumbView mThumbView;
    private TextView mTitleNameTv;
    private View mProcessView;
    private ImageView mBackImage;
    /**
     * Nested pager created on the outer pager's second page. It stays null until that page is
     * instantiated, which onResume checks.
     */
    private ViewPager mChildViewPager;
    private VillaUnitPagerAdapter mVillaUnitPagerAdapter;
    private View mNotNetworkView;
    private View mShadeView;
    /**
     * Weak-keyed bitmap cache; onDestroy recycles every non-null value it still holds and then
     * clears it.
     */
    private WeakHashMap<String, Bitmap> mBlurBiampMap = new WeakHashMap<>();
    private final static float BLUR_BG_OPACITY_DEGREE = 0f;
    private final static int BLUR_BG_RADIUS = 25;
    private SceneCardDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_villa_multi_unit_layout);
        // getIntentData must run before the presenter is created because it fills mSeveralUnitId.
        // initView must run before initListener and PageIndicator, which use the views it looks
        // up.
        getIntentData();
        initView();
        initListener();
        mIndicator = new PageIndicator(this, mIndicatorImage, mContentTv);
        mPresenter = SceneCardDetailPresenter.create(this, mSeveralUnitId);
        // The view is attached before loadData so the result can reach refreshData or showNotData.
        mPresenter.attachView(this);
        mPresenter.loadData();
    }

    private void initListener() {
        mHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mViewPagerNs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 while leaving page 0, so the background image
                // fades in as the unit page slides over. Halfway through the swipe the alpha is
                // 0.5, and settled on page 1 with offset 0 it is fully opaque.
                mIndicator.onPageScrolled(position, positionOffset);
                if (position == 0) {
                    mBackImage.setAlpha(positionOffset);
                } else if (position == 1) {
                    mBackImage.setAlpha(1 - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mThumbView.setOnThumbOnClickListener(this);
        mNotNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProcessView.setVisibility(View.VISIBLE);
                // The progress view is shown again before retrying; refreshData or showNotData
                // hides it when the presenter answers.
                mPresenter.retry();
            }
        });
    }

    private void initView() {
        mViewPagerNs = (ViewPagerNS) findViewById(R.id.villa_multi_unit_viewpage);
        mPictureImage = (ImageView) findViewById(R.id.villa_multi_unit_image);
        mHeader = (TJHeaderTransform) findViewById(R.id.villa_multi_unit_header);
        mIndicatorImage = (ImageView) findViewById(R.id.villa_multi_unit_indicator_image);
        mContentTv = (TextView) findViewById(R.id.villa_multi_unit_content_tv);
        mThumbView = (TjThumbView) findViewById(R.id.villa_multi_unit_thumb);
        mTitleNameTv = (TextView) findViewById(R.id.villa_multi_unit_name_tv);
        mProcessView = findViewById(R.id.progressBarLayout);
        mBackImage = (ImageView) findViewById(R.id.villa_multi_unit_backgourd_image);
        // The indicator and thumb start hidden; refreshData shows the indicator once a card
        // arrives.
        mIndicatorImage.setVisibility(View.GONE);
        mShadeView = findViewById(R.id.villa_shade);
        findViewById(R.id.common_failure_layout).setVisibility(View.VISIBLE);
        mNotNetworkView = findViewById(R.id.villa_multi_unit_not_network_layout);
        mHeader.setIcons(R.drawable.arrow_back_white_transparent, R.drawable.arrow_back_white_transparent, 0, 0);
        mThumbView.setVisibility(View.GONE);
    }

    /**
     * A null card is routed to showNotData. Otherwise the loading and error views are hidden, the
     * content views are shown, and a new SceneUnitPagerAdapter is built from the card's units.
     */
    @Override
    public void refreshData(MobileSceneCardDetailContent.MobileSceneCard playGuide) {
        mContent = playGuide;
        if (mContent != null) {
            sceneTitle = mContent.title;
            mProcessView.setVisibility(View.GONE);
            mNotNetworkView.setVisibility(View.GONE);
            mIndicatorImage.setVisibility(View.VISIBLE);
            mContentTv.setVisibility(View.VISIBLE);
            mBackImage.setVisibility(View.VISIBLE);
            mIndicatorImage.setVisibility(View.VISIBLE);
            mShadeView.setVisibility(View.VISIBLE);
            mViewPagerNs.setAdapter(new SceneUnitPagerAdapter(mContent.units));
            mTitleNameTv.setText(mContent.title);
            mContentTv.setText(playGuide.coverDescription);
            mViewPagerNs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Only scrolls away from page 0 matter. Once the drag passes the pixel value
                    // DensityUtils.dp2px gives for 50f, the title collapses to one ellipsized
                    // line; below that it may span up to 100 lines.
                    if (position == 0) {
                        if (positionOffsetPixels >= DensityUtils.dp2px(SceneCardDetailActivity.this, 50f)) {
                            mTitleNameTv.setMaxLines(1);
                            mTitleNameTv.setEllipsize(TextUtils.TruncateAt.END);
                        } else if (positionOffsetPixels < DensityUtils.dp2px(SceneCardDetailActivity.this, 50f)) {
                            mTitleNameTv.setMaxLines(100);
                            mTitleNameTv.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The cover image is loaded center-cropped into the view that the empty first page
            // leaves visible.
            ImageLoader.load(mContent.coverPictureUrl).context(this).centerCrop().into(mPictureImage);
        } else {
            showNotData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the adapter again rebuilds the nested pager's pages on return to the activity.
        // The tag holds the last position from onPageSelected, boxed as an Integer, so the
        // unboxing cast restores the same unit.
        if (mChildViewPager != null && mVillaUnitPagerAdapter != null) {
            mChildViewPager.setAdapter(mVillaUnitPagerAdapter);
            Object tag = mChildViewPager.getTag();
            if (tag != null) {
                int position = (int) tag;
                mChildViewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Shows the no-network view, which initListener wires as the retry button, and hides the
     * progress, indicator and description views.
     */
    @Override
    public void showNotData() {
        mProcessView.setVisibility(View.GONE);
        mIndicatorImage.setVisibility(View.GONE);
        mNotNetworkView.setVisibility(View.VISIBLE);
        mContentTv.setVisibility(View.GONE);
    }

    /**
     * Outer pager adapter with two pages: page 0 is a transparent placeholder and page 1 is the
     * nested unit pager.
     */
    class SceneUnitPagerAdapter extends PagerAdapter {
        private List<UnitOfVillaChannelSeralUnitItem> items = new ArrayList<>();

        /**
         * Each unit becomes one item whose rich text is a single text section holding its
         * introduction. A null or empty units list leaves items empty, and the nested pager is
         * still created with no cards.
         */
        public SceneUnitPagerAdapter(List<MobileSceneCardDetailContent.Unit> units) {
            if (ListUtils.isNotEmpty(units)) {
                for (MobileSceneCardDetailContent.Unit unit : units) {
                    UnitOfVillaChannelSeralUnitItem item = new UnitOfVillaChannelSeralUnitItem();
                    item.setId(unit.unitId);
                    item.setName(unit.unitName);
                    item.setPictureUrl(unit.unitPictureUrl);
                    List<IAppRichText> list = new ArrayList<>();
                    TextSectionModel textSectionModel = new TextSectionModel();
                    textSectionModel.setItemType(AppRichTextItemType.Text.getValue());
                    textSectionModel.setText(unit.introduction);
                    list.add(textSectionModel);
                    item.setRichTextContent(list);
                    items.add(item);
                }
            }
        }

        @Override
        public int getCount() {
            // The count does not depend on items, so the outer pager always offers the cover page
            // and the unit page.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == 0) {
                // empty first page that leaves the cover image visible
                view = new View(SceneCardDetailActivity.this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // The inflated layout's root must be a ViewPager, since it is cast below. A fresh
                // VillaUnitPagerAdapter is kept in a field so onResume can reattach it.
                view = LayoutInflater.from(SceneCardDetailActivity.this).inflate(R.layout.villa_multi_viewpage, null);
                mVillaUnitPagerAdapter = new VillaUnitPagerAdapter(SceneCardDetailActivity.this, items, sceneTitle);
                ((ViewPager) view).setAdapter(mVillaUnitPagerAdapter);
                ((ViewPager) view).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (ListUtils.isNotEmpty(items)) {
                            UnitOfVillaChannelSeralUnitItem item = items.get(position);
                        }
                        // The selected position is stored on the nested pager so onResume can
                        // restore it.
                        mChildViewPager.setTag(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                ((ViewPager) view).setPageTransformer(true, (view1, position1) -> {

                    // Pages to the left fade with their offset but never below 0.5: at -0.3 the
                    // alpha is 0.7, and at -0.6 it stays 0.5.
                    if (position1 < 0) { // [-1,0] 左滑动
                        float alpha = 0.5f;
                        if (position1 + 1 > 0.5f) {
                            alpha = position1 + 1;
                        }


                        view1.setAlpha(alpha);
                    } else if ((position1 <= 0.09f) && (position1 >= 0.075f)) {
                        view1.setAlpha(1);
                        //[0,1]
                    } else if (position1 <= 1) {

                        // Pages to the right get alpha 1 - position, floored at 0.5: at 0.2 the
                        // alpha is 0.8, and at 0.7 it is 0.5. Pages beyond 1 fall to the last
                        // branch and get 0.5.
                        float alpha = 1 - position1;

                        Log.d("TAG", "View : " + view1 + " position : " + position1);
                        if (alpha <= 0.5f) {
                            alpha = 0.5f;
                        }
                        view1.setAlpha(alpha);
                    } else {
                        view1.setAlpha(0.5f);
                    }
                });
                // Kept so onPageSelected and onResume can reach the nested pager.
                mChildViewPager = (ViewPager) view;
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem adds each page to the container and returns the view itself as its
            // key, which is what isViewFromObject compares.
            container.removeView((View) object);
        }
    }

    public void getIntentData() {
        // Scene id passed by the caller under "sceneId". It is null if the extra is absent and is
        // handed to the presenter as is.
        mSeveralUnitId = getIntent().getStringExtra("sceneId");
    }

    @Override
    public void onThumbClicked(TjThumbView thumbView) {
        gotoLogin();
    }

    private void gotoLogin() {
        // A new dialog instance is built on each call, with this activity registered for its
        // success callback. The dialog's class name serves as the fragment tag.
        QuickLoginRegDialog loginRegDialog = new QuickLoginRegDialog();
        loginRegDialog.setIQuickLoginSuccessInterface(this, 512);
        if (!loginRegDialog.isAdded()) {
            loginRegDialog.show(getSupportFragmentManager(), loginRegDialog.getClass().getName());
        }
    }

    @Override
    public void onQuickLoginSuccess(int loginType) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onDestroy() {
        // Bitmaps are recycled before the map is cleared, and the indicator and presenter are
        // released before super.onDestroy.
        if (mBlurBiampMap.size() > 0) {
            for (Map.Entry<String, Bitmap> entry : mBlurBiampMap.entrySet()) {
                Bitmap bitmap = entry.getValue();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            mBlurBiampMap.clear();
        }
        mIndicator.release();
        mPresenter.release();
        super.onDestroy();
    }

}
