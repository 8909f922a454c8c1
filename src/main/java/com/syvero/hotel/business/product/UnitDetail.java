/*
 * Activity that shows one rental unit's detail page: gallery, summary facts, tags, price, comment
 * digest, landlord contact, services, rules, facilities, map and related units, plus share,
 * favorite, chat and booking actions. onCreate builds a layered scrolling layout through
 * FloatingActionHelper and reads the unit id, stay dates and an optional brief from the intent. It
 * paints that brief at once with placeholder click handlers, then asks UnitDetailPresenter to
 * load. The presenter calls back through the PresenterView methods: showUnitDetail stores the full
 * unitDetail, creates the booking dialog and repaints every section with live handlers, while
 * showProduct feeds the price tag. switchActionBar records the active original, gallery or map
 * mode in mCurrentMode, which back handling, the floating picture tag and the header titles
 * consult. Map expand and shrink animations go to a domestic or an abroad map fragment, chosen by
 * fromAbroad.
 */
package com.syvero.hotel.business.product;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.model.EnumProductFeature;
import com.syvero.hotel.business.product.model.LandlordStoryModel;
import com.syvero.hotel.business.profile.LoginRegActivity;
import com.syvero.hotel.common.view.AutoFitLinearLayout;
import com.syvero.hotel.common.view.EllipsizingTextView;
import com.syvero.hotel.common.view.SaleProductView;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.view.UnitFacilityAutoFitLinearLayout;
import com.syvero.hotel.common.view.ViewPagerEx;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.common.widget.HalfCircleEdgeTextView;
import com.syvero.hotel.common.widget.PhotoView.PhotoGallery;
import com.syvero.hotel.common.widget.PhotoView.PhotoView;
import com.syvero.hotel.common.widget.UnitDetailTagsLayout;
import com.syvero.hotel.common.widget.fadingactionbar.ObservableScrollView;
import com.syvero.hotel.common.widget.fadingactionbar.RootLayout;
import com.syvero.hotel.common.widget.fadingactionbar.TJUnitDetailHeaderTransparent;
import com.syvero.hotel.main.HomeMenuActivity;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.PictureGroup;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.SaleProductResponse.SaleProductModel;
import com.syvero.hotel.model.UnitCheckRuleIntro;
import com.syvero.hotel.model.UnitFacility;
import com.syvero.hotel.model.UnitService_V57;
import com.syvero.hotel.model.picture;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.model.unitDetail;
import com.syvero.stats.TJStatsAgent;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatLauncher;
import unnamed.ImageCacheHelper;
import unnamed.ImageLoadHelper;
import unnamed.DialogHelper;
import unnamed.UnitPagerAdapter;
import unnamed.UnitMapFragment;
import unnamed.UnitDetailPresenter;
import unnamed.AbroadMapFragment;
import unnamed.GsonProvider;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.LogUtil;
import unnamed.NumberUtil;
import unnamed.AnimationUtil;
import unnamed.PrefsUtil;
import unnamed.ScreenUtil;
import unnamed.JsonUtils;
import unnamed.MapOptionsBuilder;
import unnamed.FontUtil;
import unnamed.PanoramaPopupHelper;
import unnamed.GalleryPopupAdapter;
import unnamed.GalleryPopupMenuHelper;
import unnamed.SaleProductDialog;
import unnamed.MapAnimatorListener;
import unnamed.FloatingActionHelper;
import unnamed.FavoriteStore;
import unnamed.ResourceDrawableHelper;

/**
 * 房屋详情
 */

