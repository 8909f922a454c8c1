/*
 * Shows one villa unit: the single-unit id, unit id and like state come from the intent. The
 * screen is a list whose header holds a picture pager, the unit name and the title, and a
 * presenter loads the detail. When refreshData gets data, the picture URLs are copied into
 * mPictures, which backs both the pager adapter and the full-screen photo controller, and the rich
 * text feeds the list adapter. A detail button opens the unit detail screen with the unit id from
 * the loaded data. Likes use a login-and-replay flow and are posted as event 256.
 */
package com.syvero.hotel.business.villa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.villa.model.VillaChannelSingleUnitDetail;
import com.syvero.hotel.common.widget.ObservableListView;
import com.syvero.hotel.common.widget.TjThumbView;
import com.syvero.hotel.common.widget.menu.TJHeaderTransform;
import com.syvero.hotel.model.LikeResult;

import java.util.ArrayList;
import java.util.List;

import callback.ActivityCallbacks;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.DialogHelper;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.PhotoController;
import unnamed.SingleUnitIndicator;
import unnamed.VillaSingleUnitAdapter;
import unnamed.VillaSingleUnitPresenter;

public class VillaSingleUnitActivity extends BaseActivity implements
		ActivityCallbacks, VillaSingleUnitPresenter.ViewCallback,
		TjThumbView.LikesRefreshListener, TjThumbView.ThumbClickListener {

	private ViewPager mPictureViewpage;
	private ObservableListView mListView;
	private ViewGroup mUnitDetailButton;
	private TJHeaderTransform mHeader;
	private TjThumbView mLikeView;
	private VillaSingleUnitPresenter mPresenter;
	private LikeResult mLikeModel;
	private long mSingleUnitId;
	private long mUnitId;
	private VillaChannelSingleUnitDetail mUnitDetail;
	private View mProgressView;
	private View mNotWorkView;
	private View mPhotoLayout;
	private SingleUnitIndicator mIndicator;
	/**
	 * Shared picture list; it is cleared and refilled on each load so that the pager adapter and
	 * the photo controller read the same entries.
	 */
	private List<String> mPictures = new ArrayList<String>();
	private PicturePagerAdapter mSingeUnitPagerAdapter;
	private PhotoController mVillaSingleUnitPhotoController;
	private VillaSingleUnitAdapter mAdapter;
	private View mListHeader;
	private TextView mUnitNameTv;
	private TextView mUnitTitleTv;
	private TextView mUnitPagerSizeTv;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_villa_single_unit_layout);
		getIntentData();
		// initView must come before initListener: initListHeader, called from initView, finds
		// mPictureViewpage, which initListener then gives its adapter.
		initView();
		initListener();
		mPresenter = VillaSingleUnitPresenter.create(this, mSingleUnitId);
		mPresenter.attachView(this);
		mPresenter.loadData();
	}


	private void initListener() {
		// The adapter starts with an empty list; setSingleUnitDetail fills mPictures and then
		// notifies it.
		mSingeUnitPagerAdapter = new PicturePagerAdapter();
		mPictureViewpage.setAdapter(mSingeUnitPagerAdapter);
		mLikeView.setOnRefreshLikesListener(VillaSingleUnitActivity.this);
		mLikeView.setOnThumbOnClickListener(VillaSingleUnitActivity.this);
		mHeader.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mNotWorkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgressView.setVisibility(View.VISIBLE);
				mPresenter.reload();
			}
		});
		mPictureViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}


			@Override
			public void onPageSelected(int position) {
				// The counter shows a one-based index over the total, so position 2 of 5 pictures
				// reads "3 / 5"; it reads mUnitDetail, which is set when the data loads.
				mUnitPagerSizeTv.setText((position+1)+ " / " + mUnitDetail.getPictureUrls().size());
				if (mVillaSingleUnitPhotoController != null) {
					// Keeps the full-screen photo view on the same picture as the header pager.
					mVillaSingleUnitPhotoController.setCurrentItem(position);
				}
			}


			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mUnitDetailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到单品详情
				Intent intent = new Intent(VillaSingleUnitActivity.this, UnitDetailActivity.class);
				// The unit id comes from the loaded detail once data has arrived, otherwise from
				// the intent's "unitId"; the "from" label embeds the single-unit id.
				intent.putExtra("unitid",mUnitId);
				intent.putExtra("from","别墅-推荐-单套-"+mSingleUnitId);
				startActivity(intent);
			}
		});

	}


	private void initView() {
		mHeader = (TJHeaderTransform) findViewById(R.id.villa_single_unit_header);
		mLikeView = (TjThumbView) findViewById(R.id.villa_single_unit_zan);
		mUnitDetailButton = (ViewGroup)findViewById(R.id.villa_single_unit_detail_button);
		mListView = (ObservableListView) findViewById(R.id.villa_single_unit_list);
		View failureView = findViewById(R.id.common_failure_layout);
		failureView.setVisibility(View.VISIBLE);
		// The retry view is the same common failure layout found just above.
		mNotWorkView = findViewById(R.id.common_failure_layout);
		mPhotoLayout = findViewById(R.id.villa_single_photo_layout);
		mProgressView = findViewById(R.id.progressBarLayout);
		mLikeView.setLikeResult(mLikeModel);
		mHeader.setIcons(R.drawable.arrow_back_white_transparent, R.drawable.icon_arrow_back , 0, 0);
		// The list header is inflated before the photo controller and indicator are built, since
		// both receive mPictureViewpage from it.
		mListHeader = initListHeader();
		mVillaSingleUnitPhotoController = new PhotoController(this, mPhotoLayout, mPictureViewpage);
		mIndicator = new SingleUnitIndicator(this, mListView, mHeader, mPictureViewpage);
	}

	private View initListHeader(){
		View view = LayoutInflater.from(this).inflate(R.layout.villa_single_unit_list_header_layout, null);
		mPictureViewpage = (ViewPager) view.findViewById(R.id.villa_single_unit_picture_viewpage);
		mUnitNameTv = (TextView) view.findViewById(R.id.villa_single_unit_name_tv);
		mUnitTitleTv = (TextView) view.findViewById(R.id.villa_single_unit_title_tv);
		mUnitPagerSizeTv = (TextView) view.findViewById(R.id.villa_single_unit_page_size);
		return view;
	}

	/**
	 * 取用户带入的信息
	 */
	public void getIntentData() {
		Intent intent = getIntent();
		// Missing extras default to 0, and a missing likeResult is null, which initView passes to
		// the like view as it is.
		mSingleUnitId = intent.getLongExtra("singleUnitId", 0);
		mUnitId = intent.getLongExtra("unitId", 0);
		mLikeModel = (LikeResult) intent.getSerializableExtra("likeResult");
	}


	@Override
	public void refreshData(VillaChannelSingleUnitDetail data) {
		// The spinner and the failure view are hidden for every result; null data leaves the list
		// as it was.
		mNotWorkView.setVisibility(View.GONE);
		mProgressView.setVisibility(View.GONE);
		if (data != null) {
			mListView.setVisibility(View.VISIBLE);
			mUnitDetail = data;
			setSingleUnitDetail();
		}
	}


	private void setSingleUnitDetail() {
		mPictures.clear();
		mPictures.addAll(mUnitDetail.getPictureUrls());
		mVillaSingleUnitPhotoController.setPictures(mPictures);
		mAdapter = new VillaSingleUnitAdapter(this,mUnitDetail.getRichTextContent());
		// The header is removed before it is added, so a later successful load keeps only one copy
		// in the list.
		mListView.removeHeaderView(mListHeader);
		mListView.addHeaderView(mListHeader);
		mListView.setAdapter(mAdapter);
		// The counter starts at "1 / n" only when there is at least one picture; with none, the
		// earlier text stays.
		if(mUnitDetail.getPictureUrls()!= null && mUnitDetail.getPictureUrls().size()>0) {
			mUnitPagerSizeTv.setText("1" + " / " + mUnitDetail.getPictureUrls().size());
		}
		// Replaces the intent's unit id, so the detail button opens the unit from the loaded data.
		mUnitId = mUnitDetail.getUnitId();
		mUnitTitleTv.setText(mUnitDetail.getTitle());
		mUnitNameTv.setText(mUnitDetail.getUnitName());
		// Notifying after mPictures was refilled makes getCount and the pages use the new list.
		mSingeUnitPagerAdapter.notifyDataSetChanged();

	}


	public void showNotData() {
		mNotWorkView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mProgressView.setVisibility(View.GONE);
	}


	@Override
	public void refreshDataFailure(String message) {
		mNotWorkView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mProgressView.setVisibility(View.GONE);
		// The failure message is shown in a centred dialog with a confirm button; dismissing it by
		// any means leaves the screen through onBackPressed.
		DialogHelper.showDialog(this, message, Gravity.CENTER, getString(R.string.confirm), null).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				onBackPressed();
			}
		});
	}


	@Override
	public void refreLike(LikeResult model) {
		mLikeView.setLikeResult(model);
	}


	@Override
	public void onLikesRefreshed(LikeResult likeModel) {
		// A non-null like result is broadcast as event 256, with the LikeResult under
		// "likeResult"; a null result is only stored.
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
		// Request code 512 comes back to onQuickLoginSuccess, which replays the like tap once the
		// user is logged in.
		loginDialog.setIQuickLoginSuccessInterface(this, 512);
		if (!loginDialog.isAdded()) {
			loginDialog.show(getSupportFragmentManager(), loginDialog.getClass().getName());
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 512:
				// Replays the like tap after a login finished through an activity result with code
				// 512 and RESULT_OK.
				if (resultCode == Activity.RESULT_OK) {
					if (SyveRoApplication.getInstance().isLogin() && mLikeView != null) {
						mLikeView.performClick();
					}
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		mPresenter.detachView();
		super.onDestroy();
	}


	@Override
	public void onBackPressed() {
		// Back first closes the full-screen photo view if it is open; only a later press leaves
		// the screen.
		if (mVillaSingleUnitPhotoController.isShowing()) {
			mVillaSingleUnitPhotoController.hide();
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public void onQuickLoginSuccess(int requestCode) {
		switch (requestCode) {
			case 512:
				if (SyveRoApplication.getInstance().isLogin() && mLikeView != null) {
					mLikeView.performClick();
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Pages are ImageViews built per position from mPictures; getCount follows that list, so any
	 * change to it must be followed by notifyDataSetChanged.
	 */
	public class PicturePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPictures.size();
		}


		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			container.addView(imageView);
			String imgUrl = mPictures.get(position);
			// Each page loads its URL with a placeholder image, and tapping a page opens the photo
			// controller, which onPageSelected keeps on the same picture.
			ImageLoader.load(mPictures.get(position)).placeholder(R.drawable.default_unit_big).with(VillaSingleUnitActivity.this).build().into(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mVillaSingleUnitPhotoController.show();
				}
			});
			// The position tag identifies which picture a page shows.
			imageView.setTag(position);
			return imageView;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
