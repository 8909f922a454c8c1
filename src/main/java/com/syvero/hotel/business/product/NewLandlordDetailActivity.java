/*
 * Shows a landlord's profile page: a list of the landlord's units beneath a header view that
 * carries the profile, booking statistics, comment summary, story and credit checks. onCreate
 * reads the ids from the launching Intent, builds the list and its header, wires the click
 * handlers, then hands the ids to a LandlordDetailPresenter and asks it for the detail, the story
 * and the units. Results come back through mViewCallback, which fills the header through refreshUI
 * and its helpers, or fills the unit adapter. The loaded LandlordDetailModel is kept in a field
 * and reused by sharing and by the full comment list screen.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.LandlordDetailModel;
import com.syvero.hotel.business.product.model.LandlordStoryModel;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.common.widget.ObservableListView;
import com.syvero.hotel.common.widget.UnitDetailTitleBarLayout;
import com.syvero.hotel.common.widget.cardView.Card32B001;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterListeners;
import unnamed.DateUtil;
import unnamed.DensityUtil;
import unnamed.DensityUtils;
import unnamed.FavoriteDeleteHelper;
import unnamed.HeaderScrollAnimator;
import unnamed.ImageLoader;
import unnamed.LandlordDetailPresenter;
import unnamed.ListUtils;
import unnamed.OnItemClickListener;
import unnamed.ChatNavigator;
import unnamed.ShareDialogFragment;
import unnamed.StringUtils;
import unnamed.UnitBriefAdapter;
import unnamed.UnitJumper;

/**
 * Views live in one of two places: the activity layout, which holds the list and the title bar, or
 * the inflated list header; the header fields are only valid after initListHeaderView has run.
 */
public class NewLandlordDetailActivity extends BaseActivity {
    private Card32B001 mStoryView;
    private UnitBriefAdapter mAdapter;
    private UnitDetailTitleBarLayout mHeader;
    private LandlordDetailPresenter mPresenter;
    /**
     * Created in initListener from the list, the title bar and the landlord image found in the
     * header.
     */
    private HeaderScrollAnimator mScrollAnimator;

    private TextView mUnitHouseTitle;
    private ProgressBar mHouseProgressBar;
    private ViewGroup mStoryLayout, mCertificationLayout;
    private ImageView mCertificationImage, mZhimaImage, mZhimaCetificationImage, mCertificationIcon;
    private RelativeLayout mContentLayout;
    private TextView mZhimaNumberTv, mZhimaTipsTv;

    private CircleImageView mAvatarImage;
    private TextView mHouseNameTv;
    private TextView mLandlordAffirmTv, mLandlordReplySymbolTv, mLandlordInfoTv, mLandlordReplyCountTv, mLandlordAffirmSymbolTv, mBookingSymbolTv, mBusinessTypeName, mCommentCountTv, mCommentStoreTv, mLandlordBookingTv, mCertificationNumberTv, mDescTv, mDescContentTv, mCommentTitleTv;
    private ImageView mLandlordDetailImage, mSrcImageView;
    private ViewGroup mCommentXingLayout, mDescLayout, mCommentLayout, mDataLayout, mZhimaViewGroup, mHouseNameLayout;

    /**
     * Inflated once and added as the list's header, so the whole profile scrolls together with the
     * unit list.
     */
    private View mListHeaderView;

    private ObservableListView mLandlordListView;
    //评论相关的ui
    private TextView mFirstCommentDateTv, mFirstCommentStoreTv, mFirstCommentContentTv, mFirstCommentUserNameTv, mFirstCommentMoreBTn;
    private View mFirstLineView, mStoryLineView, mCertificationTitleTv, mLandlordDetailReplyRootLayout;
    private CircleImageView mFirstAvatarImage;
    private ViewGroup mFirstCommentLayout, mFirstCommentXingLayout;


