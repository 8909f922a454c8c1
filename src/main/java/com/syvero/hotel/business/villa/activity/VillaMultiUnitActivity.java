/*
 * Shows a villa set of several units: the set id and an optional like state come from the intent,
 * a presenter loads the content, and refreshData fills the title, rich text, header picture and a
 * two-page outer pager. The first page of the outer pager is blank and the second holds a nested
 * pager of units. Scrolling between the two pages fades the background image and collapses the
 * title. A thumb view handles likes: tapping it opens a quick login dialog, and the tap is
 * replayed once login succeeds. Like changes are posted on the event bus as event 256.
 */
package com.syvero.hotel.business.villa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.villa.model.TextSectionModel;
import com.syvero.hotel.business.villa.model.UnitOfVillaChannelSeralUnitItem;
import com.syvero.hotel.business.villa.model.VillaChannelMultiUnitContent;
import com.syvero.hotel.common.widget.TjThumbView;
import com.syvero.hotel.common.widget.ViewPagerNS;
import com.syvero.hotel.common.widget.menu.TJHeaderTransform;
import com.syvero.hotel.model.LikeResult;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import callback.ActivityCallbacks;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.PageIndicator;
import unnamed.VillaMultiUnitPresenter;
import unnamed.VillaUnitPagerAdapter;

/**
 * Acts as the presenter's view callback, the thumb view's like and click listener, and the quick
 * login callback; request code 512 links the login dialog to both result handlers.
 */