public class UnitDetail extends BaseActivity implements
        UnitDetailPresenter.PresenterView,
        MapAnimatorListener,
        FloatingActionHelper.FabStateListener,
        SaleProductView.OnSaleProductListener {

    public static final int TRY_REFRESH_MAP_IMAGE_TIMES = 5;
    /**
     * Action bar modes passed to switchActionBar and kept in mCurrentMode. onBackPressed branches
     * on them: the original mode leaves the page, gallery and map close their full-screen view,
     * and the calendar mode ignores the back key entirely.
     */
    public static final int ACTIONBAR_MODE_ORIGINAL = 0;
    public static final int ACTIONBAR_MODE_GALLERY = 1;
    public static final int ACTIONBAR_MODE_MAP = 2;
    public static final int ACTIONBAR_MODE_CALNEDAR = 3;
    private static final long serialVersionUID = 1L;
    private static volatile int isGloball;
    /**
     * Request code for the login screen opened when a signed-out user taps chat; onActivityResult
     * resumes the chat only for this code and sends every other code to the booking dialog and
     * presenter.
     */
    private final int RQUEST_IM_LOGIN = 110;
    private UnitDetailPresenter mPresenter;
    /**
     * Lightweight summary given by the caller, either as JSON under briefStr or as a serialized
     * object under brief. It stays null when neither extra exists, and then nothing is painted
     * before the full detail arrives.
     */
    private unitBrief brief;
    protected Context mContext;
    /**
     * Stay dates default to today and tomorrow. They are handed to the booking dialog, forwarded
     * when another unit is opened from the related list, and replaced by onCalendarChaged when the
     * dialog's calendar changes.
     */
    protected Date checkInDate;
    protected Date checkOutDate;
    private EllipsizingTextView briefIntroduction;
    private FrameLayout bottomBarFrame;
    private ImageView ivBottomShare;
    private ImageButton ivBottomFavorite;
    private TextView txtIwantCheckin;
    private TextView tagPrice, tagPriceLetter;
    /**
     * Set to false once refreshData paints the full detail.
     */
    private boolean isRefreshData = true;
    private TextView commentCount;
    private View firstCommentPanel, tagPricePanel;
    private TextView detailScore;
    private TextView moreComment;
    private View mCommentPanel;
    private View unitDetailLayout;
    private ProgressBar progressBar1;
    private CircleImageView unitPic;
    /**
     * True when the unit's businessType is 4. Click handlers read this field when tapped rather
     * than when created, so they follow the most recent setHotelDesDescribe call.
     */
    private boolean isC2C;
    private Object lock = new Object();
    private ShareView shareView;
    /**
     * Display price text, set by refreshProduct and showNoPriceTag.
     */
    private String price;
    private UnitDetailTagsLayout mTagsContainer;
    private HalfCircleEdgeTextView mFloatTag;
    private PhotoGallery gallery;
    private String mCurrentPicName;
    private AbroadMapFragment mMapFragmentWW;
    private FloatingActionHelper mFabHelper;
    private TextView mPromoptionTv;
    private SaleProductDialog saleProductDialog;
    private ImageButton mButtonMenu;
    private TextView numberView;
    private Resources mRes;
    private View mRootView;
    private ScreenUtil mScreenUtil;
    private ScreenUtil screenUtil;
    /**
     * One of the ACTIONBAR_MODE constants; only switchActionBar changes it, at its very end, after
     * the header for the new mode is set up.
     */
    private int mCurrentMode;
    private ImageView optimImageTag;
    private TextView faceToFacePayTag;
    private ImageView mUnitBannerImage;
    private TJUnitDetailHeaderTransparent mHeader;

    private TextView unitIdTv;

    /**
     * Source tag from the launching intent, handed on to the booking dialog and to the detail page
     * of any related unit opened from here.
     */
    private String from;
    /**
     * When it equals search_type and a brief was given, refreshSummaryFromDetail keeps the comment
     * figures painted from the brief and only replaces the comment panel's click handler.
     */
    private String type;

    private LinearLayout unitNameLayout;
    private TextView unitName, unitIsSweetomeHotel;
    private ObservableScrollView unit_body;

    private View mNamePanel;
    private ViewGroup mChatLayout;
    private Bundle mBundle;
    /**
     * Vertical map centre computed on each tap of the map viewport and handed to the domestic map
     * fragment before it expands.
     */
    private int mMapCenterY;

    /**
     * Adapters for the related-units pager; which one is shown is tracked by isOther in the
     * two-tab case.
     */
    private UnitPagerAdapter mOtherPagerApdater;
    private UnitPagerAdapter mSimilarPagerAdapter;
    private ViewPagerEx mUnitViewPager;
    private AutoFitLinearLayout mRuleLayout;
    /**
     * Hotline label and number saved by setHotelDesDescribe; the phone click handlers read these
     * fields at tap time and pass them to the presenter's call action.
     */
    private String number_label = "";
    private String number_telephone = "";
    private ViewGroup mTelephoneLayout2, mContactLayout;

    private UnitFacilityAutoFitLinearLayout mFacilitiesLayout;
    private TextView mFacilityBtn;

    private TextView mUnitLandlordTitle;// 房东标题显示不同
    private ViewGroup sourInfoLayout;

    private ViewGroup mUnitSimilarLayoput;
    private ViewGroup mUnitOtherAndSimilarBarPanel;
    private ImageView mMapViewport;

    private TextView mLocationPromptTv;
    private TextView mLocationNotPromptTv;
    private ViewGroup mLocationPromptLayout;

    private View unitCompanyBar;// 房东bar显示不同

    private TextView unitCompanyNameTv;// 房东不同,,房东名称展示与隐藏（如果为空不展示）
    private TextView aroundLiveBtn;
    private View aroundLivePanel;
    private View mUnitGlitteringView;// 房东不同,,房屋亮点展示与隐藏（如果为空不展示）
    private LinearLayout mUnitGlitteringLayout;
    private View mUnitLandlordStoryView; // 房东故事
    private ImageView mLandlordStoryImage;
    private TextView mLandlordStoryTitle;
    private TextView mLandlordStoryContent;
    private TextView mLandlordStoryAllBtn;

    private View mServiceRootView;
    private AutoFitLinearLayout mServiceLayout;

    private View mRuleRootView;
    private View mServiceCostRootView;
    private LinearLayout mServiceCostLayout;
    private TextView mServiceCostMoreBtn;
    private View mCreditRootView;
    private LinearLayout mCreditLayout;

    private TextView mSimpleIntroTv;
    private ViewGroup mSimpleIntroPanel;
    private TextView mGrossAreaTv;
    private TextView mRoomCountTv;
    private TextView mRecommendedGuestsTv;
    private ViewGroup mMealLayout;
    private ViewGroup mWifiLayout;
    private ViewGroup mBedCountLayout;
    private TextView mBedCountTv;

    private ViewGroup mTelephoneLayout;
    private ViewGroup mCameraLayout;

    private TextView mOtherUnitButton;
    private TextView mSimilarUnitButton;
    private ImageView mChatButton;

    private PanoramaPopupHelper mGalleryPanoramaPopupHelper;
    private GalleryPopupMenuHelper mGalleryPopupMenuHelper;

    /**
     * Lowest product price for the share action, or -1 when the product list is empty. The scan
     * starts from 9999 and keeps the smaller value at each step, e.g. prices 320, 280 and 410 give
     * 280.
     */
    private float getLowestProductPrice() {
        float mLowestPrice = -1;
        if (ListUtils.isNotEmpty(mProductList)) {
            float lowest = 9999;
            for (SaleProductModel model : mProductList) {
                lowest = lowest > model.getPrice() ? model.getPrice() : lowest;
            }
            mLowestPrice = lowest;
        }

        return mLowestPrice;
    }

    /**
     * Replaced by showProduct; starts as an empty list so the price scan and loops have a list to
     * walk before the first products arrive.
     */
    private List<SaleProductModel> mProductList = new ArrayList<SaleProductModel>();
    private String mSubtitle;// 头部(右)点评
    private String mUnitName;

    private View mUnacceptBookingTime;
    private int unitId, launchmode;
    private unitDetail unit;
    /**
     * Unit id reported by the presenter after a favorite was removed; finish returns it to the
     * caller when it is above zero.
     */
    private int mCancelFavoriteUnitId = 0;
    /**
     * True while the two-tab related-units bar shows the other-units adapter; it starts true
     * because that adapter is the one installed first.
     */
    private boolean isOther = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before getIntentData, which hands it the stored favorite type
        // and the unit id, and before loadData runs.
        mPresenter = UnitDetailPresenter.create(this);
        mPresenter.attachView(this);
        // Inflates the view tree and binds every view field, so it must precede the listener
        // setup, the brief painting and any presenter callback that touches views.
        initLayout();
        initListener();
        getIntentData();
        // Needs unitId and brief, so it runs only after getIntentData has read them from the
        // extras.
        refreshSample();
        // Loading starts once the presenter knows the unit id; results come back through
        // showUnitDetail, showProduct, showLandlordStory and the other PresenterView callbacks.
        mPresenter.loadData();
        // Fills the city name map that onDestroy consults to send one event for the unit's city.
        initCityStatisticsForBaidu();
    }

    /**
     * Paints what is known before the network answers: the unit number label, the custom typeface
     * on the comment count and score, and the brief summary when one was passed.
     */
    private void refreshSample() {
        if (unitId != 0) {
            unitIdTv.setText("房屋编号 : " + String.valueOf(unitId));
            // Kept hidden here; refreshData rewrites the number from the loaded detail and shows
            // it.
            unitIdTv.setVisibility(View.GONE);
        }

        Typeface typeface = FontUtil.getTypeface(this);
        commentCount.setTypeface(typeface);
        detailScore.setTypeface(typeface);
        //设置简约版房屋
        if (brief != null) {
            refreshSummaryFromBrief(brief);
        }
    }

    /**
     * Fills the header, badges, summary facts, tags, price, comment digest and gallery from the
     * brief. Handlers that need the full detail, such as the comment panel, landlord logo and
     * chat, only show a loading toast until refreshSummaryFromDetail and the second
     * setHotelDesDescribe call replace them.
     */
    private void refreshSummaryFromBrief(final unitBrief info) {
        mUnitName = info.unitName;
        mHeader.setTitle(mUnitName);
        if (info.style != null && info.style.isSyveroOwnIconVisible()) {
            unitIsSweetomeHotel.setVisibility(View.VISIBLE);
        } else {
            unitIsSweetomeHotel.setVisibility(View.GONE);
        }

        // 途家优选房源
        if ((info.unitAdditionalFeature & 16384) == 16384) {
            // The mask tests bit 14 (16384 = 1 << 14); the tag is shown both in the content and in
            // the floating layer, and both share one listener that opens the configured URL.
            optimImageTag.setVisibility(View.VISIBLE);
            optimImageTag.setOnClickListener(onPreferredUnitOnClick);
            mFabHelper.setPreferredTagVisible(true, onPreferredUnitOnClick);
        } else {
            optimImageTag.setVisibility(View.GONE);
            mFabHelper.setPreferredTagVisible(false, onPreferredUnitOnClick);
        }

        // 到店当面付
        if ((info.hotelAdditionalFeature & 8) == 8) {
            // The mask tests bit 3 (value 8) of hotelAdditionalFeature. The tip dialog opens only
            // when the presenter's config holds a non-empty tip, so the tag can be tapped with no
            // visible effect.
            faceToFacePayTag.setVisibility(View.VISIBLE);
            faceToFacePayTag.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!TextUtils.isEmpty(mPresenter.getConfig().faceToFacePayTip)) {
                        DialogHelper.showTipDialog(mContext, "到店当面付？", mPresenter.getConfig().faceToFacePayTip);
                    }
                }
            });
        } else {
            faceToFacePayTag.setVisibility(View.GONE);
        }

        mSimpleIntroPanel.setVisibility(View.VISIBLE);
        mSimpleIntroTv.setText(info.unitSimpleIntro);

        // The bed row is only switched on here, never hidden, so with zero beds it keeps whatever
        // visibility the layout gives it.
        if (info.bedCount > 0) {
            mBedCountLayout.setVisibility(View.VISIBLE);
            mBedCountTv.setText(String.valueOf(info.bedCount) + "床");
            mBedCountLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showBedInfoDialog(UnitDetail.this, info.bedDescriptions);
                }
            });
        }
        mGrossAreaTv.setText(String.valueOf(info.grossArea) + "m²");
        mRecommendedGuestsTv.setText("宜住" + String.valueOf(info.recommendedGuests) + "人");
        // "宜住3人"
        mRoomCountTv.setText(info.roomCountSummary);// 户型
        if (info.isCookEnabled) {
            mMealLayout.setVisibility(View.VISIBLE);
        } else {
            mMealLayout.setVisibility(View.GONE);
        }
        if (info.isWifiEnabled) {
            mWifiLayout.setVisibility(View.VISIBLE);
        } else {
            mWifiLayout.setVisibility(View.GONE);
        }

        // A null promotion hides the label; see setPromotion for the text and link rules.
        setPromotion(info.promotionLink);
        setHotelTitile(info.businessType); // 设置主体

        // Passes zero chat and host ids and isLoading true, so logo and chat taps only show the
        // loading toast; refreshData repeats this call with the real landlord info and isLoading
        // false.
        setHotelDesDescribe(info.unitID, 0, 0, info.businessType == 4,
                info.serviceHotlineDescription,
                info.serviceHotline, info.logoURL,
                info.isChatVisible, info.isChatNameVisible,
                info.chatName, info.businessType, true); // 联系方式电话和文字

        unitName.setText(info.unitName);
        unitName.setVisibility(View.VISIBLE);
        // Tags are appended without clearing here; refreshSummaryFromDetail empties the container
        // before adding the detail's tags, so the brief's tags do not double up.
        if (ListUtils.isEmpty(info.featureTagList)) {
            mTagsContainer.setVisibility(View.GONE);
        } else {
            int size = Math.min(info.featureTagList.size(), Integer.MAX_VALUE);
            if (size > 0) {
                mTagsContainer.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                mTagsContainer.addTag(info.featureTagList.get(i));
            }
        }

        String displayTagPrice;
        // A final price of zero or less shows the no-price text and hides the currency letter.
        // Otherwise the price goes through NumberUtil.round and is cast to int for display,
        // dropping any fraction left after rounding.
        if (info.finalPrice <= 0) {
            displayTagPrice = "暂无价格";
            tagPriceLetter.setVisibility(View.GONE);
        } else {
            displayTagPrice = String.valueOf((int) NumberUtil.round(info.finalPrice, 1));
            tagPriceLetter.setVisibility(View.VISIBLE);
        }

        tagPricePanel.setVisibility(View.VISIBLE);
        tagPrice.setVisibility(View.VISIBLE);
        tagPrice.setText(displayTagPrice);

        // The multi-instance tag is only switched on, never off, when more than one instance
        // exists.
        if (info.unitInstanceCount > 1) {
            mFabHelper.setInstanceTagVisible(true);
        }

        // Without comments the panel, the more link and the header subtitle are all hidden.
        if (info.commentCount > 0) {
            mCommentPanel.setVisibility(View.VISIBLE);
            commentCount.setText("" + info.commentCount);
            setCommentDetailScore(info.commentScore);

            // Subtitle shows score and count, e.g. score 4.8 and 120 comments give "4.8分
            // 120点评"; a score of zero or less shows "--". MessageFormat groups large numbers, so
            // 1200 comments appear as 1,200.
            mSubtitle = MessageFormat.format("{0}分    {1}点评", ((info.commentScore > 0) ? info.commentScore : "--"),
                    info.commentCount);
            mHeader.setSubtitle(mSubtitle);

            if (JsonUtils.isNotEmpty(info.commentSample)) {
                firstComment.setText(info.commentSample);
                moreComment.setVisibility(View.VISIBLE);
                firstCommentPanel.setVisibility(View.VISIBLE);
            } else {
                firstCommentPanel.setVisibility(View.GONE);
            }

            // Placeholder handler; refreshSummaryFromDetail installs the handler that opens the
            // comment list.
            mCommentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(UnitDetail.this, "努力加载中!", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            moreComment.setVisibility(View.GONE);
            mCommentPanel.setVisibility(View.GONE);
            mHeader.setSubtitleVisibility(View.GONE);
        }


        // Brief picture URLs are copied into a fresh list for the gallery; refreshData later
        // replaces them with the detail's picture URLs.
        if (ListUtils.isNotEmpty(info.pictureList)) {
            final ArrayList<String> pictures = new ArrayList<String>();
            for (String item : info.pictureList) {
                pictures.add(item);
            }

            gallery.setContent(pictures, 1);
        }

        // The picture count is passed whether or not any URLs came with the brief.
        gallery.setNumber(info.pictureCount);
    }

    private void setCommentDetailScore(float commentScore) {
        // Shows the raw float text, e.g. 4.5 gives "4.5"; zero or a negative score shows "--".
        String score = commentScore <= 0 ? "--" : ("" + commentScore);
        detailScore.setText(score);
    }

    /**
     * Fills the landlord block: logo, chat and phone entries, and company name. Three layouts are
     * chosen in order: chat visible shows chat plus an optional phone row; else businessType 1
     * shows a support chat; else the contact row is hidden and only the second phone layout
     * appears when a hotline exists. With isLoading true, logo and chat taps just show a loading
     * toast.
     */
    private void setHotelDesDescribe(final int unitId, final int chatId, final int hostId, boolean showTelephone,
                                     String serviceHotlineDescription, String serviceHotline, String logoURL,
                                     boolean isChatVisible, boolean isChatNameVisible,
                                     String chatName, final int businessType, boolean isLoading) {
        // Stored in fields because the phone listeners read them when tapped, so the latest call's
        // values are used.
        number_label = serviceHotlineDescription;
        number_telephone = serviceHotline;
        isC2C = showTelephone;
        if (!TextUtils.isEmpty(logoURL)) {
            ImageLoadHelper.load(this, logoURL, unitPic, R.drawable.manager_icon);
            // A logo click opens the landlord page only when isC2C is true at tap time, passing
            // the chat id captured by this call.
            if (isLoading) {
                unitPic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(UnitDetail.this, "努力加载中!", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                unitPic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isC2C) {
                            Intent intent = new Intent(UnitDetail.this, LandlordDetailActivity.class);
                            intent.putExtra("extra_chat_id", chatId);
                            startActivity(intent);
                        }
                    }
                });
            }
            unitPic.setVisibility(View.VISIBLE);
        } else {
            unitPic.setVisibility(View.GONE);
        }

        // Chat branch: the chat entry and the bottom chat icon share one listener, and the
        // standalone phone layout is hidden.
        if (isChatVisible) {
            mContactLayout.setVisibility(View.VISIBLE);
            mChatButton.setVisibility(View.VISIBLE);
            mTelephoneLayout2.setVisibility(View.GONE);

            View.OnClickListener toChatOnClickListener;
            if (isLoading) {
                toChatOnClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(UnitDetail.this, "努力加载中!", Toast.LENGTH_LONG).show();
                    }
                };
            } else {
                toChatOnClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TJStatsAgent.onEvent(SyveRoApplication.getInstance(), "detailchatclick", 0, String.valueOf(unitId), "", "");
                        // Signed-out users go to login first; onActivityResult checks the host id
                        // again after a successful login and then starts the chat. A signed-in
                        // host tapping chat on their own unit gets a toast instead.
                        if (SyveRoApplication.getInstance().isLogin()) {
                            // 是本人就返回
                            if (hostId != SyveRoApplication.getInstance().getCurrentUser().userID) {
                                startChatActivity(isC2C);
                            } else {
                                Toast.makeText(UnitDetail.this, "不支持房东与自己聊天", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            gotoIMLogin();
                        }
                    }
                };
            }

            mChatLayout.setOnClickListener(toChatOnClickListener);
            mChatButton.setOnClickListener(toChatOnClickListener);

            // The phone row and its divider lines show only when both the label and the number are
            // non-empty; the call action receives both plus the unit id.
            if (!JsonUtils.isEmpty(number_label) && !JsonUtils.isEmpty(number_telephone)) {
                findViewById(R.id.unit_landlord_contact_line).setVisibility(View.VISIBLE);
                findViewById(R.id.unit_landlord_contact_sub1).setVisibility(View.VISIBLE);
                mTelephoneLayout.setVisibility(View.VISIBLE);
                mTelephoneLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TJStatsAgent.onEvent(SyveRoApplication.getInstance(), "detailphoneclick", 0, String.valueOf(unitId), "", "");
                        mPresenter.callTelephone(number_label, number_telephone, unitId);
                    }
                });
            } else {
                findViewById(R.id.unit_landlord_contact_line).setVisibility(View.GONE);
                findViewById(R.id.unit_landlord_contact_sub1).setVisibility(View.GONE);
                mTelephoneLayout.setVisibility(View.GONE);
            }
        } else if (businessType == 1) {
            // Support chat for businessType 1 when chat is not marked visible; the phone row
            // follows the same both-non-empty rule as the chat branch.
            mContactLayout.setVisibility(View.VISIBLE);
            mChatButton.setVisibility(View.VISIBLE);
            mTelephoneLayout2.setVisibility(View.GONE);

            View.OnClickListener toChatSupportOnClickListener;
            if (isLoading) {
                toChatSupportOnClickListener = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(UnitDetail.this, "努力加载中!", Toast.LENGTH_LONG).show();
                    }
                };
            } else {
                toChatSupportOnClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TJStatsAgent.onEvent(SyveRoApplication.getInstance(), "detailchatclick", 0, String.valueOf(unitId), "", "");
                        // The support message carries the unit's share link read from unit; this
                        // live handler is only installed by refreshData, after unit has been set.
                        startKF("咨询房屋 ："+unit.shareUrl);
                    }
                };
            }

            mChatLayout.setOnClickListener(toChatSupportOnClickListener);
            mChatButton.setOnClickListener(toChatSupportOnClickListener);

            if (!JsonUtils.isEmpty(number_label) && !JsonUtils.isEmpty(number_telephone)) {
                findViewById(R.id.unit_landlord_contact_line).setVisibility(View.VISIBLE);
                findViewById(R.id.unit_landlord_contact_sub1).setVisibility(View.VISIBLE);
                mTelephoneLayout.setVisibility(View.VISIBLE);
                mTelephoneLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TJStatsAgent.onEvent(SyveRoApplication.getInstance(), "detailphoneclick", 0, String.valueOf(unitId), "", "");
                        mPresenter.callTelephone(number_label, number_telephone, unitId);
                    }
                });
            } else {
                findViewById(R.id.unit_landlord_contact_line).setVisibility(View.GONE);
                findViewById(R.id.unit_landlord_contact_sub1).setVisibility(View.GONE);
                mTelephoneLayout.setVisibility(View.GONE);
            }

        } else { // 只显示电话
            // Phone-only layout: no chat row; the second phone layout shows when a hotline string
            // exists and calls with the saved label and number.
            mContactLayout.setVisibility(View.GONE);
            mChatButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(serviceHotline)) {
                mTelephoneLayout2.setVisibility(View.GONE);
            } else {
                mTelephoneLayout2.setVisibility(View.VISIBLE);
                mTelephoneLayout2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPresenter.callTelephone(number_label, number_telephone, unitId);
                    }
                });

            }

        }

        // The company name shows only when the detail marks it visible and it is non-empty.
        if (isChatNameVisible && !TextUtils.isEmpty(chatName)) {
            unitCompanyNameTv.setText(chatName);
            unitCompanyNameTv.setVisibility(View.VISIBLE);
        } else {
            unitCompanyNameTv.setVisibility(View.GONE);
        }
    }

    private void gotoIMLogin() {
        Intent intent = new Intent(UnitDetail.this, LoginRegActivity.class);
        // If a login screen is already in this task, the activities above it are closed and that
        // instance is reused; the result comes back under RQUEST_IM_LOGIN.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, RQUEST_IM_LOGIN);
    }

    private void getIntentData() {
        mBundle = getIntent().getExtras();
        TAG = this.getClass().getName();
        // A stored favorite type, when present, is parsed as an int and handed to the presenter
        // before loading.
        String s = PrefsUtil.getString("fav_type", "fav_key");
        if (JsonUtils.isNotEmpty((CharSequence) s)) {
            int val = Integer.parseInt(s);
            mPresenter.setFavoriteType(val);
        }
        if (mBundle != null) {
            // A missing unitid leaves 0, which refreshSample treats as no id and skips the number
            // label.
            unitId = mBundle.getInt("unitid", 0);
            mPresenter.setUnitId(unitId);
            launchmode = mBundle.getInt("launchmode", 0);
            from = getIntent().getExtras().getString("from");
            // Dates are parsed with the app's shared DATE_FORMAT; an absent value falls back to
            // today or tomorrow. A ParseException resets both dates to that pair and also skips
            // reading brief and type, which sit later in the same block.
            try {
                if (JsonUtils.isNotEmpty(mBundle.getString("checkInDate"))) {
                    checkInDate = SyveRoApplication.DATE_FORMAT.parse(mBundle
                            .getString("checkInDate"));
                } else {
                    checkInDate = DateUtil.today();
                }
                if (JsonUtils.isNotEmpty(mBundle.getString("checkOutDate"))) {
                    checkOutDate = SyveRoApplication.DATE_FORMAT.parse(mBundle
                            .getString("checkOutDate"));
                } else {
                    checkOutDate = DateUtil.addDays(DateUtil.today(), 1);
                }

                // The JSON form wins when both a briefStr and a serialized brief are present.
                if (JsonUtils.isNotEmpty(mBundle.getString("briefStr"))) {
                    String briefJson = mBundle.getString("briefStr");
                    brief = GsonProvider.getGson().fromJson(briefJson, unitBrief.class);
                } else {
                    brief = (unitBrief) mBundle.getSerializable("brief");
                }


                type = mBundle.getString("type");
            } catch (ParseException e) {
                checkInDate = DateUtil.today();
                checkOutDate = DateUtil.addDays(DateUtil.today(), 1);
            }
        } else {
            // Launched without extras: unitId stays 0 and the dates default to today and tomorrow.
            checkInDate = DateUtil.today();
            checkOutDate = DateUtil.addDays(DateUtil.today(), 1);
        }
    }

    private void initListener() {
        txtIwantCheckin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "detailclick", "国内房屋立即预定", 1);
                // The booking dialog exists only after showUnitDetail has run initABTest; a tap
                // before that is logged and does nothing else.
                if (saleProductDialog != null) {
                    saleProductDialog.show();
                }
            }
        });
    }

    /**
     * Builds the page through FloatingActionHelper, which stacks the action bar, header, gallery,
     * content, map viewport, bottom bar and float tag layouts, then binds every view field.
     * Sections that depend on loaded data start hidden or disabled, with the progress bar visible,
     * until refreshData reveals them.
     */
    private void initLayout() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mHandler = new Handler();
        mScreenUtil = new ScreenUtil(this);
        mRes = getResources();

        // Screen size and status bar height let the helper size its layers; registering this
        // activity as map animator listener routes expand and shrink events to onMapAnimatorStart
        // and onMapAnimatorEnd.
        mFabHelper = new FloatingActionHelper()
                .screenHeight(mScreenUtil.getScreenHeight())
                .screenWidth(mScreenUtil.getScreenWidth())
                .statusBarHeight(ScreenUtil.getStatusBarHeight(this))
                .actionBarLayout(R.layout.unit_detail_domestic_actionbar_layout)
                .additionLayout(R.layout.unit_detail_addition_layout)
                .headerLayout(R.layout.unit_detail_header_layout)
                .headerAdditionLayout(R.layout.unit_detail_header_addition_layout)
                .picTagLayout(R.layout.unit_detail_pictag_layout)
                .contentLayout(R.layout.unit_detail_content_layout)
                .titleContainerId(R.id.title_container)
                .titleTopOffset(mRes.getDimensionPixelSize(R.dimen.content_name_view_top_offset))
                .mapViewportLayoutId(R.id.map_viewport_layout)
                .bottomLayout(R.layout.unit_detail_bottom_layout)
                .bottomBarLayout(R.layout.unit_detail_bottom_bar)
                .floatTagLayout(R.layout.unit_detail_float_tag_layout)
                .fadingEnabled(true)
                .contentBackgroundColor(mRes.getColor(R.color.bg_activity))
                .galleryBackgroundColor(mRes.getColor(R.color.bg_unit_detail_galley))
                .mapAnimatorListener(this)
                .build();

        // The helper builds the root view; setContentView must follow it so the findViewById calls
        // below can find its children.
        mRootView = mFabHelper.createView(this);
        mFabHelper.setFabStateListener(this);
        setContentView(mRootView);

        mContext = this;

        unitIdTv = (TextView) findViewById(R.id.unitId);
        mHeader = (TJUnitDetailHeaderTransparent) findViewById(R.id.unit_header);
        optimImageTag = (ImageView) findViewById(R.id.unit_optimization_merchat_tag);
        faceToFacePayTag = (TextView) findViewById(R.id.unit_face_to_face_pay_tag);
        // The first right icon is passed as 0, so only the back arrow and the menu icon show
        // before any mode switch.
        initHeaderIfB(R.drawable.arrow_back_white_transparent, 0, R.drawable.icon_actionbar_menu_white, "", "");
        mHeader.getMenuPop().addHomeItem().addMessageItem().apply();
        mHeader.setLeftOnClickListener(mPageBackListener);
        // The second right header button mirrors the favorite state together with the bottom
        // favorite button in setFavoriteBtnSelected.
        mButtonMenu = mHeader.getRightBtn2();

        mTagsContainer = (UnitDetailTagsLayout) findViewById(R.id.tags_container);
        mFloatTag = (HalfCircleEdgeTextView) findViewById(R.id.galley_float_tag);
        bottomBarFrame = (FrameLayout) findViewById(R.id.fab__bottom_bar);
        ivBottomShare = (ImageView) findViewById(R.id.iv_share_bottom);
        ivBottomShare.setOnClickListener(mClickShareListener);
        ivBottomFavorite = (ImageButton) findViewById(R.id.iv_favorite_bottom);
        ivBottomFavorite.setOnClickListener(mClickFavoriteListener);
        txtIwantCheckin = (TextView) findViewById(R.id.i_want_checkin);
        tagPrice = (TextView) findViewById(R.id.tag_unit_price);
        tagPrice.setVisibility(View.GONE);
        tagPricePanel = findViewById(R.id.tag_price_panel);
        // INVISIBLE rather than GONE keeps the price panel's space until a brief, a product list
        // or showNoPriceTag fills it.
        tagPricePanel.setVisibility(View.INVISIBLE);
        tagPriceLetter = (TextView) findViewById(R.id.tag_unit_price_letter);
        briefIntroduction = (EllipsizingTextView) findViewById(R.id.briefIntroduction);
        briefIntroduction.setMaxLines(3);
        lastBooktime = (TextView) findViewById(R.id.lastBooktime);
        commentCount = (TextView) findViewById(R.id.commentCount);
        detailScore = (TextView) findViewById(R.id.detailScore);
        unitName = (TextView) findViewById(R.id.unit_name);
        unitName.setVisibility(View.GONE);
        mUnitGlitteringLayout = (LinearLayout) findViewById(R.id.unit_glittering_layout);
        mUnitGlitteringView = findViewById(R.id.unit_glittering_root);
        mUnitLandlordStoryView = findViewById(R.id.unit_landlord_story_root);
        mLandlordStoryImage = (ImageView) findViewById(R.id.unit_landlord_story_image);
        mLandlordStoryTitle = (TextView) findViewById(R.id.unit_landlord_story_title);
        mLandlordStoryContent = (TextView) findViewById(R.id.unit_landlord_story_content);
        mLandlordStoryAllBtn = (TextView) findViewById(R.id.unit_landlord_story_look_all_btn);
        unit_body = (ObservableScrollView) findViewById(R.id.fab__scroll_view);

        progressBar1 = (ProgressBar) findViewById(R.id.infoProgressBar);
        // First child of the content frame, i.e. the helper's root; it is disabled until
        // refreshData enables it and is later passed to the presenter's share call.
        unitDetailLayout = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        unitDetailLayout.setBackgroundResource(R.color.bg_activity);
        unitDetailLayout.setEnabled(false);

        mNamePanel = findViewById(R.id.unit_summary_panel);
        mCommentPanel = findViewById(R.id.unit_comment_panel);
        firstCommentPanel = findViewById(R.id.firstCommentLayout);
        firstCommentPanel.setVisibility(View.GONE);
        firstComment = (EllipsizingTextView) findViewById(R.id.firstComment);
        moreComment = (TextView) findViewById(R.id.moreComment);

        unitLocation = (TextView) findViewById(R.id.unit_btn_location);
        mUnacceptBookingTime = findViewById(R.id.unacceptBookingTime);
        gallery = (PhotoGallery) findViewById(R.id.gallery);
        numberView = (TextView) findViewById(R.id.tag_pic_num);
        // The gallery writes its picture counter into numberView; it stays hidden until
        // refreshData shows it.
        gallery.setNumberView(numberView);
        numberView.setVisibility(View.GONE);

        mFacilitiesLayout = (UnitFacilityAutoFitLinearLayout) findViewById(R.id.unit_detail_facilities_layout);
        mFacilityBtn = (TextView) findViewById(R.id.facilities_moreComment);
        // Facilities are laid out four per row, which with the eight-item cap in
        // refreshFacilityLayout gives at most two rows.
        mFacilitiesLayout.setMaxColumn(4);
        mFacilitiesLayout.setRowMarginWithDp(20);
        mUnitLandlordTitle = (TextView) findViewById(R.id.unit_landlord_title_tv);
        sourInfoLayout = (ViewGroup) findViewById(R.id.sourInfoLayout);

        // Related-units pager setup has to happen before setOtherAndSimilarUnitList sets adapters
        // on it.
        initOtherUnit();

        aroundLivePanel = findViewById(R.id.around_live_panel);

        aroundLivePanel.setVisibility(View.GONE);
        aroundLiveBtn = (TextView) aroundLivePanel.findViewById(R.id.around_live_btn);

        mServiceRootView = findViewById(R.id.unit_detail_service_root_layout);
        mServiceLayout = (AutoFitLinearLayout) findViewById(R.id.unit_detail_service_layout);
        mServiceLayout.setColumnMarginWithDp(15);
        mServiceLayout.setRowMarginWithDp(14);
        mServiceLayout.setMaxColumn(10);

        mRuleRootView = findViewById(R.id.unit_detail_rule_root_layout);
        mRuleLayout = (AutoFitLinearLayout) findViewById(R.id.unit_detail_rule_layout);
        mRuleLayout.setMaxColumn(10);
        mRuleLayout.setColumnMarginWithDp(15);
        mRuleLayout.setRowMarginWithDp(14);
        mServiceCostRootView = findViewById(R.id.unit_detail_service_cost_root_layout);
        mServiceCostLayout = (LinearLayout) findViewById(R.id.unit_detail_service_cost_layout);
        mServiceCostMoreBtn = (TextView) findViewById(R.id.unit_service_cost_more_tv);
        mCreditRootView = findViewById(R.id.unit_detail_credit_root_layout);
        mCreditLayout = (LinearLayout) findViewById(R.id.unit_detail_credit_layout);

        mSimpleIntroTv = (TextView) findViewById(R.id.unit_simple_intro_tv);
        mRoomCountTv = (TextView) findViewById(R.id.unit_room_count_tv);
        mGrossAreaTv = (TextView) findViewById(R.id.unit_gross_area_tv);
        mRecommendedGuestsTv = (TextView) findViewById(R.id.unit_recommended_guests_tv);
        mMealLayout = (ViewGroup) findViewById(R.id.unit_meal_layout);
        mWifiLayout = (ViewGroup) findViewById(R.id.unit_wifi_layout);
        mBedCountLayout = (ViewGroup) findViewById(R.id.unit_bed_count_layout);
        mBedCountTv = (TextView) findViewById(R.id.unit_bed_count_tv);

        mSimpleIntroPanel = (ViewGroup) findViewById(R.id.simple_intro_panel);
        mCameraLayout = (ViewGroup) findViewById(R.id.unit_detail_camera_layout);
        unitPic = (CircleImageView) findViewById(R.id.unit_company_pic);
        unitCompanyNameTv = (TextView) findViewById(R.id.unit_company_name);
        mTelephoneLayout = (ViewGroup) findViewById(R.id.unit_landlord_telephone_layout);
        mTelephoneLayout2 = (ViewGroup) findViewById(R.id.unit_landlord_telephone_layout2);
        mContactLayout = (ViewGroup) findViewById(R.id.unit_landlord_contact_layout);
        mChatLayout = (ViewGroup) findViewById(R.id.unit_landlord_chat_layout);
        mPromoptionTv = (TextView) findViewById(R.id.unit_promotion_tv);

        mChatButton = (ImageView) findViewById(R.id.iv_chat_bottom);

        mLocationPromptLayout = (ViewGroup) findViewById(R.id.unit_location_prompt_layout);
        mLocationPromptTv = (TextView) findViewById(R.id.unit_location_prompt_tv);
        mLocationNotPromptTv = (TextView) findViewById(R.id.unit_location_not_prompt_tv);

        mUnitBannerImage = (ImageView) findViewById(R.id.unit_banner_image);

        mNamePanel.setVisibility(View.GONE);
        mCommentPanel.setVisibility(View.GONE);
        progressBar1.setVisibility(View.VISIBLE);

        unitIsSweetomeHotel = (TextView) findViewById(R.id.unit_isSweetome_hotel);
        unitNameLayout = (LinearLayout) findViewById(R.id.unit_name_layout);
        unitNameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (unitNameLayout.getWidth() > 0 && unitIsSweetomeHotel.getWidth() > 0) {

                    // Caps the name width at the row width minus 36 dp, e.g. a row of 1080 px at
                    // density 3 leaves 1080 − 108 = 972 px. It runs only once both the row and the
                    // own-hotel badge have positive widths.
                    int workWidth = (unitNameLayout.getWidth() - ScreenUtil.dip2px(UnitDetail.this, 36));
                    unitName.setMaxWidth(workWidth);

                    // The listener removes itself after the first measured pass on API 16 and
                    // later; on older versions it stays attached and repeats on every layout.
                    if (Build.VERSION.SDK_INT >= 16) {
                        unitNameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        ((RootLayout) mRootView).setDataLoaded(true);
        unit_body.setDataLoaded(true);
        mNamePanel.setVisibility(View.VISIBLE);
    }

    private void refreshFacilityLayout(unitDetail unit) {
        List<UnitFacility> unitFacilitiesFixed = unit.unitFacilitiesFixed;
        // unitFacilitiesFixed must be non-null; there is no empty or null check before taking its
        // size.
        int facilitySize = unitFacilitiesFixed.size();
        for (int i = 0; i < facilitySize; i++) {
            // Only the first eight facilities are added; the loop breaks at the ninth, and the
            // more button shows the full set.
            if (i < 8) {
                View facility = LayoutInflater.from(this).inflate(R.layout.unit_item_facilities_layout, null);
                ImageView facilityImage = (ImageView) facility.findViewById(R.id.facility_item_image);
                TextView facilityTv = (TextView) facility.findViewById(R.id.facility_item_tv);
                View facilityShadeView = facility.findViewById(R.id.facility_shade_view);
                UnitFacility unitFacility = unitFacilitiesFixed.get(i);

                // An icon containing "http" is loaded as a remote image; otherwise it names a
                // bundled drawable "icon_" plus the icon, e.g. "wifi" looks up icon_wifi.
                if (unitFacility.getIcon().contains("http")) {
                    ImageLoadHelper.load(this, unitFacility.getIcon(), facilityImage, 0);
                } else {
                    // getIdentifier returns 0 for an unknown name, which leaves the image empty.
                    int facilityRid = mRes.getIdentifier("icon_" + unitFacility.getIcon(), "drawable", getPackageName());
                    if (facilityRid != 0)
                        facilityImage.setImageDrawable(ResourceDrawableHelper.getDrawable(mRes, facilityRid, null));
                }
                facilityTv.setText(unitFacility.getName());
                // Deleted facilities keep their place but get strike-through text and a visible
                // shade overlay.
                if (unitFacility.isDeleted()) {
                    facilityTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    facilityShadeView.setVisibility(View.VISIBLE);
                }
                mFacilitiesLayout.addView(facility);
            } else {
                break;
            }
        }

        // The dialog reads this.unit at tap time, which is the same object refreshData was given.
        mFacilityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showFacilityDialog(UnitDetail.this, UnitDetail.this.unit);
            }
        });
    }

    /**
     * Adds one plain text view per service to the auto-fit grid. Null entries and empty names are
     * skipped; deleted services get the grey style with strike-through, others the black style. An
     * empty or null list hides the whole section.
     */
    private void refreshServiceLayout(unitDetail unit) {
        List<UnitService_V57> unitServices = unit.unitServices;
        if (ListUtils.isEmpty(unitServices)) {
            mServiceRootView.setVisibility(View.GONE);
        } else {
            int serviceSize = unitServices.size();
            for (int i = 0; i < serviceSize; i++) {
                UnitService_V57 unitService = unitServices.get(i);
                if (unitService == null || TextUtils.isEmpty(unitService.getName())) {
                    continue;
                }
                TextView serviceItemTv = new TextView(this);
                if (unitService.isDeleted()) {
                    serviceItemTv.setTextAppearance(this, R.style.text_grey_b2_14);
                    serviceItemTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    serviceItemTv.setTextAppearance(this, R.style.txt_black_14);
                }

                serviceItemTv.setText(unitService.getName());
                mServiceLayout.addView(serviceItemTv);
            }
        }
    }

    /**
     * Same item rules as the service list, applied to check-in rules. A rule with a non-empty tip
     * gets a 12 dp hint icon on its right and opens a tip dialog on tap. The annotation covers the
     * themed getDrawable call, which the runtime check limits to Lollipop and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void refreshRuleLayout(final unitDetail unit) {
        List<UnitService_V57> unitCheckInRules = unit.unitCheckInRules;
        if (ListUtils.isEmpty(unitCheckInRules)) {
            mRuleRootView.setVisibility(View.GONE);
        } else {
            final int ruleSize = unitCheckInRules.size();
            for (int i = 0; i < ruleSize; i++) {
                final UnitService_V57 rule = unitCheckInRules.get(i);
                if (rule == null || TextUtils.isEmpty(rule.getName())) {
                    continue;
                }
                TextView ruleItemTv = new TextView(this);
                ruleItemTv.setLayoutParams(new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (rule.isDeleted()) {
                    ruleItemTv.setTextAppearance(this, R.style.text_grey_b2_14);
                    ruleItemTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    ruleItemTv.setTextAppearance(this, R.style.txt_black_14);
                }

                ruleItemTv.setText(rule.getName());

                if (!TextUtils.isEmpty(rule.getTip())) {
                    Drawable drawable;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawable = mRes.getDrawable(R.drawable.hint_icon, getTheme());
                    } else {
                        drawable = mRes.getDrawable(R.drawable.hint_icon);
                    }
                    assert drawable != null;
                    // The icon has to be given bounds explicitly, because setCompoundDrawables
                    // does not size drawables itself; 12 dp square here.
                    drawable.setBounds(0, 0, ScreenUtil.dip2px(this, 12), ScreenUtil.dip2px(this, 12));// 设置图片宽高
                    ruleItemTv.setCompoundDrawables(null, null, drawable, null);// 放在右边
                    ruleItemTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogHelper.showRuleTipDialog(UnitDetail.this, rule.getTip(), rule.getName());
                        }
                    });
                }

                mRuleLayout.addView(ruleItemTv);
            }
        }
    }

    /**
     * Shows up to 3 intros. The "more" button appears when there are more than 3, or when any
     * shown description is longer than maxCount. maxCount comes from a dimension resource and is
     * used as a character limit. An empty or missing description does not count towards showing
     * the button.
     */
    private void refreshCheckRuleIntro(final unitDetail unit) {
        final List<UnitCheckRuleIntro> unitCheckInRuleIntros = unit.unitCheckInRuleIntros;
        if (ListUtils.isEmpty(unitCheckInRuleIntros)) {
            mServiceCostRootView.setVisibility(View.GONE);
        } else {
            // Starts true when more than three intros exist, so the per-item description check
            // only matters for one to three entries; e.g. two intros where one description has 40
            // characters and maxCount is 28 turn it on.
            boolean isShowBtn = unitCheckInRuleIntros.size() > 3;
            // Only indices 0 to 2 are inflated; the break stops early when fewer than three intros
            // exist.
            for (int i = 0; i < 3; i++) {
                if (i >= unitCheckInRuleIntros.size()) {
                    break;
                }
                final UnitCheckRuleIntro unitCheckRuleIntro = unitCheckInRuleIntros.get(i);
                View rule = LayoutInflater.from(this).inflate(R.layout.unit_service_item_layout, null);
                TextView ruleTitle = (TextView) rule.findViewById(R.id.unit_service_simple_title);
                TextView ruleContent = (TextView) rule.findViewById(R.id.unit_service_simple_content);
                TextView ruleSubTitle = (TextView) rule.findViewById(R.id.unit_service_simple_sub_title);

                int maxCount = mRes.getDimensionPixelSize(R.dimen.line_max_count_28);
                InputFilter[] filters = {new InputFilter.LengthFilter(maxCount)};
                ruleContent.setFilters(filters);
                ruleContent.setEllipsize(TextUtils.TruncateAt.END);

                // A deleted intro gets a struck-through grey title and no subtitle; otherwise a
                // non-empty subtitle is shown in parentheses.
                if (unitCheckRuleIntro.isDeleted()) {
                    ruleTitle.setTextAppearance(this, R.style.text_grey_b2_14);
                    ruleTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ruleSubTitle.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(unitCheckRuleIntro.getSubTitle())) {
                        ruleSubTitle.setVisibility(View.GONE);
                    } else {
                        ruleSubTitle.setVisibility(View.VISIBLE);
                        ruleSubTitle.setText("(" + unitCheckRuleIntro.getSubTitle() + ")");
                    }
                }
                ruleTitle.setText(unitCheckRuleIntro.getTitle());
                // An empty description hides the content line entirely instead of leaving a blank
                // row.
                if (TextUtils.isEmpty(unitCheckRuleIntro.getDesc())) {
                    ruleContent.setVisibility(View.GONE);
                } else {
                    ruleContent.setText(unitCheckRuleIntro.getDesc());
                }

                mServiceCostLayout.addView(rule);
                // Once the flag is true it is never cleared by a later, shorter description.
                if (!isShowBtn && !TextUtils.isEmpty(unitCheckRuleIntro.getDesc())) {
                    isShowBtn = unitCheckRuleIntro.getDesc().length() > maxCount;
                }
            }

            // The dialog receives the full intro list, including entries beyond the first three.
            if (isShowBtn) {
                mServiceCostMoreBtn.setVisibility(View.VISIBLE);
                mServiceCostMoreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showCheckRuleIntroDialog(UnitDetail.this, unitCheckInRuleIntros);
                    }
                });
            } else {
                mServiceCostMoreBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one inflated row per non-empty credit text. Empty strings are skipped, so a list of
     * only empty strings leaves the section visible with no rows; a null or empty list hides it.
     */
    private void refreshCreditLayout(List<String> hotelCreditIntros) {
        if (ListUtils.isEmpty(hotelCreditIntros)) {
            mCreditRootView.setVisibility(View.GONE);
        } else {
            int hotelCreditIntrosSize = hotelCreditIntros.size();
            for (int i = 0; i < hotelCreditIntrosSize; i++) {
                String hotelCreditIntro = hotelCreditIntros.get(i);
                if (JsonUtils.isNotEmpty(hotelCreditIntro)) {
                    View creditIntro = LayoutInflater.from(this).inflate(R.layout.unit_detail_credit_item_layout, null);
                    TextView creditItemTv = (TextView) creditIntro.findViewById(R.id.unit_detail_credit_content);
                    creditItemTv.setText(hotelCreditIntro);
                    mCreditLayout.addView(creditIntro);
                }
            }
        }
    }

    /**
     * Adds one text per highlight with 15 dp top margin and a one-pixel divider between neighbours
     * but not after the last, e.g. three highlights add five views. A null or empty list leaves
     * the section at its layout default.
     */
    private void refreshUnitGlittering(List<String> unitGlittering) {
        if (!ListUtils.isEmpty(unitGlittering)) {
            mUnitGlitteringView.setVisibility(View.VISIBLE);
            for (int i = 0; i < unitGlittering.size(); i++) {
                TextView textView = new TextView(this);
                textView.setTextAppearance(this, R.style.txt_black_14);
                textView.setText(unitGlittering.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, ScreenUtil.dip2px(this, 15), 0, 0);
                textView.setLayoutParams(layoutParams);
                mUnitGlitteringLayout.addView(textView);

                if (i < unitGlittering.size() - 1) {
                    View lineView = new View(this);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    layoutParams1.setMargins(0, ScreenUtil.dip2px(this, 15), 0, 0);
                    lineView.setLayoutParams(layoutParams1);
                    lineView.setBackgroundColor(mRes.getColor(R.color.unit_title_divider_line));
                    mUnitGlitteringLayout.addView(lineView);
                }
            }
        }
    }

    /**
     * Hides the nearby-life panel when the unit has no API URL; otherwise its button opens that
     * screen with the URL and the unit's coordinates.
     */
    private void refreshAroundLive(final unitDetail unit) {
        if (TextUtils.isEmpty(unit.shenBianApiUrl)) {
            aroundLivePanel.setVisibility(View.GONE);
        } else {
            aroundLivePanel.setVisibility(View.VISIBLE);
            aroundLiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AroundLiveActivity.class);
                    intent.putExtra("api", unit.shenBianApiUrl);
                    intent.putExtra("lat", unit.latitude);
                    intent.putExtra("lon", unit.longitude);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens a new detail page for a related unit with this page's stay dates and source; no brief
     * is passed, so that page paints nothing before its own load finishes. A null unit is ignored.
     */
    private void toUnitDetail(unitBrief unit) {
        if (unit != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putInt("unitid", unit.unitID);
            bundle.putString("checkInDate", SyveRoApplication.DATE_FORMAT.format(checkInDate));
            bundle.putString("checkOutDate", SyveRoApplication.DATE_FORMAT.format(checkOutDate));
            bundle.putString("from", from);
            intent.setClass(UnitDetail.this, UnitDetail.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void setOtherAndSimilarUnitList(final unitDetail unit) {
        String title = "";
        // Title for the other-units list by businessType: 1, 2 and 4 get their own labels and any
        // other type leaves it empty.
        if (this.unit.businessType == 1) {// 自营店
            title = "门店其他房屋";
        } else if (this.unit.businessType == 2) {// 商家
            title = "商户其他房屋";
        } else if (this.unit.businessType == 4) {// 房东
            title = "房东其他房屋";
        }
        // Both lists present: a two-tab bar switches between other and similar adapters. Only one
        // list present: a single button labels it. Neither: the pager gets no adapter.
        if (unit != null && ListUtils.isNotEmpty(unit.similarUnits) && ListUtils.isNotEmpty(unit.otherUnitsOfHotel)) {// 同时有其他和周边房源
            mUnitOtherAndSimilarBarPanel = (ViewGroup) findViewById(R.id.unit_other_and_similar_bar_panel);
            mOtherUnitButton = (TextView) findViewById(R.id.bar_other_unit_button);
            mSimilarUnitButton = (TextView) findViewById(R.id.bar_similar_unit_button);
            mUnitOtherAndSimilarBarPanel.setVisibility(View.VISIBLE);
            mOtherPagerApdater = new UnitPagerAdapter(this, unit.otherUnitsOfHotel);
            mSimilarPagerAdapter = new UnitPagerAdapter(this, unit.similarUnits);
            mSimilarPagerAdapter.setOnUnitClickListener(new UnitPagerAdapter.OnUnitClickListener() {
                @Override
                public void onUnitClick(unitBrief unitBrief) {
                    toUnitDetail(unitBrief);
                }
            });
            mOtherPagerApdater.setOnUnitClickListener(new UnitPagerAdapter.OnUnitClickListener() {
                @Override
                public void onUnitClick(unitBrief unitBrief) {
                    toUnitDetail(unitBrief);
                }
            });
            mOtherUnitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab switch only acts when the other tab is active, so repeated taps do
                    // not reset the adapter.
                    if (!isOther) {
                        mOtherUnitButton.setTextAppearance(UnitDetail.this, R.style.txt_orange_16);
                        mSimilarUnitButton.setTextAppearance(UnitDetail.this, R.style.txt_black_16);
                        // The pager swipes only when the shown list has two or more units; a
                        // single unit is fixed in place.
                        if (unit.otherUnitsOfHotel.size() < 2) {
                            mUnitViewPager.setScrollble(false);
                        } else {
                            mUnitViewPager.setScrollble(true);
                        }
                        mUnitViewPager.setAdapter(mOtherPagerApdater);
                        isOther = true;
                    }
                }
            });
            mSimilarUnitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOther) {
                        mSimilarUnitButton.setTextAppearance(UnitDetail.this, R.style.txt_orange_16);
                        mOtherUnitButton.setTextAppearance(UnitDetail.this, R.style.txt_black_16);
                        mUnitViewPager.setAdapter(mSimilarPagerAdapter);
                        if (unit.similarUnits.size() < 2) {
                            mUnitViewPager.setScrollble(false);
                        } else {
                            mUnitViewPager.setScrollble(true);
                        }
                        isOther = false;
                    }
                }
            });
            mOtherUnitButton.setText(title);
            // The other-units tab is shown first, matching isOther's starting value of true.
            mUnitViewPager.setAdapter(mOtherPagerApdater);
        } else if (unit != null && ListUtils.isNotEmpty(unit.similarUnits)) {// 只有周边房源

            // Only similar units exist: the single button gets a fixed nearby-similar label.
            mSimilarUnitButton = (TextView) findViewById(R.id.similar_unit_button);
            mSimilarUnitButton.setVisibility(View.VISIBLE);
            mSimilarUnitButton.setText("周边相似房屋");
            mSimilarPagerAdapter = new UnitPagerAdapter(this, unit.similarUnits);
            mSimilarPagerAdapter.setOnUnitClickListener(new UnitPagerAdapter.OnUnitClickListener() {
                @Override
                public void onUnitClick(unitBrief unitBrief) {
                    toUnitDetail(unitBrief);
                }
            });
            if (unit.similarUnits.size() < 2) {
                mUnitViewPager.setScrollble(false);
            } else {
                mUnitViewPager.setScrollble(true);
            }

            mUnitViewPager.setAdapter(mSimilarPagerAdapter);
        } else if (unit != null && ListUtils.isNotEmpty(unit.otherUnitsOfHotel)) {// 只有其他房源
            // Only other units exist: the same single button is reused with the business-type
            // title.
            mSimilarUnitButton = (TextView) findViewById(R.id.similar_unit_button);
            mSimilarUnitButton.setVisibility(View.VISIBLE);
            mSimilarUnitButton.setText(title);
            mSimilarPagerAdapter = new UnitPagerAdapter(this, unit.otherUnitsOfHotel);
            mSimilarPagerAdapter.setOnUnitClickListener(new UnitPagerAdapter.OnUnitClickListener() {
                @Override
                public void onUnitClick(unitBrief unitBrief) {
                    toUnitDetail(unitBrief);
                }
            });
            if (unit.otherUnitsOfHotel.size() < 2) {
                mUnitViewPager.setScrollble(false);
            } else {
                mUnitViewPager.setScrollble(true);
            }
            mUnitViewPager.setAdapter(mSimilarPagerAdapter);
        }
    }

    // 第二个右侧按钮图标固定不显示
    private void initHeaderIfB(int leftRid, int rightRid1, int rightRid2, String sTitle, String sSubTitle) {
        if (mHeader != null) {
            mHeader.setup(leftRid, 0, rightRid2, sTitle, sSubTitle);
        }
    }

    /**
     * Full header setup including the first right icon; does nothing before mHeader is bound.
     */
    private void initHeader(int leftRid, int rightRid1, int rightRid2, String sTitle, String sSubTitle) {
        if (mHeader != null) {
            mHeader.setup(leftRid, rightRid1, rightRid2, sTitle, sSubTitle);
        }
    }

    private void initOtherUnit() {
        mUnitSimilarLayoput = (ViewGroup) findViewById(R.id.arround_similar_units_layout);
        mUnitViewPager = (ViewPagerEx) findViewById(R.id.unit_other_viewpage);
        // Three pages are kept alive on each side of the current one.
        mUnitViewPager.setOffscreenPageLimit(3);
        mUnitViewPager.addOnPageChangeListener(new ViewPager.e() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mUnitSimilarLayoput != null)
                    mUnitSimilarLayoput.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mUnitViewPager.setPageTransformer(true, new FadePageTransformer());
        // Touches anywhere in the surrounding layout are forwarded to the pager, so swipes that
        // start outside the pager's own bounds still page it.
        mUnitSimilarLayoput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mUnitViewPager.dispatchTouchEvent(event);
            }
        });
    }

    private void setFavoriteBtnSelected(boolean isSelected) {
        mButtonMenu.setSelected(isSelected);
        ivBottomFavorite.setSelected(isSelected);
        // The favorite animation plays only when the state turns on; turning it off just clears
        // both buttons.
        if (isSelected) {
            AnimationUtil.playFavoriteAnimation(ivBottomFavorite);
        }
    }

    @Override
    public void refreshCancelFavouriteUnitID(int unitId) {
        // Stored until finish, which returns it to the caller.
        mCancelFavoriteUnitId = unitId;
    }

    @Override
    public void refreshFavoriteBtnSelected(boolean selected) {
        setFavoriteBtnSelected(selected);
    }

    @Override
    public void showLandlordStory(final LandlordStoryModel story) {
        // A null story leaves the section as it is; showLandlordSotryError hides it instead.
        if (story == null) {
            return;
        }

        mUnitLandlordStoryView.setVisibility(View.VISIBLE);
        mLandlordStoryTitle.setText(story.getTitle());
        mLandlordStoryContent.setText(story.getSummary());
        ImageLoadHelper.load(this, story.getAbsoluteDefaultPicture(), mLandlordStoryImage, R.drawable.default_unit_middle);
        mLandlordStoryAllBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(UnitDetail.this, Webpage.class);
                i.putExtra("url", story.getAbsoluteArticleUrl());
                i.putExtra("shareSetting", story.getShareSetting());
                startActivity(i);
            }
        });
    }

    @Override
    public void showLandlordSotryError() {
        mUnitLandlordStoryView.setVisibility(View.GONE);
    }

    @Override
    public void showFavoriteToast(boolean isFavorite) {
        if (isFavorite) {
            showToast(mContext.getString(R.string.collectSucceeded));
        } else {
            showToast(mContext.getString(R.string.collectCancelled));
        }
    }

    /**
     * 房屋详情
     *
     * @param unit
     */
    @Override
    public void showUnitDetail(unitDetail unit) {
        // initABTest must run before refreshData: it sets fromAbroad, which setMapView uses to
        // pick a map fragment, and creates saleProductDialog, which refreshData fills with the
        // unit name and detail.
        this.unit = unit;
        initABTest();
        refreshData();
    }

    @Override
    public void showUnitDetailFailure(String message, final int errorCode) {
        // No dialog is shown once the activity is finishing. After the alert is dismissed, launch
        // mode 1 also opens the home menu, and in every case onUnitNotFound ends the page with
        // RESULT_CANCELED.
        if (!((Activity) mContext).isFinishing()) {
            DialogHelper.showAlertDialog(mContext, message, Gravity.CENTER,
                            getString(R.string.confirm), null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (launchmode == 1) {
                                Intent homeMenu = new Intent(UnitDetail.this, HomeMenuActivity.class);
                                homeMenu.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(homeMenu);
                            }
                            onUnitNotFound(errorCode);
                        }
                    });
        }
    }

    @Override
    public void showNoPriceTag() {
        // Same state as the brief's no-price case, but the shared price text also records the
        // no-price string.
        tagPricePanel.setVisibility(View.VISIBLE);
        tagPrice.setText(getString(R.string.noPrice));
        tagPrice.setVisibility(View.VISIBLE);
        tagPriceLetter.setVisibility(View.GONE);
        price = getString(R.string.noPrice);
    }

    @Override
    public void showProduct(List<SaleProductResponse.SaleProductModel> productList, boolean isBookable) {
        mProductList = productList;
        // A non-bookable result shows the unacceptable-booking-time notice; a bookable one hides
        // it.
        if (isBookable) {
            mUnacceptBookingTime.setVisibility(View.GONE);
        } else {
            mUnacceptBookingTime.setVisibility(View.VISIBLE);
        }
        LogUtil.debug("net", "mProductList长度" + mProductList.size());
        refreshProduct();
    }

    /*-------------------------------------------加载房屋详情数据------------------------------------------------------*/
    @SuppressLint("NewApi")
    private void refreshData() {
        // Paints the full detail: landlord block with live handlers, summary, services, rules,
        // intros, facilities, highlights, credit, nearby panel, banner, gallery, map, location
        // prompt, favorite state, introduction and related units. It then hides the progress bar,
        // enables the root and shows the unit number. Nothing happens while unit is null.
        if (unit != null) {
            unitIdTv.setText("房屋编号 : " + String.valueOf(unit.unitID));
            isRefreshData = false;
            unitCompanyBar = findViewById(R.id.unt_company_bar);
            setHotelTitile(unit.businessType);
            // landlordInfo must be non-null; isLoading false installs the real chat, phone and
            // logo handlers over the placeholders set from the brief.
            setHotelDesDescribe(unit.unitID, unit.landlordInfo.chatID, unit.landlordInfo.hostID,
                    unit.businessType == 4, unit.landlordInfo.serviceHotlineDescription,
                    unit.landlordInfo.serviceHotline, unit.landlordInfo.logoUrl,
                    unit.landlordInfo.isChatVisible, unit.landlordInfo.isChatNameVisible,
                    unit.landlordInfo.chatName, unit.businessType, false);
            unitCompanyBar.setVisibility(View.VISIBLE);
            refreshSummaryFromDetail(unit);
            refreshServiceLayout(unit);
            refreshRuleLayout(unit);
            refreshCheckRuleIntro(unit);
            refreshFacilityLayout(unit);
            refreshUnitGlittering(unit.unitHighLights);
            refreshCreditLayout(unit.hotelCreditIntros);
            refreshAroundLive(unit);

            progressBar1.setVisibility(View.GONE);
            unitDetailLayout.setEnabled(true);
            // 底部bannner
            if (unit.bottomBanner != null && ListUtils.isNotEmpty(unit.bottomBanner.getNavigations())) {
                // Only the first navigation of the bottom banner is used; it opens a web page with
                // its URL, share setting and subtitle.
                final MobileNavigationModel navigation = unit.bottomBanner.getNavigations().get(0);
                mUnitBannerImage.setVisibility(View.VISIBLE);

                mUnitBannerImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(mContext, Webpage.class);
                        intent.putExtra("url", navigation.getNavigateUrl());
                        intent.putExtra("shareSetting", navigation.getShareSetting());
                        intent.putExtra("title", navigation.getSubTitle());
                        startActivity(intent);
                    }
                });

                ImageLoadHelper.load(mContext, navigation.getPictureUrl(), mUnitBannerImage, 0);

            } else {
                mUnitBannerImage.setVisibility(View.GONE);
            }
            findViewById(R.id.unit_scroll_body).setVisibility(View.VISIBLE);
            findViewById(R.id.unit_info_panel).setVisibility(View.VISIBLE);


            // The logo is loaded again into the same view with no placeholder image.
            ImageView unitPic = (ImageView) findViewById(R.id.unit_company_pic);
            ImageLoadHelper.load(this, unit.landlordInfo.logoUrl, unitPic, 0);

            // This list is captured by the gallery callback below, which uses its size to wrap
            // around after the last picture.
            final ArrayList<String> pictures = new ArrayList<String>();
            if (ListUtils.isNotEmpty(unit.pictureList)) {
                for (picture item : unit.pictureList) {
                    pictures.add(item.url);
                }
                gallery.setContent(pictures, 1);
            }


            setPromotion(unit.promotionLink);
            numberView.setVisibility(View.VISIBLE);
            // Shows the first picture's title in the float tag before any page change arrives.
            setCurrentPicNameTag(0);
            gallery.setCallBack(new PhotoGallery.CallBack() {

                @Override
                public void onSecondaryAction() {
                }

                @Override
                public void onPictureClick() {
                    // Tapping a picture advances one page and the last page wraps to the first,
                    // e.g. with 5 pictures position 4 goes to 0.
                    int position = gallery.getCurrentPosition();
                    if (position < pictures.size() - 1) {
                        gallery.getViewPager().setCurrentItem(position + 1);
                    } else {
                        gallery.getViewPager().setCurrentItem(0);
                    }
                    StatService.onEvent(mContext, "detailclick", "相册", 1);
                }

                @Override
                public void onPageChanged() {
                    int position = gallery.getCurrentPosition();
                    if (mGalleryPopupMenuHelper != null) {
                        // 同步画廊图片和下拉框选项
                        int pictureType = unit.getPictureGroupIndex(position);
                        // Keeps the group menu's highlighted entry in step with the picture shown.
                        mGalleryPopupMenuHelper.setSelection(pictureType);
                    }
                    setCurrentPicNameTag(position);
                }
            });
            // Runs after initABTest, since fromAbroad decides which map fragment and image URL are
            // used.
            setMapView();
            refreshLocationPrompt();

            // Favorite state comes from the local store keyed by the intent's unitId, not the
            // detail's id.
            setFavoriteBtnSelected(FavoriteStore.isFavorite(unitId));
            /* 房屋简介 */
            if (!TextUtils.isEmpty(unit.introduction)) {
                briefIntroduction.setText(unit.introduction);
                findViewById(R.id.btnSurr).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogHelper.showIntroductionDialog(UnitDetail.this, unit);
                        StatService.onEvent(mContext, "detailclick", "房屋简介", 1);
                    }

                });
            } else {
                // Without an introduction the whole source info section is hidden and the more
                // button is never wired.
                sourInfoLayout.setVisibility(View.GONE);
            }

            setOtherAndSimilarUnitList(unit);

            // The dialog was created in initABTest just before this, so it normally exists here.
            if (saleProductDialog != null) {
                saleProductDialog.setUnitName(unit.unitName);
                saleProductDialog.setUnitDetail(unit);
            }

            unitIdTv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the masked-address tip until the user taps the do-not-show link, which stores a
     * preference flag so every later detail page skips it. A missing tip also hides the prompt.
     */
    private void refreshLocationPrompt() {
        boolean locationPromptShow = PrefsUtil.getBoolean("unit_location_prompt", "unit_location_prompt_is_show", false);
        if (JsonUtils.isEmpty(unit.unitAddressMaskTip) || locationPromptShow) {
            mLocationPromptLayout.setVisibility(View.GONE);
        } else {
            mLocationPromptLayout.setVisibility(View.VISIBLE);
            mLocationPromptTv.setText(unit.unitAddressMaskTip);
            mLocationNotPromptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsUtil.putBoolean("unit_location_prompt", "unit_location_prompt_is_show", true);
                    mLocationPromptLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the picture's title in the float tag, and makes the tag visible only while in gallery
     * mode. An empty title clears the text and hides the tag. Nothing happens when the unit has no
     * pictures.
     */
    private void setCurrentPicNameTag(int position) {
        if (!ListUtils.isEmpty(unit.getPictureList())) {
            if (!JsonUtils.isEmpty(unit.getPictureItemTitle(position))) {
                mCurrentPicName = unit.getPictureItemTitle(position);
                mFloatTag.setText(mCurrentPicName);
                mFloatTag.invalidate();
                if (mCurrentMode == ACTIONBAR_MODE_GALLERY) {
                    mFabHelper.showFloatTag();
                }
            } else {
                mCurrentPicName = "";
                mFloatTag.setText(mCurrentPicName);
                mFloatTag.invalidate();
                mFabHelper.hideFloatTag();
            }

        }
    }

    /**
     * Sizes the static map image to full screen width and two-thirds of that as height, e.g. 1080
     * px wide gives 720 px. Domestic units take the image URL from the presenter and use
     * UnitMapFragment; abroad units build both URL and fragment with MapOptionsBuilder. Tapping
     * the address or the image starts the map expansion.
     */
    private void setMapView() {
        mMapViewport = (ImageView) findViewById(R.id.map_viewport);
        ViewGroup.LayoutParams params = mMapViewport.getLayoutParams();
        params.width = mScreenUtil.getScreenWidth();
        params.height = params.width * 2 / 3;
        mMapViewport.setLayoutParams(params);

        String mapImageUrl = "";
        if (!fromAbroad) {
            // Width is capped at 960 px while the height is not rescaled, so a 1080 px screen
            // requests a 960 by 720 image.
            final int screenWidth = params.width > 960 ? 960 : params.width;

            mapImageUrl = mPresenter.getMapImageUrl(screenWidth, params.height);
            final Bundle fragmentBundle = new Bundle();
            fragmentBundle.putInt("unitid", unit.unitID);
            fragmentBundle.putDouble("longitude", unit.longitude);
            fragmentBundle.putDouble("latitude", unit.latitude);
            fragmentBundle.putString("unitname", unit.unitName);
            fragmentBundle.putString("unitaddress", unit.address);
            fragmentBundle.putString("traffic", (unit.rq != null ? unit.rq.traffic : ""));
            fragmentBundle.putString("frontoffice", JsonUtils.toJson(unit.frontOfficeList));
            fragmentBundle.putBoolean("isViewportMap", true);
            fragmentBundle.putInt("centerX", mMapViewport.getWidth() / 2);
            // centerY is half the height left below the status bar and header, e.g. a 1920 px
            // screen, 72 px status bar and 168 px header give 840.
            fragmentBundle.putInt("centerY", (mScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(this) - mHeader.getHeight()) / 2);

            // The first call creates the fragment from the bundle; later calls look up the one
            // already registered under the tag.
            if (mMapFragment == null) {
                mMapFragment = UnitMapFragment.newInstance(fragmentBundle);
            } else {
                mMapFragment = (UnitMapFragment) getSupportFragmentManager().findFragmentByTag("map_fragment_for_unit");
            }

            // Skipped once the activity is finishing.
            if (!isFinishing()) {
                LogUtil.info("fragmentManager", "supportFragmentManager : " + getSupportFragmentManager());
                getSupportFragmentManager().a()
                        .b(R.id.fab__map_container, mMapFragment, "map_fragment_for_unit").c();
            }
            // Passes the helper's last scroll position so the fragment starts from where the page
            // was scrolled.
            mMapFragment.setLastScrollY(mFabHelper.getLastScrollY());
        } else {
            final int screenWidth = params.width;
            // The marker title falls back to the unit name when the address is empty.
            final MapOptionsBuilder mapOptionsBuilder = MapOptionsBuilder.create()
                    .withMarker()
                    .setInteractive(false)
                    .setMarkerIcon(null)
                    .setLatitude(unit.latitude)
                    .setLongitude(unit.longitude)
                    .setTitle(JsonUtils.isEmpty(unit.address) ? unit.unitName : unit.address);
            mapImageUrl = mapOptionsBuilder.buildImageUrl(screenWidth);
            // Same create-once, then look-up-by-tag rule as the domestic fragment, under its own
            // tag.
            if (mMapFragmentWW == null) {
                mMapFragmentWW = AbroadMapFragment.newInstance(mapOptionsBuilder.build());
            } else {
                mMapFragmentWW = (AbroadMapFragment) getSupportFragmentManager().findFragmentByTag("map_fragment_for_unit_ww");
            }
            if (!isFinishing()) {
                getSupportFragmentManager().a()
                        .b(R.id.fab__map_container, mMapFragmentWW, "map_fragment_for_unit_ww").c();
            }
        }
        unitLocation.setText(unit.address);
        unitLocation.setOnClickListener(onMapExtendListener);
        mMapViewport.setOnClickListener(onMapExtendListener);

        ImageLoadHelper.load(mContext, mapImageUrl, mMapViewport, R.drawable.bg_map_default);
    }

    /**
     * Same summary as the brief path but from the full detail. It also hands the detail to the
     * presenter, rebuilds camera links and tags from scratch, sets up the picture-group menu and
     * panorama popup, and chooses how the comment panel is painted.
     */
    private void refreshSummaryFromDetail(final unitDetail detail) {
        mNamePanel.setVisibility(View.VISIBLE);

        mPresenter.setUnitDetail(detail);

        // The header gets the name passed through JsonUtils.ellipsize with a limit of 12, while
        // the name row below shows it whole.
        mUnitName = JsonUtils.ellipsize(detail.unitName, 12);
        if (detail.style != null && detail.style.isSyveroOwnIconVisible()) {
            unitIsSweetomeHotel.setVisibility(View.VISIBLE);
        } else {
            unitIsSweetomeHotel.setVisibility(View.GONE);
        }

        // 途家优选房源
        if ((detail.unitAdditionalFeature & 16384) == 16384) {
            optimImageTag.setVisibility(View.VISIBLE);
            mFabHelper.setPreferredTagVisible(true, onPreferredUnitOnClick);
            optimImageTag.setOnClickListener(onPreferredUnitOnClick);
        } else {
            optimImageTag.setVisibility(View.GONE);
            mFabHelper.setPreferredTagVisible(false, onPreferredUnitOnClick);
        }

        // 到店当面付
        if ((detail.hotelAdditionalFeature & 8) == 8) {
            faceToFacePayTag.setVisibility(View.VISIBLE);
            faceToFacePayTag.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!TextUtils.isEmpty(mPresenter.getConfig().faceToFacePayTip)) {
                        DialogHelper.showTipDialog(mContext, "到店当面付？", mPresenter.getConfig().faceToFacePayTip);
                    }
                }
            });
        } else {
            faceToFacePayTag.setVisibility(View.GONE);
        }

        mSimpleIntroPanel.setVisibility(View.VISIBLE);
        mSimpleIntroTv.setText(detail.unitSimpleIntro);

        if (detail.bedCount > 0) {
            mBedCountLayout.setVisibility(View.VISIBLE);
            mBedCountTv.setText(String.valueOf(detail.bedCount) + "床");
            mBedCountLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showBedInfoDialog(UnitDetail.this, detail.bedDescriptions);
                }
            });
        }
        mGrossAreaTv.setText(String.valueOf(detail.grossArea) + "m²");
        mRecommendedGuestsTv.setText("宜住" + String.valueOf(detail.recommendedGuests) + "人");
        // "宜住3人"
        mRoomCountTv.setText(detail.roomCountSummary);// 户型
        if (detail.isCookEnabled) {
            mMealLayout.setVisibility(View.VISIBLE);
        } else {
            mMealLayout.setVisibility(View.GONE);
        }
        if (detail.isWifiEnabled) {
            mWifiLayout.setVisibility(View.VISIBLE);
        } else {
            mWifiLayout.setVisibility(View.GONE);
        }

        // Cleared first so the camera links are not duplicated on a repeated call.
        mCameraLayout.removeAllViews();
        if (ListUtils.isEmpty(detail.cameraLinks)) {
            mCameraLayout.setVisibility(View.GONE);
        } else {
            mCameraLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < detail.cameraLinks.size(); i++) {
                addCameraView(detail.cameraLinks.get(i));
            }
        }

        unitName.setText(detail.unitName);
        unitName.setVisibility(View.VISIBLE);
        // Clearing here removes the tags added from the brief before the detail's tags go in.
        mTagsContainer.removeAllViews();
        if (ListUtils.isEmpty(detail.featureTagList)) {
            mTagsContainer.setVisibility(View.GONE);
        } else {
            int size = Math.min(detail.featureTagList.size(), Integer.MAX_VALUE);
            if (size > 0) {
                mTagsContainer.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                mTagsContainer.addTag(detail.featureTagList.get(i));
            }
        }

        // Reads this.unit, which showUnitDetail set to the same object as detail before calling
        // in.
        if (!ListUtils.isEmpty(unit.pictureGroups)) {
            // 初始化相册分类下拉菜单浮层
            mGalleryPopupMenuHelper = (GalleryPopupMenuHelper) new GalleryPopupMenuHelper()
                    .with(this)
                    .layoutRes(R.layout.popup_list_layout)
                    .data(unit.pictureGroups)
                    .anchor(mHeader.getRightBtn1())
                    .build();
            // Picking a group highlights it, closes the menu and jumps the gallery to the group's
            // first picture index.
            mGalleryPopupMenuHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((GalleryPopupAdapter) mGalleryPopupMenuHelper.getAdapter()).setSelectedPosition(position);
                    mGalleryPopupMenuHelper.dismiss();
                    PictureGroup pictureGroup = (PictureGroup) mGalleryPopupMenuHelper.getItem(position);
                    gallery.setCurrentPosition(pictureGroup.value.min);
                }
            });
        }

        // The panorama popup is built whenever an album link exists; switchActionBar relies on
        // this when it shows the popup in gallery mode.
        if (unit.albumLink != null) {
            // 初始化全景popup浮层
            mGalleryPanoramaPopupHelper = (PanoramaPopupHelper) new PanoramaPopupHelper()
                    .with(this)
                    .layoutRes(R.layout.gallery_panorama_pop)
                    .anchor(mHeader.getRightBtn1())
                    .build();
        }

        if (detail.unitInstanceCount > 1) {
            mFabHelper.setInstanceTagVisible(true);
        }

        // Coming from search with a brief, the counts painted from the brief stay and only the
        // click handler is replaced. Otherwise the detail's comment summary repaints the panel, or
        // hides it when there are no comments.
        if (brief != null && "search_type".equals(type)) {
            mCommentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail.unitCommentSummary != null && detail.unitCommentSummary.totalCount > 0) {
                        Intent i = new Intent(UnitDetail.this, CommentList.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putInt("unitid", detail.unitID);
                        mbundle.putBoolean("isLandlord", UnitDetail.this.isC2C);
                        mbundle.putString("unit", JsonUtils.toJson(detail.unitCommentSummary));

                        i.putExtras(mbundle);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(i);
                    } else {
                        Toast.makeText(mContext, "当前房屋没有点评信息", Toast.LENGTH_SHORT).show();
                    }
                    StatService.onEvent(mContext, "detailclick", "点评", 1);
                }
            });
        } else {
            // Unlike the search path, this repaints the count and score from the detail and
            // rebuilds the subtitle.
            if (detail.unitCommentSummary != null && detail.unitCommentSummary.totalCount > 0) {
                commentCount.setText("" + detail.unitCommentSummary.totalCount);

                setCommentDetailScore(detail.unitCommentSummary.overall);

                mCommentPanel.setVisibility(View.VISIBLE);

                // Same score and count format as the brief path but with three spaces, e.g. "4.8分
                // 120点评"; a score of zero or less shows "--".
                mSubtitle = MessageFormat.format("{0}分   {1}点评",
                        ((detail.unitCommentSummary.overall > 0) ? detail.unitCommentSummary.overall : "--"),
                        detail.unitCommentSummary.totalCount);

                // The comment sample is read from this.unit, the same object as detail.
                if (JsonUtils.isNotEmpty((CharSequence) unit.unitCommentSummary.commentSample)) {
                    firstComment.setText(unit.unitCommentSummary.commentSample);
                    firstCommentPanel.setVisibility(View.VISIBLE);
                    moreComment.setVisibility(View.VISIBLE);
                } else {
                    firstCommentPanel.setVisibility(View.GONE);
                }

                mCommentPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detail.unitCommentSummary != null && detail.unitCommentSummary.totalCount > 0) {
                            Intent i = new Intent(UnitDetail.this, CommentList.class);
                            Bundle mbundle = new Bundle();
                            mbundle.putInt("unitid", detail.unitID);
                            mbundle.putBoolean("isLandlord", UnitDetail.this.isC2C);
                            mbundle.putString("unit", JsonUtils.toJson(detail.unitCommentSummary));

                            i.putExtras(mbundle);
                            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(i);
                        } else {
                            Toast.makeText(mContext, "当前房屋没有点评信息", Toast.LENGTH_SHORT).show();
                        }
                        StatService.onEvent(mContext, "detailclick", "点评", 1);
                    }
                });
            } else {
                moreComment.setVisibility(View.GONE);
                mCommentPanel.setVisibility(View.GONE);
                mHeader.setSubtitleVisibility(View.GONE);
            }

        }

        // The header text is set after the branches; in the search path mSubtitle still holds the
        // brief's value.
        mHeader.setTitle(mUnitName);
        mHeader.setSubtitle(mSubtitle);
        // In gallery mode the header keeps title and subtitle hidden, so only the stored values
        // change.
        if (mCurrentMode == ACTIONBAR_MODE_GALLERY) {
            mHeader.setTitleVisibility(View.GONE);
            mHeader.setSubtitleVisibility(View.GONE);
        }
    }

    /**
     * Opens the link's URL in the in-app web page; callers check the URL is non-empty first.
     */
    private void startCameraActivity(HyperLinkViewMode mode) {
        Intent intent = new Intent(UnitDetail.this, Webpage.class);
        intent.putExtra("url", mode.navigateUrl);
        startActivity(intent);
    }

    /**
     * Signed-out users see the first product whose productFeature lacks the member-only bit; if
     * every product is member-only, the tag reads member price and the panel goes invisible.
     * Signed-in users see the first product's final price.
     */
    private void refreshProduct() {
        if (!SyveRoApplication.getInstance().isLogin()) { // 用户没有登陆
            SaleProductResponse.SaleProductModel model = null;
            for (SaleProductResponse.SaleProductModel m : mProductList) {// 查找到不是会员价的一个产品
                // Any overlap with MemberOnly's bit value marks a product as member-only, and the
                // loop moves on to the next one.
                if ((m.getProductFeature() & EnumProductFeature.MemberOnly.getValue()) > 0) {
                } else {
                    model = m;
                    break;
                }
            }
            if (model == null) {// 全部是会员价
                tagPricePanel.setVisibility(View.INVISIBLE);
                tagPrice.setVisibility(View.VISIBLE);
                tagPrice.setText("会员专享价");
            } else {
                tagPrice.setText((int) model.getFinalPrice() + "");
                tagPrice.setVisibility(View.VISIBLE);
                tagPricePanel.setVisibility(View.VISIBLE);
                model.isHasPromotion();
                price = (int) model.getFinalPrice() + "";
            }
        } else {// 正常模式
            // Signed-in path reads index 0, so it expects at least one product.
            SaleProductResponse.SaleProductModel model = mProductList.get(0);
            tagPrice.setText((int) model.getFinalPrice() + "");
            // Shared price is display price minus cashback minus member cashback, cast to int,
            // e.g. 500 − 30 − 20 gives "450".
            price = (int) (model.getDisplayPrice() - model.getCashback() - model.getMemberCashback()) + "";
            tagPrice.setVisibility(View.VISIBLE);
            tagPricePanel.setVisibility(View.VISIBLE);
            model.isHasPromotion();
        }
    }

    /**
     * Inflates one camera link row with its image and text; tapping opens the web page only when
     * the link has a non-empty URL.
     */
    private void addCameraView(final HyperLinkViewMode resource) {
        View view = LayoutInflater.from(this).inflate(R.layout.unit_detail_360_camera_layout, null);
        TextView cameraTitle = (TextView) view.findViewById(R.id.unit_camera_tv);
        ImageView cameraLogo = (ImageView) view.findViewById(R.id.unit_camera_image);
        ImageLoadHelper.load(this, resource.imageUrl, cameraLogo, R.drawable.unit_camera_icon);
        cameraTitle.setText(resource.text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JsonUtils.isNotEmpty((CharSequence) resource.navigateUrl)) {
                    startCameraActivity(resource);
                }
            }
        });
        mCameraLayout.addView(view);
    }

    private void initABTest() {
        // Units with unitSourceType 2 count as abroad, which switches the booking dialog, the map
        // image and the map fragment.
        fromAbroad = unit.unitSourceType == 2;
        saleProductDialog = DialogHelper.createSaleProductDialog(this, fromAbroad);
        saleProductDialog.init(1, "", unitId, unit.promotionLinkOfProduct,
                checkInDate, checkOutDate, from);
        saleProductDialog.setOnSaleProductListener(this);
        // Products load as soon as the dialog is set up; this page listens to it for price lists
        // and calendar changes.
        saleProductDialog.loadProducts();
        // The bottom booking bar appears only now, after the dialog behind its booking button
        // exists.
        bottomBarFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapAnimatorStart(boolean isFullMap) {
        // Domestic maps get both full-screen and shrink starts; abroad maps only get the shrink
        // start, and only once their fragment exists.
        if (!fromAbroad) {
            if (isFullMap) {
                mMapFragment.animSetMapStatusFullScreen();
            } else {
                mMapFragment.executeShrinkMapStartAction();
            }
        } else {
            if (!isFullMap && mMapFragmentWW != null) {
                mMapFragmentWW.onShrinkStart();
            }
        }
    }

    @Override
    public void onMapAnimatorEnd(boolean isFullMap) {
        // Mirror of the start callback: domestic maps handle both ends, abroad maps only the
        // full-screen end when their fragment exists.
        if (!fromAbroad) {
            if (!isFullMap) {
                mMapFragment.resetMapStatusAfterShrink();
            } else {
                mMapFragment.executeFullScreenMapEndAction();
            }
        } else {
            if (isFullMap && mMapFragmentWW != null) {
                mMapFragmentWW.onFullScreenEnd();
            }
        }
    }

    @Override
    public void onLoadedProductPriceList(String productPriceList) {
        // The raw price list string is stored in the presenter as received.
        mPresenter.setProductPriceList(productPriceList);
    }

    @Override
    public void onCalendarChaged(Date preCheckInDate, Date preCheckOutDate) {
        // Dates picked in the dialog's calendar replace the page's, so related units opened later
        // carry the new dates.
        checkInDate = preCheckInDate;
        checkOutDate = preCheckOutDate;
    }

    private void onUnitNotFound(int unitId) {
        Intent intent = new Intent();
        intent.putExtra("unitid", unitId);
        setResult(Activity.RESULT_CANCELED, intent);
        // Ends through onBackPressed, which only leaves the page while mCurrentMode is the
        // original mode.
        onBackPressed();
    }

    /**
     * Landlord title by business type: 4 is a personal landlord, 1 is self-operated, and any other
     * value is merchant-managed.
     */
    public void setHotelTitile(int type) {
        if (type == 4) {
            mUnitLandlordTitle.setText("个人房东");
        } else if (type == 1) {
            mUnitLandlordTitle.setText("途家自营");
        } else {
            mUnitLandlordTitle.setText("商户管理");
        }
    }

    /**
     * Set in initABTest from unitSourceType; false until the detail arrives.
     */
    private boolean fromAbroad;

    /**
     * A null promotion hides the label. With text and a URL, the text is wrapped in u tags for
     * Html.fromHtml and a tap opens the URL; with text but no URL the click is cleared. Without
     * text the label keeps its previous visibility.
     */
    public void setPromotion(final HyperLinkViewMode promotion) {
        if (promotion != null) {
            String text = "";
            if (JsonUtils.isNotEmpty((CharSequence) promotion.text)) {
                text = promotion.text;
            }
            if (JsonUtils.isNotEmpty((CharSequence) promotion.navigateUrl) && JsonUtils.isNotEmpty((CharSequence) text)) {
                mPromoptionTv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(UnitDetail.this, Webpage.class);
                        i.putExtra("url", promotion.navigateUrl);
                        startActivity(i);
                    }
                });
                text = "<u>" + text + "<u>";
            } else {
                mPromoptionTv.setOnClickListener(null);
            }
            if (JsonUtils.isNotEmpty((CharSequence) text)) {
                mPromoptionTv.setVisibility(View.VISIBLE);
                mPromoptionTv.setText(Html.fromHtml(text));
            }
        } else {
            mPromoptionTv.setVisibility(View.GONE);
        }
    }

    /*-------------------------------------------Activity Life Cycle------------------------------------------------------*/

    private UnitMapFragment mMapFragment;

    /**
     * 结束当前界面
     */
    @Override
    public void finish() {
        // A result is set only when a favorite was cancelled or changed, carrying the cancelled
        // unit id and the changed flag so the caller can refresh.
        if (mCancelFavoriteUnitId > 0 || mPresenter.hasOperatedFavorite()) {
            Intent intent = new Intent();
            intent.putExtra("unitID", mCancelFavoriteUnitId);
            intent.putExtra("hasOperFavorite", mPresenter.hasOperatedFavorite());
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears gallery drawable callbacks, tears down the presenter and the booking dialog,
        // drops this unit's picture URLs from the image cache, and sends the city event when the
        // unit's city is in the map.
        super.onDestroy();
        destoryBitmaps();
        mPresenter.destroy();
        // Cleared after destroy; later code that reads mPresenter expects the activity to be gone
        // by then.
        mPresenter = null;
        if (saleProductDialog != null) {
            saleProductDialog.dismiss();
            saleProductDialog.release();
        }

        // Cache eviction is skipped when the detail never loaded.
        if (unit != null && unit.pictureList != null) {
            for (picture item : unit.pictureList) {
                ImageCacheHelper.removeFromCache(item.url);
            }
        }

        // Only cities listed in initCityStatisticsForBaidu produce an event; any other city id
        // sends nothing.
        if (unit != null && cityStatisticsForBaiduMap != null && cityStatisticsForBaiduMap.containsKey(unit.cityID)) {
            StatService.onEvent(this, "detailclick", cityStatisticsForBaiduMap.get(unit.cityID), 1);
        }

        System.gc();
    }

    @Override
    public void onBackPressed() {
        System.out.println();
        switch (mCurrentMode) {
            case ACTIONBAR_MODE_ORIGINAL:
                super.onBackPressed();
                break;
            // In calendar mode the back key is swallowed.
            case ACTIONBAR_MODE_CALNEDAR:
                break;
            case ACTIONBAR_MODE_GALLERY:
                if (mGalleryPopupMenuHelper != null && mGalleryPopupMenuHelper.isShowing()) {
                    mGalleryPopupMenuHelper.dismiss();
                }
                mFabHelper.switchGallery(false, false);
                break;
            case ACTIONBAR_MODE_MAP:
                // Leaving map mode is posted with a 600 ms delay, the same as the map header's
                // back button.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFabHelper.switchMap(false);
                    }
                }, 600);
                break;
        }
    }

    /**
     * Detaches each gallery page's drawable callback so the drawables no longer point back at the
     * views after the page is destroyed. Every child of the gallery's view group is cast to
     * PhotoView.
     */
    private void destoryBitmaps() {
        if (gallery != null) {
            ViewGroup viewGroup = gallery.getViewGroup();
            if (viewGroup != null) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    PhotoView photoView = (PhotoView) viewGroup.getChildAt(i);
                    Drawable d = photoView.getDrawable();
                    if (d != null) {
                        d.setCallback(null);
                    }
                }
            }
        }
    }

    /**
     * Alpha by page offset: pages from one page left up to the centre are opaque, pages to the
     * right fade linearly and stop at 0.5, and pages further than one page away stay at 0.5. E.g.
     * position 0.3 gives 0.7, and 0.8 gives 0.2, raised to 0.5.
     */
    class FadePageTransformer implements ViewPager.PageTransformer {

        private FadePageTransformer() {
        }

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                view.setAlpha(0.5F);
            } else if (position <= 0) {
                view.setAlpha(1F);
            } else if (position <= 1) { // 透明度由1~0.5
                float alpha = 1 - position;
                view.setAlpha(alpha > 0.5 ? alpha : 0.5F);
            } else { // (1,+Infinity]
                view.setAlpha(0.5F);
            }
        }
    }

    private View.OnClickListener onPreferredUnitOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the configured preferred-unit page only when the presenter's config has a
            // non-empty URL.
            if (!TextUtils.isEmpty(mPresenter.getConfig().preferredUnitUrl)) {
                Intent intent = new Intent(UnitDetail.this, Webpage.class);
                intent.putExtra("url", mPresenter.getConfig().preferredUnitUrl);
                startActivity(intent);

            }
        }
    };
    private View.OnClickListener onMapExtendListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // For a domestic map the centre Y is mirrored about the helper's base line: 2 × base
            // minus the viewport's centre on screen, e.g. base 900 and centre 1200 give 600.
            // Abroad maps are prepared with their own call instead.
            if (!fromAbroad) {
                int[] mapPosition = new int[2];
                mMapViewport.getLocationOnScreen(mapPosition);
                mMapCenterY = 2 * mFabHelper.getMapCenterBaseY() - (mapPosition[1] + mMapViewport.getHeight() / 2);
                mMapFragment.setMapCenterY(new Point(mMapViewport.getWidth() / 2, mMapCenterY));
            } else {
                mMapFragmentWW.prepareFullScreen();
            }
            // The helper then starts the map expansion, which calls back into onMapAnimatorStart
            // and onMapAnimatorEnd.
            mFabHelper.switchMap(true);
        }
    };

    /**
     * 点击返回
     */

    View.OnClickListener mPageBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With launch mode 1, back opens the home menu, reusing it when it is already on top,
            // and finishes this page; otherwise normal back handling runs, which depends on
            // mCurrentMode.
            if (launchmode == 1) {
                Intent intent = new Intent(UnitDetail.this, HomeMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                ((Activity) mContext).onBackPressed();
            }
        }
    };

    private View.OnClickListener mClickShareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StatService.onEvent(mContext, "detailclick", "国内房屋分享", 1);
            // Shares the root view with the lowest product price, which is -1 when no products
            // have loaded.
            mPresenter.share(unitDetailLayout, getLowestProductPrice());
        }
    };

    private View.OnClickListener mClickFavoriteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Toggles the tapped view first and sends its new state to the presenter.
            v.setSelected(!v.isSelected());
            mPresenter.setFavorite(v.isSelected());
        }
    };

    private View.OnClickListener mGalleryPopListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatService.onEvent(UnitDetail.this, "detailclick", "图片-分类查看", 1);
            // Toggles the picture-group menu: a showing menu is dismissed, otherwise it is shown.
            if (mGalleryPopupMenuHelper != null && mGalleryPopupMenuHelper.isShowing()) {
                mGalleryPopupMenuHelper.dismiss();
            } else {
                mGalleryPopupMenuHelper.show();
            }
        }
    };

    private View.OnClickListener mGallery720ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the panorama link only when its URL is non-empty; this listener is installed
            // only when albumLink exists.
            if (JsonUtils.isNotEmpty(unit.albumLink.navigateUrl)) {
                startCameraActivity(unit.albumLink);
            }
        }
    };

    private View.OnClickListener mGalleryPicSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatService.onEvent(UnitDetail.this, "detailclick", "图片-下载", 1);
            gallery.savePicture(UnitDetail.this);
        }
    };
    /**
     * Same as the back key in gallery mode: close the group menu if open, then leave the gallery.
     */
    private View.OnClickListener mGalleryBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mGalleryPopupMenuHelper != null && mGalleryPopupMenuHelper.isShowing()) {
                mGalleryPopupMenuHelper.dismiss();
            }
            mFabHelper.switchGallery(false, false);

        }
    };
    private View.OnClickListener mMapBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same 600 ms delayed exit from map mode as the back key.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFabHelper.switchMap(false);
                }
            }, 600);
        }
    };
    private View.OnClickListener mMapTrafficClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows the traffic text saved by switchActionBar when the map mode was entered.
            DialogHelper.showTipDialog(mContext, getString(R.string.traffic), traffic);
        }
    };
    /**
     * Set each time map mode is entered; empty when the detail has no traffic info.
     */
    private String traffic;
    /**
     * Created in initLayout on the main thread; used for the delayed map exits.
     */
    private Handler mHandler;
    private TextView lastBooktime;
    private EllipsizingTextView firstComment;
    private TextView unitLocation;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RQUEST_IM_LOGIN:
                // Chat resumes only when login succeeded and the user is now signed in; a host
                // gets a toast instead of chatting with themselves.
                if (resultCode == RESULT_OK && SyveRoApplication.getInstance().isLogin()) {
                    // unit and landlordInfo are read without a check; this request is only started
                    // from the live chat handler that refreshData installs after unit is set.
                    if (unit.landlordInfo.hostID != SyveRoApplication.getInstance().getCurrentUser().userID) {
                        startChatActivity(isC2C);
                    } else {
                        Toast.makeText(this, "不支持房东与自己聊天", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            default:
                // Every other request code goes to the booking dialog first and then to the
                // presenter.
                onActivityResultB(requestCode, resultCode, data);
                mPresenter.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Forwards results to the booking dialog when it exists; before showUnitDetail nothing
     * receives them.
     */
    private void onActivityResultB(int requestCode, int resultCode, Intent data) {
        if (saleProductDialog != null) {
            saleProductDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens chat with the landlord's chat id and name, plus unit id, name, share link and default
     * picture.
     */
    private void startChatActivity(boolean isC2C) {
        Bundle info = new Bundle();
        info.putBoolean("EXTRA_IS_C2C", isC2C);
        info.putInt("EXTRA_UNIT_ID", unit.unitID);
        info.putString("EXTRA_UNIT_NAME", unit.unitName);
        info.putString("EXTRA_UNIT_LINK", unit.shareUrl);
        info.putString("EXTRA_UNIT_PIC", unit.defaultPictureURL);
        // Description joins house type and guest count, e.g. a house type "Loft" and 4 guests give
        // "Loft 宜住4人"; an empty type or zero guests drops that part.
        String unitDesc = (JsonUtils.isNotEmpty(unit.houseTypeName) ? (unit.houseTypeName + " ") : "") + (unit.recommendedGuests > 0 ? ("宜住" + unit.recommendedGuests + "人") : "");
        info.putString("EXTRA_UNIT_DESC", unitDesc);
        ChatLauncher.getInstance().startChat(this, String.valueOf(unit.landlordInfo.chatID),
                unit.landlordInfo.chatName, info);
    }

    /**
     * 设置显示导航功能
     *
     * @param mode
     */
    @Override
    public void switchActionBar(int mode) {
        // The float tag is hidden on every switch; gallery mode shows it again when the current
        // picture has a title.
        mFabHelper.hideFloatTag();
        switch (mode) {
            case ACTIONBAR_MODE_ORIGINAL:
                // Back to the normal header with the stored title and subtitle; any open group
                // menu or panorama popup is closed.
                initHeaderIfB(R.drawable.arrow_back_white_transparent, R.drawable.icon_share_transparent, R.drawable.icon_actionbar_menu_white, mUnitName, mSubtitle);
                mHeader.setLeftOnClickListener(mPageBackListener);
                mHeader.setRightOnClickListener2(null);
                mHeader.showNormalStyle();
                if (mGalleryPopupMenuHelper != null && mGalleryPopupMenuHelper.isShowing()) {
                    mGalleryPopupMenuHelper.dismiss();
                }
                if (mGalleryPanoramaPopupHelper != null && mGalleryPanoramaPopupHelper.isShowing()) {
                    mGalleryPanoramaPopupHelper.dismiss();
                }
                break;
            case ACTIONBAR_MODE_GALLERY:
                // mCurrentPicName is kept up to date by setCurrentPicNameTag as pictures change.
                if (!JsonUtils.isEmpty(mCurrentPicName)) {
                    mFabHelper.showFloatTag();
                }
                // Gallery header: the filter icon when picture groups exist, else the panorama
                // icon when an album link exists, else only the download icon; with no pictures
                // both right buttons are cleared.
                if (unit != null && !ListUtils.isEmpty(unit.pictureList)) {// 有图片

                    if (!ListUtils.isEmpty(unit.pictureGroups)) {
                        initHeader(R.drawable.arrow_back_white_transparent,
                                R.drawable.icon_gallery_filter,
                                R.drawable.icon_gallery_download,
                                getString(R.string.unit_gallery), "");
                        mHeader.setRightOnClickListener1(mGalleryPopListClickListener);
                        mHeader.setRightOnClickListener2(mGalleryPicSaveListener);
                    } else if (unit.albumLink != null) {
                        initHeader(R.drawable.arrow_back_white_transparent,
                                R.drawable.icon_unit_gallery_720,
                                R.drawable.icon_gallery_download,
                                getString(R.string.unit_gallery), "");
                        mHeader.setRightOnClickListener1(mGallery720ClickListener);
                        mHeader.setRightOnClickListener2(mGalleryPicSaveListener);

                        // The panorama helper exists here because refreshSummaryFromDetail builds
                        // it whenever albumLink is non-null; the popup is shown only if it has not
                        // been shown before.
                        if (!mGalleryPanoramaPopupHelper.hasShown()) {
                            mGalleryPanoramaPopupHelper.show();
                        }
                    } else {// 没有全景照片和分类
                        initHeader(R.drawable.arrow_back_white_transparent,
                                0,
                                R.drawable.icon_gallery_download,
                                getString(R.string.unit_gallery), "");
                        mHeader.setRightOnClickListener1(null);
                        mHeader.setRightOnClickListener2(mGalleryPicSaveListener);
                    }
                } else {

                    initHeader(R.drawable.arrow_back_white_transparent,
                            0,
                            0,
                            getString(R.string.unit_gallery), "");
                    mHeader.setRightOnClickListener1(null);
                    mHeader.setRightOnClickListener2(null);
                }
                mHeader.setLeftOnClickListener(mGalleryBackClickListener);
                mHeader.showGalleryStyle();
                break;
            case ACTIONBAR_MODE_MAP:
                if (mGalleryPanoramaPopupHelper != null && mGalleryPanoramaPopupHelper.isShowing()) {
                    mGalleryPanoramaPopupHelper.dismiss();
                }
                // The traffic button is hidden when the detail has no traffic text, and otherwise
                // opens the traffic tip.
                if (unit != null) {
                    initHeader(R.drawable.arrow_back_white_transparent, R.drawable.icon_map_traffic, R.drawable.icon_actionbar_menu_white, getString(R.string.unit_map), "");
                    mHeader.setLeftOnClickListener(mMapBackClickListener);
                    traffic = ((unit.rq != null) ? unit.rq.traffic : "");
                    mHeader.setRightOnClickListener2(null);

                    if (JsonUtils.isEmpty(traffic)) {
                        mHeader.getRightBtn1().setVisibility(View.GONE);
                        mHeader.setRightOnClickListener1(null);
                    } else {
                        mHeader.setRightOnClickListener1(mMapTrafficClickListener);
                    }
                } else {
                    // Without loaded detail the map header is not set up and the recorded mode
                    // stays as it was.
                    mode = mCurrentMode;
                }
                break;
        }

        // Recorded last, after the header matches the new mode; onBackPressed and
        // setCurrentPicNameTag read it.
        mCurrentMode = mode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter follows the activity's resume and pause.
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    /**
     * Maps city ids to display names for the per-city event sent in onDestroy; city ids not listed
     * here send no event.
     */
    private void initCityStatisticsForBaidu() {
        cityStatisticsForBaiduMap.put(48, "北京");
        cityStatisticsForBaiduMap.put(19, "济南");
        cityStatisticsForBaiduMap.put(66, "天津");
        cityStatisticsForBaiduMap.put(23, "上海");
        cityStatisticsForBaiduMap.put(9, "南京");
        cityStatisticsForBaiduMap.put(7, "杭州");
        cityStatisticsForBaiduMap.put(45, "广州");
        cityStatisticsForBaiduMap.put(49, "深圳");
        cityStatisticsForBaiduMap.put(32, "桂林");
        cityStatisticsForBaiduMap.put(10, "成都");
        cityStatisticsForBaiduMap.put(22, "重庆");
        cityStatisticsForBaiduMap.put(17, "西安");
        cityStatisticsForBaiduMap.put(1, "三亚");
        cityStatisticsForBaiduMap.put(255, "海口");
        cityStatisticsForBaiduMap.put(33, "厦门");
    }

    /**
     * Filled in onCreate and read only in onDestroy.
     */
    private HashMap<Integer, String> cityStatisticsForBaiduMap = new HashMap<Integer, String>();
}