    /**
     * Null until the presenter returns a non-null detail; toShare and the more-comments button
     * both read it.
     */
    private LandlordDetailModel mLandlordModel;
    /**
     * Starting data handed to the adapter in initViews; later unit results are given to the
     * adapter directly through setData.
     */
    private List<unitBrief> mDatas = new ArrayList<>();
    /**
     * Filled from the launching Intent in initData and passed to the presenter; a missing extra
     * leaves it null.
     */
    private String mChatId;
    /**
     * Filled from the Intent in initData; a missing extra leaves each of these at 0.
     */
    private int mHostId, mHotelId;
    private long mUnitId;
    /**
     * Kept after toShare so that activity results and new intents can be forwarded to the share
     * dialog.
     */
    private ShareDialogFragment mShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_landlord_detail_layout);
        // The order of these four calls matters: initListHeaderView adds its header to the list
        // and adapter made in initViews, and initListener needs views found in the header, such as
        // the more-comments button and the landlord image.
        initData();
        initViews();
        initListHeaderView();
        initListener();

        // The ids are set on the presenter before any load starts; each load reports back through
        // mViewCallback.
        mPresenter = new LandlordDetailPresenter(this);
        mPresenter.setViewCallback(mViewCallback);
        mPresenter.setChatId(mChatId);
        mPresenter.setHotelId(mHotelId);
        mPresenter.setHostId(mHostId);
        mPresenter.setUnitId(mUnitId);
        // The three loads are started together, and their callbacks write to separate parts of the
        // screen (header profile, story card, unit list), so the order in which they finish does
        // not matter.
        mPresenter.loadDetail();
        mPresenter.loadStory();
        mPresenter.loadUnits();


    }

    /**
     * Finds every header widget; these fields stay null until this runs, so anything that uses
     * them has to come after it in onCreate.
     */
    private void initListHeaderView() {
        // Inflated without a parent because the ListView becomes its container through
        // addHeaderView.
        mListHeaderView = LayoutInflater.from(this).inflate(R.layout.new_landlord_detail_header_layout, null);

        mAvatarImage = (CircleImageView) mListHeaderView.findViewById(R.id.landlord_detail_avatar);
        mHouseNameTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_house_name_tv);
        mLandlordInfoTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_landlord_info_tv);
        mLandlordReplyCountTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_reply_tv);
        mLandlordReplySymbolTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_reply_symbol);
        mLandlordAffirmTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_affirm_tv);
        mLandlordBookingTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_booking_tv);
        mCommentXingLayout = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_comment_xing_layout);
        mCommentCountTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_comment_count);
        mCommentLayout = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_comment_layout);
        mFirstCommentDateTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_first_comment_date_tv);
        mFirstCommentUserNameTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_first_comment_user_name_tv);
        mFirstAvatarImage = (CircleImageView) mListHeaderView.findViewById(R.id.landlord_detail_first_comment_avatar);
        mFirstCommentLayout = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_first_comment_layout);
        mFirstCommentStoreTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_first_comment_store);
        mFirstCommentContentTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_first_comment_content);
        mFirstCommentMoreBTn = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_first_comment_more_btn);
        mZhimaNumberTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_zhima_number_tv);
        mZhimaCetificationImage = (ImageView) mListHeaderView.findViewById(R.id.landlord_detail_zhima_cetification);
        mCertificationLayout = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_certification_layout);
        mCertificationImage = (ImageView) mListHeaderView.findViewById(R.id.landlord_detail_certification_image);
        mCertificationNumberTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_certification_number_tv);
        mCertificationIcon = (ImageView) mListHeaderView.findViewById(R.id.landlord_detail_certification_icon);
        mDescLayout = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_des_layout);
        mDescTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_des_tv);
        mDescContentTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_des_content);
        mStoryLayout = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_story_layout);
        mStoryView = (Card32B001) mListHeaderView.findViewById(R.id.landlord_detail_story_view);
        mUnitHouseTitle = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_unit_title);

        mLandlordDetailReplyRootLayout = mListHeaderView.findViewById(R.id.landlord_detail_reply_root_layout);
        mBookingSymbolTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_booking_symbol);
        mCommentTitleTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_comment_title);
        mCommentStoreTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_comment_store);
        mFirstCommentXingLayout = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_first_comment_xing_layout);
        mFirstLineView = mListHeaderView.findViewById(R.id.landlord_detail_first_comment_line);
        mZhimaImage = (ImageView) mListHeaderView.findViewById(R.id.landlord_detail_zhima_image);
        mZhimaTipsTv = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_zhima_certification_tv);
        mBusinessTypeName = (TextView) mListHeaderView.findViewById(R.id.landlord_detail_businessTypeName);
        mStoryLineView = mListHeaderView.findViewById(R.id.landlord_detail_story_line);
        mLandlordDetailImage = (ImageView) mListHeaderView.findViewById(R.id.landlord_detail_image);

        mLandlordAffirmSymbolTv = (TextView) mListHeaderView.findViewById(R.id.landlrod_detail_affirm_symbol);
        mHouseNameLayout = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_house_name_layout);
        mZhimaViewGroup = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_zhima_certification_layout);
        mCertificationTitleTv = mListHeaderView.findViewById(R.id.landlord_detail_certification_title);
        mHouseProgressBar = (ProgressBar) mListHeaderView.findViewById(R.id.landlord_detail_unit_progressbar);
        mContentLayout = (RelativeLayout) mListHeaderView.findViewById(R.id.landlord_detail_content_layout);
        mSrcImageView = (ImageView) mListHeaderView.findViewById(R.id.landlord_detail_src);
        mDataLayout = (ViewGroup) mListHeaderView.findViewById(R.id.landlord_detail_data_layout);

        // Keeps the name to one line; refreshUI also shortens names longer than 10 characters.
        mHouseNameTv.setMaxLines(1);


        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        mLandlordListView.addHeaderView(mListHeaderView);
        mLandlordListView.setAdapter(mAdapter);

        // The comment section starts hidden and is only shown by refreshUI once the detail reports
        // at least one comment.
        setCommentVisible(false);
    }

    /**
     * Creates the adapter over mDatas so that initListHeaderView can attach it to the list right
     * afterwards.
     */
    private void initViews() {
        mLandlordListView = (ObservableListView) findViewById(R.id.landlord_detail_listview);
        mHeader = (UnitDetailTitleBarLayout) findViewById(R.id.landlord_detail_header);

        mAdapter = new UnitBriefAdapter(this, mDatas, true);
        // The adapter's header row is on and its loading row off from the start; the progress bar
        // in the list header is hidden by each unit callback instead.
        mAdapter.setShowHeader(true);
        mAdapter.setShowLoading(false);

        // The title bar starts fully transparent, with its follow view hidden.
        mHeader.setVisibleFollowView(false);
        mHeader.setBackgroundAlpha(0);
    }


    /**
     * Wires the title bar buttons, the list rows, the story card and the comment button; it has to
     * run after initListHeaderView because several targets are header views.
     */
    private void initListener() {

        mHeader.setBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mHeader.setShareOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare();
            }
        });
        mHeader.setMessageListOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatNavigator.openChat(NewLandlordDetailActivity.this);
            }
        });
        // Built only after the header is inflated, since it takes the landlord image from the
        // header along with the list and the title bar.
        mScrollAnimator = new HeaderScrollAnimator(this, mLandlordListView, mHeader, mLandlordDetailImage);

        // This button only becomes visible after refreshUI finds comments, which happens after
        // mLandlordModel is set, so the extra it sends is the loaded detail.
        mFirstCommentMoreBTn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewLandlordDetailActivity.this, LandlordCommentList.class);
                intent.putExtra("landlordDetail", mLandlordModel);
                startActivity(intent);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, int position) {
                // The item at the clicked position supplies the unit name and id, and the position
                // itself is passed on as well.
                unitBrief item = (unitBrief) mAdapter.getItem(position);
                UnitJumper.openUnitDetail(NewLandlordDetailActivity.this, item.unitName, item.unitID, position);
            }
        });

        mAdapter.setOnItemActionListener(new AdapterListeners.OnItemActionListener() {
            @Override
            public void onAction(int position, int what, Object obj) {
                // Only action code 2 opens the unit action; every other action code from the
                // adapter is ignored.
                if (2 == what) {
                    unitBrief item = (unitBrief) mAdapter.getItem(position);
                    UnitJumper.openUnitAction(NewLandlordDetailActivity.this, item.unitName, item.unitID, position);
                }
            }
        });

        mStoryView.setOnClickListener(new Card32B001.OnLandlordStoryClickListener() {
            @Override
            public void onStoryClick(View v, LandlordStoryModel model) {
                UnitJumper.openLandlordStory(NewLandlordDetailActivity.this);
            }
        });

        mAdapter.setDeleteListener(new FavoriteDeleteHelper.DeleteListener() {
            @Override
            public void onLoadMore(int position) {
            }
        });
        // Tapping the adapter's header row asks the presenter for the units again; the result
        // returns through onUnitsLoaded or onUnitsLoadError.
        mAdapter.setHeaderClickListener(new UnitBriefAdapter.AdapterHeaderClickListener() {
            @Override
            public void onHeaderClick(View header) {
                mPresenter.loadUnits();
            }
        });
    }


    /**
     * Picks the extra keys by how the activity was opened: when the router's raw URL extra is
     * absent the lower-case keys are used, otherwise the upper-case ones. Unit id and host id use
     * the same keys either way, and any missing number defaults to 0.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.getStringExtra(Routers.KEY_RAW_URL) == null) {
            mChatId = intent.getStringExtra("extra_chat_id");
            mHotelId = intent.getIntExtra("extra_hotel_id", 0);
        } else {
            mChatId = intent.getStringExtra("EXTRA_ID");
            mHotelId = intent.getIntExtra("EXTRA_HOTEL_ID", 0);
        }
        mUnitId = intent.getLongExtra("unitid", 0);
        mHostId = intent.getIntExtra("extra_host_id", 0);
    }


    /**
     * Receives every presenter result; as a field initializer it is created with the activity, so
     * it already exists when onCreate calls setViewCallback.
     */
    private LandlordDetailPresenter.LandlordDetailViewCallback mViewCallback = new LandlordDetailPresenter.LandlordDetailViewCallback() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onLandlordDetailLoaded(LandlordDetailModel model) {
            // A null model is ignored, leaving the header as first laid out and mLandlordModel
            // unchanged, so the share button stays inactive.
            if (model != null) {
                mLandlordModel = model;
                refreshUI(model);
            }
        }

        @Override
        public void onUnitsLoaded(List<unitBrief> units, int total) {
            // The header progress bar is hidden whichever way a unit load ends: loaded, failed or
            // hidden.
            mHouseProgressBar.setVisibility(View.GONE);
            // The title uses the reported total rather than units.size(); a total of 25 with 10
            // units returned reads 全部25套房屋.
            mUnitHouseTitle.setText("全部" + String.valueOf(total) + "套房屋");
            if (ListUtils.isNotEmpty(units)) {
                mUnitHouseTitle.setVisibility(View.VISIBLE);
            } else {
                mUnitHouseTitle.setVisibility(View.GONE);
            }
            // Between 1 and 9 units turns on both the more row and the end row; 10 or more, or an
            // empty list, turns the more row off and leaves the end row as it was.
            if (ListUtils.isNotEmpty(units) && units.size() < 10) {
                mAdapter.setShowMore(true);
                mAdapter.setShowEnd(true);
            } else {
                mAdapter.setShowMore(false);
            }
            mAdapter.setShowLoading(false);
            // The result is handed to the adapter and the list is redrawn.
            mAdapter.setData(units);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onUnitsLoadError() {
            // On failure the end row is shown and the more row hidden; the units already shown are
            // left untouched.
            mAdapter.setShowMore(false);
            mAdapter.setShowEnd(true);
            mAdapter.setShowLoading(false);
            mAdapter.notifyDataSetChanged();
            mHouseProgressBar.setVisibility(View.GONE);

        }

        @Override
        public void onUnitsHidden() {
            mHouseProgressBar.setVisibility(View.GONE);
            mUnitHouseTitle.setVisibility(View.GONE);
        }

        @Override
        public void onStoryLoaded(LandlordStoryModel storyModel) {
            // The story card is allowed up to 100 title lines, then shown together with its
            // divider; both stay hidden if no story arrives.
            mStoryView.setTitleMaxLines(100);
            mStoryView.setLandlordStory(storyModel);
            mStoryLayout.setVisibility(View.VISIBLE);
            mStoryLineView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(TJError error) {

        }
    };


    /**
     * Fills the whole list header from one detail model. Most sections are shown or hidden from
     * their own field, so a later call with a new model resets them, but the two star rows gain
     * five new images on each call.
     */
    private void refreshUI(LandlordDetailModel landlordDetailModel) {
        // The description and credit sections are shown as soon as any detail arrives.
        mDescLayout.setVisibility(View.VISIBLE);
        mZhimaViewGroup.setVisibility(View.VISIBLE);

        mHeader.setTitle(landlordDetailModel.getHotelName());
        if (StringUtils.isNotEmpty(landlordDetailModel.getBusinessTypeName())) {
            mBusinessTypeName.setVisibility(View.VISIBLE);
            mBusinessTypeName.setText(landlordDetailModel.getBusinessTypeName());
        } else {
            mBusinessTypeName.setVisibility(View.GONE);
        }
        // An empty welcome leaves the layout's own text in place.
        if (StringUtils.isNotEmpty(landlordDetailModel.getWelcome())) {
            mDescTv.setText(landlordDetailModel.getWelcome());
        }

        ImageLoader.load(landlordDetailModel.getLogoUrl()).placeholder(R.drawable.manager_icon).context(NewLandlordDetailActivity.this).circle().into(mAvatarImage);
        // The first commenter's avatar is only requested when a summary with a picture exists;
        // otherwise the view keeps its layout image.
        if (landlordDetailModel.getCommentSummary() != null
                && StringUtils.isNotEmpty(landlordDetailModel.getCommentSummary().getUserPicture()))
            ImageLoader.load(landlordDetailModel.getCommentSummary().getUserPicture()).placeholder(R.drawable.manager_icon).context(NewLandlordDetailActivity.this).circle().into(mFirstAvatarImage);


        String hotelName = landlordDetailModel.getHotelName();

        // long names are cut to nine characters plus an ellipsis
        if (hotelName != null && hotelName.length() > 10) {
            // A 12-character name becomes its first nine characters followed by "...", while a
            // name of exactly 10 characters is kept whole.
            hotelName = hotelName.replace(hotelName, hotelName.substring(0, 9) + "...");
        }
        mHouseNameTv.setText(hotelName);
        // A positive average confirmation time is shown as a number with its unit symbol; 0 or
        // below shows 暂无 in grey without the symbol.
        if (landlordDetailModel.getAvgOrderDealMinuteSpan() > 0) {
            mLandlordAffirmTv.setText(String.valueOf(landlordDetailModel.getAvgOrderDealMinuteSpan()));
            mLandlordAffirmTv.setTextAppearance(this, R.style.txt_black_20);
            mLandlordAffirmSymbolTv.setVisibility(View.VISIBLE);
        } else {
            mLandlordAffirmTv.setTextAppearance(this, R.style.txt_dadada_17);
            // Bold is set after the text appearance so the style applied just before does not
            // leave a different face in effect.
            mLandlordAffirmTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLandlordAffirmTv.setText("暂无");

            mLandlordAffirmSymbolTv.setVisibility(View.GONE);
        }
        if (landlordDetailModel.getMessageReplyRate() > 0) {
            mLandlordDetailReplyRootLayout.setVisibility(View.VISIBLE);
            // The rate is a fraction shown as a whole percent, truncated toward zero: 0.956
            // becomes 95. A rate of 0 or below hides the whole reply block.
            mLandlordReplyCountTv.setText(String.valueOf((int) (landlordDetailModel.getMessageReplyRate() * 100)));
        } else {
            mLandlordDetailReplyRootLayout.setVisibility(View.GONE);
        }
        if (landlordDetailModel.getOrderDealRate() > 0) {
            mBookingSymbolTv.setVisibility(View.VISIBLE);
            mLandlordBookingTv.setTextAppearance(this, R.style.txt_black_20);
            // Same conversion as the reply rate, so 0.5 becomes 50; the style is set first so the
            // value is drawn in the black style.
            mLandlordBookingTv.setText(String.valueOf((int) (landlordDetailModel.getOrderDealRate() * 100)));

        } else {
            mLandlordBookingTv.setTextAppearance(this, R.style.txt_dadada_17);
            mLandlordBookingTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLandlordBookingTv.setText("暂无");
            mBookingSymbolTv.setVisibility(View.GONE);
        }

        // When neither booking statistic is positive, the statistics row and its image are hidden
        // and the content moves 30 dp down; otherwise the margin goes back to 0, so a later
        // refresh undoes the shift.
        if (landlordDetailModel.getOrderDealRate() <= 0
                && landlordDetailModel.getAvgOrderDealMinuteSpan() <= 0) {
            mDataLayout.setVisibility(View.GONE);
            mSrcImageView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
            if (params != null) {
                params.topMargin = DensityUtil.dpToPx(30);
            }
        } else {
            mDataLayout.setVisibility(View.VISIBLE);
            mSrcImageView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
            if (params != null) {
                params.topMargin = DensityUtil.dpToPx(0);
            }
        }

        StringBuilder builder = new StringBuilder();
        List<String> introductions = landlordDetailModel.getIntroductions();
        if (ListUtils.isNotEmpty(introductions)) {
            for (int i = 0; i < introductions.size(); i++) {
                builder.append(introductions.get(i)).append("\n");
            }
            // Each entry is followed by a newline and the last one is cut off, so entries a and b
            // give a, newline, b. The builder cannot be empty here because at least one entry
            // added a newline.
            String substring = builder.toString().substring(0, builder.length() - 1);
            mLandlordInfoTv.setVisibility(View.VISIBLE);
            mLandlordInfoTv.setText(substring);
        } else {
            mLandlordInfoTv.setVisibility(View.GONE);
        }

        // The description is set even when it is empty, unlike the welcome text above.
        mDescContentTv.setText(landlordDetailModel.getDescription());
        LandlordDetailModel.MerchantCommentSummary commentSummary = landlordDetailModel.getCommentSummary();
        // Comments appear only when there is a summary whose total count is above 0.
        if (commentSummary != null && commentSummary.getTotalCount() > 0) {
            setCommentVisible(true);
            setCommentSummary(commentSummary);
        } else {
            setCommentVisible(false);
        }

        LandlordDetailModel.C2CInfo c2CInfo = landlordDetailModel.getC2cInfo();
        // The certification title is shown whether or not credit data came with the model.
        mCertificationTitleTv.setVisibility(View.VISIBLE);
        if (c2CInfo != null) {
            setC2cInfo(c2CInfo);
        } else {
            // Without credit info the sesame state is drawn as unbound in grey; the real-name
            // layout keeps whatever visibility it already had.
            mZhimaImage.setImageResource(R.drawable.icon_zhima_false);
            mZhimaNumberTv.setText("暂未绑定芝麻信用");
            mZhimaTipsTv.setTextColor(getResources().getColor(R.color.divider_color1));
            mZhimaNumberTv.setTextColor(getResources().getColor(R.color.divider_color1));
            mZhimaCetificationImage.setImageResource(R.drawable.icon_certificastion_false);
        }
    }

    /**
     * The comment title, the summary, the first comment and its more button are toggled together,
     * so these seven views are always shown or hidden as one.
     */
    private void setCommentVisible(boolean isShow) {
        if (isShow) {
            mCommentTitleTv.setVisibility(View.VISIBLE);
            mCommentLayout.setVisibility(View.VISIBLE);
            mFirstCommentLayout.setVisibility(View.VISIBLE);
            mFirstCommentStoreTv.setVisibility(View.VISIBLE);
            mFirstCommentContentTv.setVisibility(View.VISIBLE);
            mFirstCommentMoreBTn.setVisibility(View.VISIBLE);
            mFirstLineView.setVisibility(View.VISIBLE);
        } else {
            mFirstLineView.setVisibility(View.GONE);
            mCommentTitleTv.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.GONE);
            mFirstCommentLayout.setVisibility(View.GONE);
            mFirstCommentStoreTv.setVisibility(View.GONE);
            mFirstCommentContentTv.setVisibility(View.GONE);
            mFirstCommentMoreBTn.setVisibility(View.GONE);
        }
    }

    /**
     * The count and both star rows are always filled. The first comment's date, text and user name
     * are only set when all three are present; otherwise those views keep their previous text.
     */
    private void setCommentSummary(LandlordDetailModel.MerchantCommentSummary commentSummary) {
        int totalCount = commentSummary.getTotalCount();
        mCommentCountTv.setText(totalCount + "条点评");
        setCommentStore(commentSummary.getOverall());
        setFirstCommentStore(commentSummary.getCommentOverall());
        if (commentSummary.getCheckInDate() != null && !TextUtils.isEmpty(commentSummary.getUserName()) && !TextUtils.isEmpty(commentSummary.getCommentDetail())) {
            // Formatted with the pattern yyyy年MM月dd日, so month and day are zero-padded to two
            // digits.
            String date = DateUtil.format(commentSummary.getCheckInDate(), "yyyy年MM月dd日");
            mFirstCommentDateTv.setText(date);
            mFirstCommentContentTv.setText(commentSummary.getCommentDetail());
            mFirstCommentUserNameTv.setText(commentSummary.getUserName());
        }

    }

    /**
     * Writes the numeric score, then adds five star images. Star i is full when overall >= i, half
     * when overall + 0.9 >= i, and empty otherwise. For 3.2 this gives three full stars, one half
     * and one empty; for 3.05 the fourth star is empty, because a half star needs at least 0.1
     * past the whole number. The images are appended without removing earlier ones.
     */
    private void setCommentStore(float overall) {
        mCommentStoreTv.setText(String.valueOf(overall));
        for (int i = 1; i <= 5; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = DensityUtils.dpToPx(this, 3);
            imageView.setLayoutParams(params);
            if (overall >= i) {
                imageView.setImageResource(R.drawable.icon_orange_comment_score_really);
            } else if (overall + 0.9f >= i) {
                imageView.setImageResource(R.drawable.icon_orange_comment_score_half);
            } else {
                imageView.setImageResource(R.drawable.icon_orange_comment_score_empty);
            }
            mCommentXingLayout.addView(imageView);
        }

    }

    /**
     * Same five-star rule as setCommentStore, but for the first comment's row: it uses the other
     * star images and adds a 分 suffix to the score.
     */
    private void setFirstCommentStore(float overall) {
        mFirstCommentStoreTv.setText(String.valueOf(overall) + "分");
        for (int i = 1; i <= 5; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = DensityUtils.dpToPx(this, 3);
            imageView.setLayoutParams(params);
            if (overall >= i) {
                imageView.setImageResource(R.drawable.icon_comment_score_really);
            } else if (overall + 0.9f >= i) {
                imageView.setImageResource(R.drawable.icon_comment_score_half);
            } else {
                imageView.setImageResource(R.drawable.icon_comment_score_empty);
            }
            mFirstCommentXingLayout.addView(imageView);
        }
    }

    /**
     * Real-name status only shows or hides its layout, while sesame status picks the icons and the
     * text. The verified branch sets no text colors, so those come from the layout.
     */
    private void setC2cInfo(LandlordDetailModel.C2CInfo c2CInfo) {
        if (c2CInfo.isRealNameVerified()) {
            mCertificationLayout.setVisibility(View.VISIBLE);
            mCertificationImage.setImageResource(R.drawable.icon_certification_true);
        } else {
            mCertificationLayout.setVisibility(View.GONE);
        }
        if (c2CInfo.isSesameCreditVerified()) {
            mZhimaImage.setImageResource(R.drawable.icon_zhima_true);
            // Shown as 芝麻信用, then the credit value, then 分.
            mZhimaNumberTv.setText("芝麻信用" + c2CInfo.getZmCredit() + "分");
            mZhimaCetificationImage.setImageResource(R.drawable.icon_certificastion_true);
        } else {
            mZhimaImage.setImageResource(R.drawable.icon_zhima_false);
            mZhimaNumberTv.setText("暂未绑定芝麻信用");
            mZhimaTipsTv.setTextColor(getResources().getColor(R.color.divider_color1));
            mZhimaNumberTv.setTextColor(getResources().getColor(R.color.divider_color1));
            mZhimaCetificationImage.setImageResource(R.drawable.icon_certificastion_false);
        }
    }

    /**
     * Does nothing until a detail model has loaded. The dialog is given the model's share info
     * through cloneShareInfo and is kept so that results can be forwarded to it.
     */
    public void toShare() {
        if (mLandlordModel != null) {
            mShareDialog = ShareDialogFragment.newInstance(mLandlordModel.getShareSetting()
                    .cloneShareInfo());
            mShareDialog.show(getFragmentManager(), "share");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareDialog != null) {
            mShareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShareDialog != null) {
            mShareDialog.handleIntent(intent);
        }
    }

}