public class VillaMultiUnitActivity extends BaseActivity implements
		ActivityCallbacks, VillaMultiUnitPresenter.ViewCallback,
		TjThumbView.LikesRefreshListener, TjThumbView.ThumbClickListener {
	private ViewPagerNS mViewPagerNs;
	private ImageView mPictureImage;
	private ImageView mIndicatorImage;
	private TextView mContentTv;
	private PageIndicator mIndicator;
	private VillaMultiUnitPresenter mPresenter;
	private VillaUnitPagerAdapter mVillaUnitPagerAdapter;
	private ViewPager mChildViewPager;
	private TjThumbView mThumbView;
	private TextView mTitleNameTv;
	private View mProcessView;
	/**
	 * Set id read from the "severalUnitId" extra; stays 0 when neither the long nor the int
	 * reading finds a positive value.
	 */
	private long mSeveralUnitId;
	private VillaChannelMultiUnitContent mContent;
	private LikeResult mLikeModel;
	private ImageView mBackImage;
	private TJHeaderTransform mHeader;
	private static final int BLUR_BG_RADIUS = 25;
	private static final float BLUR_BG_OPACITY_DEGREE = 0.0F;
	/**
	 * Blurred bitmaps keyed by string; weak keys let an entry drop once its key is no longer
	 * referenced elsewhere, and onDestroy recycles whatever is still held.
	 */
	private WeakHashMap<String, Bitmap> mBlurBiampMap = new WeakHashMap<String, Bitmap>();
	private View mShadeView;
	private View mNotNetworkView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_villa_multi_unit_layout);
		// getIntentData must run before initView, which hands mLikeModel to the thumb view, and
		// before the presenter is created with mSeveralUnitId.
		getIntentData();
		initView();
		initListener();
		// The indicator is built after initView because it needs the indicator image and content
		// text found there.
		mIndicator = new PageIndicator(this, mIndicatorImage, mContentTv);
		mPresenter = VillaMultiUnitPresenter.create(this, mSeveralUnitId);
		mPresenter.attachView(this);
		mPresenter.loadData();
	}


	private void initListener() {
		mHeader.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VillaMultiUnitActivity.this.onBackPressed();
			}
		});

		mViewPagerNs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// While the outer pager moves from the blank page 0 toward page 1, the background
				// alpha follows the offset: an offset of 0.3 gives alpha 0.3, and it reaches full
				// opacity as page 1 settles.
				mIndicator.onPageScrolled(position, positionOffset);
				if (position == 0) {
					mBackImage.setAlpha(positionOffset);
				} else if (position == 1) {
					// With only two pages, position 1 is reported with offset 0, so this leaves
					// the background fully opaque once page 1 is shown.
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
		mThumbView.setOnRefreshLikesListener(VillaMultiUnitActivity.this);
		mThumbView.setOnThumbOnClickListener(VillaMultiUnitActivity.this);
		mNotNetworkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry shows the spinner again and asks the presenter to reload; the spinner
				// stays until refreshData runs with the new result.
				mProcessView.setVisibility(View.VISIBLE);
				mPresenter.reload();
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
		// The indicator image stays hidden until content arrives in refreshData.
		mIndicatorImage.setVisibility(View.GONE);
		mThumbView.setLikeResult(mLikeModel);
		mShadeView = findViewById(R.id.villa_shade);
		View failureView = findViewById(R.id.common_failure_layout);
		failureView.setVisibility(View.VISIBLE);
		mNotNetworkView = findViewById(R.id.villa_multi_unit_not_network_layout);
		mHeader.setIcons(R.drawable.arrow_back_white_transparent , R.drawable.arrow_back_white_transparent ,0, 0);
	}


	@Override
	public void refreshData(VillaChannelMultiUnitContent content) {
		// Null content switches the screen to the no-data state instead of filling the views.
		mContent = content;
		if (mContent != null) {
			mProcessView.setVisibility(View.GONE);
			mNotNetworkView.setVisibility(View.GONE);
			mIndicatorImage.setVisibility(View.VISIBLE);
			mContentTv.setVisibility(View.VISIBLE);
			mBackImage.setVisibility(View.VISIBLE);
			mIndicatorImage.setVisibility(View.VISIBLE);
			mShadeView.setVisibility(View.VISIBLE);
			// The outer pager always has two pages; the unit list is handed to the nested pager
			// built for page 1.
			mViewPagerNs.setAdapter(new UnitPagerAdapter(mContent.getUnits()));

			mTitleNameTv.setText(mContent.getTitle());
			mContentTv.setText(TextSectionModel.joinTexts(mContent.getRichTextContent()));
			// While dragging from page 0, the title collapses to one ellipsized line once the drag
			// passes 50dp and expands to up to 100 lines below that; at density 3, 50dp is 150 px,
			// so a 200 px offset gives one line and 100 px gives the full title.
			mViewPagerNs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					Log.d("ViewPagerNs", "position : " + position + " , positionOffset : " + positionOffset + ", positionOffsetPixels : " + positionOffsetPixels);
					if (position == 0) {
						if (positionOffsetPixels >= DensityUtils.dpToPx(VillaMultiUnitActivity.this, 50F)) {
							mTitleNameTv.setMaxLines(1);
							mTitleNameTv.setEllipsize(TextUtils.TruncateAt.END);
						} else if (positionOffsetPixels < DensityUtils.dpToPx(VillaMultiUnitActivity.this, 50F)) {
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

			// The header picture loads into mPictureImage through the image loader bound to this
			// activity.
			ImageLoader.load(mContent.getPictureUrl()).with(this).build().into(mPictureImage);
		} else {
			showNotData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return to the activity, the nested pager's adapter is reattached and the last
		// selected unit is restored from the tag set in onPageSelected; both fields exist only
		// after page 1 of the outer pager was instantiated.
		if (mChildViewPager != null && mVillaUnitPagerAdapter != null) {
			mChildViewPager.setAdapter(mVillaUnitPagerAdapter);
			Object object = mChildViewPager.getTag();
			if (object != null) {
				int position = (int) object;
				mChildViewPager.setCurrentItem(position);
			}
		}
	}



	/**
	 * The no-data state shows the retry view and hides the spinner, the indicator image and the
	 * text; refreshData uses it when the content is null.
	 */
	public void showNotData() {
		mProcessView.setVisibility(View.GONE);
		mIndicatorImage.setVisibility(View.GONE);
		mNotNetworkView.setVisibility(View.VISIBLE);
		mContentTv.setVisibility(View.GONE);
	}


	@Override
	public void refreLike(LikeResult model) {
		mThumbView.setLikeResult(model);
	}


	/**
	 * 取用户带入的信息
	 */
	public void getIntentData() {
		Intent intent = getIntent();
		// The id is read as a long first; if that gives 0 or less, the same key is read as an int,
		// so a caller may put either type.
		mSeveralUnitId = intent.getLongExtra("severalUnitId", 0);
		if (mSeveralUnitId <= 0) {
			mSeveralUnitId = intent.getIntExtra("severalUnitId", 0);
		}
		mLikeModel = (LikeResult) intent.getSerializableExtra("likeResult");
	}


	@Override
	public void onLikesRefreshed(LikeResult likeModel) {
		// A non-null like result is broadcast as event 256, with the LikeResult under
		// "likeResult"; a null result is stored but not posted.
		mLikeModel = likeModel;
		if (mLikeModel != null) {
			final Bundle data = new Bundle();
			data.putSerializable("likeResult", mLikeModel);
			EventBusHelper.post(256, data);
		}
	}

	@Override
	public void onThumbClicked(TjThumbView view) {
		gotoLogin();
	}
	private void gotoLogin() {
		QuickLoginRegDialog loginDialog = new QuickLoginRegDialog();
		// Request code 512 comes back to onQuickLoginSuccess, which replays the thumb click.
		loginDialog.setIQuickLoginSuccessInterface(this, 512);
		if (!loginDialog.isAdded()) {
			loginDialog.show(getSupportFragmentManager(), loginDialog.getClass().getName());
		}
	}


	@Override
	public void onQuickLoginSuccess(int requestCode) {
		switch (requestCode) {
			case 512:
				// The tap is replayed only when the user is now logged in, so the like is applied
				// without a second tap.
				if (SyveRoApplication.getInstance().isLogin() && mThumbView != null) {
					mThumbView.performClick();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 512:
				// This is the same replay for a login that finishes through an activity result
				// with code 512 and RESULT_OK.
				if (resultCode == Activity.RESULT_OK) {
					if (SyveRoApplication.getInstance().isLogin() && mThumbView != null) {
						mThumbView.performClick();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Two-page adapter for the outer pager. Each time page 1 is instantiated, it builds the nested
	 * unit pager and stores the pager and its adapter in mChildViewPager and
	 * mVillaUnitPagerAdapter for onResume.
	 */
	class UnitPagerAdapter extends PagerAdapter {

		private List<UnitOfVillaChannelSeralUnitItem> units;


		public UnitPagerAdapter(List<UnitOfVillaChannelSeralUnitItem> units) {
			this.units = units;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			// page 0 is an empty placeholder, page 1 holds the pager of units
			if (position == 0) {
				view = new View(VillaMultiUnitActivity.this);
				view.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				view = LayoutInflater.from(VillaMultiUnitActivity.this).inflate(R.layout.villa_multi_viewpage, null);
				mVillaUnitPagerAdapter = new VillaUnitPagerAdapter(VillaMultiUnitActivity.this,units,String.valueOf(mSeveralUnitId));
				((ViewPager)view).setAdapter(mVillaUnitPagerAdapter);
				((ViewPager)view).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}


					@Override
					public void onPageSelected(int position) {
						if (ListUtils.isNotEmpty(units)) {
							UnitOfVillaChannelSeralUnitItem unit = units.get(position);
						}
						// The selected index is kept as the nested pager's tag so onResume can
						// return to it.
						mChildViewPager.setTag(position);

					}


					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				((ViewPager) view).setPageTransformer(true, new ViewPager.PageTransformer() {
					@Override
					public void transformPage(View view, float position) {
						// Pages left of centre (position -1 to 0) get alpha 1 + position, with a
						// floor of 0.5: -0.3 gives 0.7, and -0.8 gives 0.5.
						if (position < 0F) {
							position = 1F + position;
							view.setAlpha(position > 0.5F ? position : 0.5F);
						} else if(position <= 0.09F && position >= 0.075F){
							view.setAlpha(1);
						} else if (position <= 1F) {
							// Pages right of centre fade as 1 - position, with a floor of 0.5: 0.2
							// gives 0.8, and 0.7 gives 0.5.
							float alpha = 1F - position;
							Log.d("TAG", "View : " + view + " position : " + position);
							view.setAlpha(alpha > 0.5F ? alpha : 0.5F);
						} else { // (1,+Infinity]
								// This page is way off-screen to the right.
								view.setAlpha(0.5F);
						}
					}
				});
				mChildViewPager = ((ViewPager) view);
			}

			// The added view is also the returned key, which matches the identity check in
			// isViewFromObject and the removal in destroyItem.
			container.addView(view);
			return view;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}


		@Override
		public int getCount() {
			return 2;
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}


	@Override
	protected void onDestroy() {
		// Recycles any bitmaps still held in the blur cache, then releases the indicator and
		// detaches the presenter before the base teardown.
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
		mPresenter.detachView();
		super.onDestroy();
	}
}
