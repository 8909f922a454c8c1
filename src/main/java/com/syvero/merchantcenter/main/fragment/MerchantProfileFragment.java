/*
 * Merchant ("landlord") profile page: one fragment that inflates the page, wires its views and
 * fills them from several network replies. onActivityCreated decides whether to show the
 * first-visit menu guide, finds and sets up the views, then asks for the hotel id; onResume and
 * onHiddenChanged call appearRequestData, which sends the page's main requests. Each request
 * carries an EnumStoreRequestType tag, and the shared onNetSuccess and onNetError route the
 * replies by that tag to the bind methods, which keep the parsed models in fields such as
 * supplierCenterData and mStoreHomeInfo. A SmartRefreshLayout with a two-level header refreshes
 * the page on a short pull; a longer pull opens a "second floor" panel that shows the benefit QR
 * code, loaded by requestBenefitCode. Before running their own bodies, most methods check the
 * static $flashChange field and, when it is set, hand the call to it instead.
 */
package com.syvero.merchantcenter.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.library.share.ShareInfo;
import com.library.share.WeChatShare;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.merchantcenter.main.adapter.LandlordSchoolArticleAdapter;
import com.syvero.merchantcenter.main.adapter.MenuItemAdapter;
import com.syvero.merchantcenter.main.dialogFragment.HotelLevelDlgFragment;
import com.syvero.merchantcenter.main.dlgfragment.StoreSelectDlgFragment;
import com.syvero.merchantcenter.main.dlgfragment.UpdateCoverDialogFragment;
import com.syvero.merchantcenter.main.model.BenefitCode;
import com.syvero.merchantcenter.main.model.SupplierCenterData;
import com.syvero.merchantcenter.main.model.SupplierCenterExtendData;
import com.syvero.merchantcenter.main.view.ProfileSpeedPackageView;
import com.syvero.merchantcenter.store.view.BannerLayout;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.IconFontTextView;
import com.syvero.widget.dialog.LoadingDialog;
import com.syvero.widget.refreshlayout.SmartRefreshLayout;
import com.syvero.widget.refreshlayout.header.ClassicsHeader;
import com.syvero.widget.refreshlayout.header.TwoLevelHeader;
import com.syvero.merchantcenter.main.view.RatioImageView;
import app.state.MessageCounter;
import unnamed.EventBusHelper;
import tracking.TrackingUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.syvero.merchantcenter.R;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.PopUpManager;
import com.syvero.project.utils.PreferenceUtils;
import tracking.EventTracker;
import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.merchantcenter.main.model.HotelForSuppliersDataInfo;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.SessionUtil;
import com.syvero.tav.uelog.TAVOpenApi;
import java.lang.reflect.Type;
import org.json.JSONObject;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.syvero.merchantcenter.main.Utils.ViewUtils2;
import com.syvero.project.utils.ListUtils;
import com.syvero.widget.refreshlayout.constant.RefreshState;
import app.fenvatra.UiUtils;
import feature.FeatureSwitch;
import refresh.KeywordSearchRequester;
import refresh.RefreshHeader;
import refresh.RefreshLayout;
import listener.CardPacketLoader;
import com.syvero.libs.imageEngine.ImageEngine;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import com.library.share.EnumWxType;
import com.syvero.base.util.CollectionUtils;
import unnamed.ToastUtils;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.merchantcenter.main.manager.ShareImageGenerator;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils;
import qrcode.TabIconSelectors;
import widget.guide.AnimationEndAdapter;
import android.os.Handler;
import unnamed.DensityUtils;
import com.syvero.merchantcenter.main.model.ImageRecommendModel;
import com.syvero.merchantcenter.store.model.response.LandlordSchoolVo;
import com.syvero.messagemodule.business.ui.model.IMNewMessageCenterData;
import com.syvero.messagemodule.business.ui.net.resp.MessageCenterResponse;
import com.syvero.project.config.AppConfig;
import app.state.StoreCache;
import java.util.HashMap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import app.imageload.DownloadListener2;
import pmscenter.StoreSelectDialogHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.merchantcenter.store.model.response.ArticleItemVo;
import com.syvero.merchantcenter.store.model.response.BannerItemVo;
import merchantlink.MerchantCenterRoutes;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家主页
 */
public class MerchantProfileFragment extends BaseFragment implements View.OnClickListener, NetCallback,
        LandlordSchoolArticleAdapter.OnArticleItemClickListener, MenuItemAdapter.OnMenuItemClickListener,
        StoreSelectDlgFragment.OnStoreSelectListener, MessageCounter.OnMessageCountChangeListener {
    /**
     * When non-null, every method that reads this field passes its name, signature and arguments
     * to this handler and returns at once, so none of its own body runs; while null, the code
     * below runs normally. Each anonymous class in this file declares its own field of the same
     * kind.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 9206856094397626425L;

    /**
     * Holds the same text as the preference key that isShowFirstMenuGuide reads and increments, a
     * count of how many times the page has been opened.
     */
    private static final String SHOW_MENU_GUIDE = "pms_show_menu_guide";
    private static final String FIRST_CHANGE_STORE = "first_click_change_store";
    /**
     * Shared by all instances in the process: 0 means not yet decided, 1 means show the
     * first-visit menu guide, 2 means do not show it. isShowFirstMenuGuide only decides while the
     * value is 0, and the guide's close button sets it to 2, so a new fragment in the same process
     * keeps the earlier decision.
     */
    private static int showMeunGuide = 0;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TwoLevelHeader mTwoLevelHeader;
    private ClassicsHeader mClassicsHeader;
    private ScrollView pullZoomView;
    private ScrollView mScrollView;
    private FrameLayout flyStoreTop, flySettingTop;
    private TextView storeNameTop;
    private IconFontTextView storeNameArrow;
    private FrameLayout flyStore, flySetting;
    private CircleImageView storeIcon;
    /**
     * URL of the avatar last loaded into storeIcon; bindHotelNameAndAvatar compares against it, so
     * a refresh that returns the same picture URL does not reload the image.
     */
    private String shownHotelPictureUrl;
    private LinearLayout storeNameContainer;
    private TextView storeName, mNoSale;
    private IconFontTextView ivSettingGray, ivStoreGray;

    private TextView mTvHouseName;
    private TextView mTvDesc;
    private TextView mTvHouseDate;
    private TextView mTvTips;
    private TextView mTvMoney;
    private TextView mTvPay;
    private TextView mTvCurrency;
    private TextView mMsgCount;
    private TextView mMsgCountTop;
    private RelativeLayout mHouseContainer;
    private ImageView mIvShare;
    private ImageView mIvCode;
    private RelativeLayout rlyTitleBar;
    private LinearLayout mLlySuccess, llyLandlordSchool;
    private LinearLayout mLlyFail;
    private LinearLayout llManageContainer, llLandlordManageContainer;

    private LinearLayout llHotRecommendContainer; //热门推荐排版
    private FrameLayout mSecondFloor;
    private FrameLayout mBottomContainer;
    private FrameLayout flHeaderBackground;
    private View mHeaderContainer, speedPackageView;
    private View mContentContainer, statusBar, bottomContentPanel, topPanel;
    private View mParentView, mRootView;
    private ProfileSpeedPackageView viewSpeedPackage;
    private FrameLayout mShadowHeader, mShadowHeaderTop;
    private ImageView mHeaderViewBg;

    private RecyclerView rcArticleList;

    /**
     * Rules page from the last successful benefit-code reply; mOnRegularClick opens it in the
     * in-app browser.
     */
    private String mRulesUrl;
    private String mHouseChangeUrl;
    private WeChatShare mShareWeiChat;
    private ShareInfo mShareInfo;

    /**
     * Sent as "benefitId" with every benefit-code request. It starts at 0 and changes only when a
     * "profileQRCode" hybrid event arrives.
     */
    private int mBenefitId;
    /** The hotel id of the merchant (gethotel reply). */
    private int mHotelId;
    /** The benefit code's page for changing its house. */
    private String mHousesechanageurl;
    /** 0 once the second floor has been opened. */
    private int mTwoLevelState;
    /** The first-visit menu guide: its pop-up, the order entry it points at, and the two pointer triangles. */
    private View viewGuidePopStart, viewGuideOrderStart, viewTriangleIcon1, viewTriangleIcon2;
    /** The landlord level card's picture and its level tag. */
    private ImageView mBottomLeftImageView, mBottomRightImageView;

    private int hotelId;

    /**
     * Preference value read in onActivityCreated.
     */
    private String isFirst;
    /**
     * Outcome of the last benefit-code request: set true just before updateBenefitCode and false
     * in its error callback. updateView uses it to choose between the success layout and the retry
     * layout on the second floor.
     */
    private boolean isSuccess;
    /**
     * Copied from the store home info reply. bingHotelData uses it to enable the two-level pull
     * and to choose the header's release text.
     */
    private boolean floorStatus;
    /**
     * Score title taken from the landlord level module in bindLandlordLevelDataWithBucket;
     * bindFlowSpeedData copies it into the speed bar and tip models before they are shown.
     */
    private String landlordScore;

    private BannerLayout bannerLayout;
    private FrameLayout mPullMiddleContent;
    private LinearLayout llyMenuModules; //快捷入口
    private TextView tvMenuModulesArrow;
    public LinearLayout llGuideMenuModules;
    public LinearLayout llGuideMenuBottomModules;

    private LinearLayout llyMenuModulesBottom;
    /**
     * Flipped by each tap on tvMenuModulesArrow. animationListener reads it to decide whether
     * bottomContentPanel slides into place or out of sight.
     */
    private boolean isMenuModulesExpand = false;
    /**
     * Stays true until the arrow's first tap. That tap fills llyMenuModulesBottom instead of
     * animating, because the list is still empty and measures zero; later taps animate with its
     * measured height.
     */
    private boolean firstMenuModuleExpand = true;

    private TextView tvGuideMenuModulesArrow;

    private TextView tvSchoolEnter;
    private TextView tvSchoolTitle;
    public LinearLayout llGuideHotRecommend;
    public LinearLayout llGuideGrayBottom;


    private View viewCenterContent;
    private View guidContentView, guideBottomText, guideTopGrayView, guideCloseBtn;

   private ImageView headerLevelImage;

    private LinearLayout llLandlordLevelRootContainer, llLandlordLevelContainer;
    private TextView tvLandlordLevelScoreTitle;//房东等级评分
    private RelativeLayout rlLandlordLevelEnterContainer;//房东等级 入口 区域

    private RelativeLayout rlLandlordManageContainerTitle;//房东工作台/管家服务 区域 标题
    private TextView tvLandlordManageContainerTitle;//房东工作台/管家服务 区域 标题
    private TextView tvLandlordManageContainerRightTitle;//房东工作台/管家服务 区域 右边标题

    /**
     * Flipped at the start of each guideMenuListExpand run. guideAnimationListener grows the
     * guide's bottom menu when it is true and shrinks it when false, so consecutive runs
     * alternate.
     */
    private boolean isGuideMenuExpand = true;

    private TextView tvGotoTenantModel;
    private View gotoTenantModelPanel;
    private TextView tvGotoTenantModelIcon;
    private View gotoTenantModelPanelTop;

    private UpdateCoverDialogFragment updateCoverDialogFragment;

    private BenefitCode mBenefitCode;
    private StoreHomeInfo mStoreHomeInfo;
    private RatioImageView mIvHouseImage;
    private Dialog mMaYiDlg;
    private View mHouseDivider;
    private StoreSelectDlgFragment mStoreSelectDlgFragment;

    private ImageView mBgLoadingView;
    private LoadingDialog mLoadingDialog;
    private SupplierCenterData supplierCenterData;
    private SupplierCenterExtendData supplierCenterExtendData;
    private HotelLevelDlgFragment hotelLevelDlgFragment;

    private LandlordSchoolArticleAdapter mLandlordSchoolArticleAdapter;

    private static final int WAIT_HANDLER_OF_MERCHANT_ORDER = 0x20;

    /**
     * Whether the notification permission has been asked for, loaded from preferences in
     * onActivityCreated. While false, every show of the fragment calls
     * requestNotificationPermission.
     */
    private boolean hasRequestedB = false;


    /**
     * Tap on the second floor's rules text: opens mRulesUrl with the fragment's activity, then
     * records a QR-code click when the benefit code has house info, because the house id and name
     * come from that object.
     */
    private final View.OnClickListener mOnRegularClick = new View.OnClickListener() {
        // Each anonymous listener has its own handler field; when it is set, onClick is passed on
        // and the body below is skipped.
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6446618188667766804L;

        @Override
        public void onClick(View view) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            } else {
                // Reports the click to TASMDispatcher with the listener method's signature string
                // before the click is handled.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                BrowserOpener.createBuilder(MerchantProfileFragment.access$100(MerchantProfileFragment.this))
                        .open(MerchantProfileFragment.access$000(MerchantProfileFragment.this));
                // The benefit code can still be null here if no reply has arrived, and the house
                // info can be absent, so tracking is skipped unless both exist.
                if (MerchantProfileFragment.access$200(MerchantProfileFragment.this) != null
                        && MerchantProfileFragment.access$200(MerchantProfileFragment.this).getHouseInfo() != null) {
                    TrackingUtils.trackQrCode(MerchantProfileFragment.access$300(MerchantProfileFragment.this),
                            "" + MerchantProfileFragment.access$200(MerchantProfileFragment.this).getHouseInfo().getHouseId(),
                            MerchantProfileFragment.access$200(MerchantProfileFragment.this).getHouseInfo().getHouseName(),
                            "", true);
                }
            }
        }
    };

    /**
     * Tap on the share icon: runs shareWeiChat with false, the branch that shares an app card, not
     * a timeline post.
     */
    private final View.OnClickListener mOnShareClick = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8118388577516323728L;

        @Override
        public void onClick(View view) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            } else {
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                MerchantProfileFragment.access$400(MerchantProfileFragment.this, false);
            }
        }
    };

    /**
     * Tap on "retry" after a failed benefit-code load: shows the loading dialog first, then
     * repeats the request; both callbacks of requestBenefitCode dismiss that dialog.
     */
    private final View.OnClickListener mOnRetryClick = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5058547341639092728L;

        @Override
        public void onClick(View view) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            } else {
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                MerchantProfileFragment.access$500(MerchantProfileFragment.this);
                MerchantProfileFragment.access$600(MerchantProfileFragment.this);
            }
        }
    };

    /**
     * Tap on the house card: does nothing while the house-change URL from the last benefit-code
     * reply is empty; otherwise opens it and records a QR-code click when house info is present.
     */
    private final View.OnClickListener mOnHouseChangeClick = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8042303201212667132L;

        @Override
        public void onClick(View view) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            } else {
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (StringUtils2.isNotEmpty(MerchantProfileFragment.access$700(MerchantProfileFragment.this))) {
                    BrowserOpener.createBuilder(MerchantProfileFragment.access$800(MerchantProfileFragment.this))
                            .open(MerchantProfileFragment.access$700(MerchantProfileFragment.this));
                    if (MerchantProfileFragment.access$200(MerchantProfileFragment.this) != null
                            && MerchantProfileFragment.access$200(MerchantProfileFragment.this).getHouseInfo() != null) {
                        TrackingUtils.trackQrCode(MerchantProfileFragment.access$300(MerchantProfileFragment.this),
                                "" + MerchantProfileFragment.access$200(MerchantProfileFragment.this).getHouseInfo().getHouseId(),
                                MerchantProfileFragment.access$200(MerchantProfileFragment.this).getHouseInfo().getHouseName(),
                                "", true);
                    }
                }
            }
        }
    };

    /**
     * Tap on the second floor's bottom bar: leaves the second floor. It clears the 58dp top margin
     * that showSecondFloor put on mParentView, hides the bar, posts event 10010 and closes the
     * two-level header. controlByState restores the normal header once the state goes from
     * TwoLevelFinish to None.
     */
    private final View.OnClickListener mMerchantCenterClick = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8116829593445772743L;

        @Override
        public void onClick(View view) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            } else {
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                com.syvero.merchantcenter.main.Utils.ViewUtils2.setMargins2(MerchantProfileFragment.access$900(MerchantProfileFragment.this), 0, 0, 0, 0);
                MerchantProfileFragment.access$1000(MerchantProfileFragment.this).setVisibility(View.GONE);

                // Posts event code 10010 to other bus subscribers; showSecondFloor posts 10086
                // when the floor opens.
                EventBusHelper.post(10010);

                MerchantProfileFragment.access$1100(MerchantProfileFragment.this).finishTwoLevel();
            }
        }
    };

    // Slides the view returned by access$4500 in or out by changing its top margin
    private AnimationProgressListener animationListener = new AnimationProgressListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3296661033336913111L;

        @Override
        public void onProgress(float progress, int startMargin) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("", this, new Float(progress), new Integer(startMargin));
                return;
            }
            // bottomContentPanel sits in a RelativeLayout, so its slide is made by rewriting the
            // top margin on each animation frame instead of translating the view.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MerchantProfileFragment.access$4500(MerchantProfileFragment.this)
                    .getLayoutParams();
            // Expanding moves the margin from -startMargin up to 0; collapsing moves it from 0
            // down to -startMargin. With startMargin 300 and progress 0.5 both give -150, the
            // halfway point in either direction.
            if (MerchantProfileFragment.access$4600(MerchantProfileFragment.this)) {
                int topMargin = -(int) (startMargin * (1.0F - progress));
                // Frames that would round to the same whole pixel return early, so setLayoutParams
                // and its relayout happen only when the margin really changes.
                if (topMargin == layoutParams.topMargin) {
                    return;
                }
                layoutParams.topMargin = topMargin;
            } else {
                int topMargin = -(int) (startMargin * progress);
                if (topMargin == layoutParams.topMargin) {
                    return;
                }
                layoutParams.topMargin = topMargin;
            }
            MerchantProfileFragment.access$4500(MerchantProfileFragment.this).setLayoutParams(layoutParams);
        }
    };

    // Expands or collapses the guide's bottom menu modules by changing their height
    private AnimationProgressListener guideAnimationListener = new AnimationProgressListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7901642094810569283L;

        @Override
        public void onProgress(float progress, int startMargin) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("", this, new Float(progress), new Integer(startMargin));
                return;
            }
            // The guide's bottom menu is resized by changing its height each frame. With
            // startMargin 200, expanding gives 0, 50, 100, 200 at progress 0, 0.25, 0.5, 1, and
            // collapsing gives the reverse.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) MerchantProfileFragment.this.llGuideMenuBottomModules.getLayoutParams();
            if (MerchantProfileFragment.access$4700(MerchantProfileFragment.this)) {
                int height = (int) (startMargin * progress);
                // Unchanged heights skip setLayoutParams, so a relayout is only requested when the
                // rounded height moves.
                if (height == layoutParams.height) {
                    return;
                }
                layoutParams.height = height;
            } else {
                int height = (int) (startMargin * (1.0F - progress));
                if (height == layoutParams.height) {
                    return;
                }
                layoutParams.height = height;
            }
            MerchantProfileFragment.this.llGuideMenuBottomModules.setLayoutParams(layoutParams);
        }
    };

    /**
     * Static accessor used by the inner listeners: returns the second-floor container, or the
     * handler's value when $flashChange is set.
     */
    public static FrameLayout access$300(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FrameLayout) change._access$dispatch("access$300.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/widget/FrameLayout;",
                    fragment);
        }
        return fragment.mSecondFloor;
    }

    /**
     * Returns the house-change URL stored from the benefit-code reply; may be null before the
     * first reply.
     */
    public static String access$700(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$700.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.mHousesechanageurl;
    }

    /**
     * One of several accessors that return mContext, the activity stored in onAttach.
     */
    public static Activity access$800(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("access$800.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/app/Activity;",
                    fragment);
        }
        return fragment.mContext;
    }

    /**
     * Returns mParentView, whose top margin mMerchantCenterClick resets to 0.
     */
    public static View access$900(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$900.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.mParentView;
    }

    /**
     * Returns bottomContentPanel, the view that animationListener slides by its top margin.
     */
    public static View access$4500(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$4500.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.bottomContentPanel;
    }

    /**
     * Returns isMenuModulesExpand, the direction flag read by animationListener on every frame.
     */
    public static boolean access$4600(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$4600.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Z",
                    fragment);
        }
        return fragment.isMenuModulesExpand;
    }

    /**
     * Returns isGuideMenuExpand, the direction flag read by guideAnimationListener on every frame.
     */
    public static boolean access$4700(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$4700.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Z",
                    fragment);
        }
        return fragment.isGuideMenuExpand;
    }

    /**
     * Forwards to shareWeiChat; true picks the timeline branch, false the app-card branch.
     */
    public static void access$400(MerchantProfileFragment fragment, boolean isTimeLine) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$400.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;Z)V",
                    fragment, new Boolean(isTimeLine));
            return;
        }
        fragment.shareWeiChat(isTimeLine);
    }

    /**
     * Forwards to showLoadingDialog; used by the retry listener before it requests again.
     */
    public static void access$500(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$500.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)V", fragment);
            return;
        }
        fragment.showLoadingDialog();
    }

    /**
     * Forwards to requestBenefitCode.
     */
    public static void access$600(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$600.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)V", fragment);
            return;
        }
        fragment.requestBenefitCode();
    }

    /**
     * Returns mRulesUrl, which stays null until a benefit-code reply has been received.
     */
    public static String access$000(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$000.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.mRulesUrl;
    }

    /**
     * Setter accessor: stores the URL in mRulesUrl and returns the same value, so it can be used
     * inside an expression.
     */
    public static String access$002(MerchantProfileFragment fragment, String mRulesUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$002.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;Ljava/lang/String;)Ljava/lang/String;",
                    fragment, mRulesUrl);
        }
        fragment.mRulesUrl = mRulesUrl;
        return mRulesUrl;
    }

    public static Activity access$100(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("access$100.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/app/Activity;",
                    fragment);
        }
        return fragment.mContext;
    }

    /**
     * Returns mBottomContainer, the second floor's bottom bar, which mMerchantCenterClick hides.
     */
    public static FrameLayout access$1000(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FrameLayout) change._access$dispatch("access$1000.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/widget/FrameLayout;",
                    fragment);
        }
        return fragment.mBottomContainer;
    }

    /**
     * Returns the two-level header that mMerchantCenterClick closes.
     */
    public static TwoLevelHeader access$1100(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TwoLevelHeader) change._access$dispatch("access$1100.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Lcom/syvero/widget/refreshlayout/header/TwoLevelHeader;",
                    fragment);
        }
        return fragment.mTwoLevelHeader;
    }

    /**
     * Setter accessor for hotelId; returns the value it stored.
     */
    public static int access$1202(MerchantProfileFragment fragment, int hotelId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$1202.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;I)I",
                    fragment, new Integer(hotelId))).intValue();
        }
        fragment.hotelId = hotelId;
        return hotelId;
    }

    public static Activity access$1300(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("access$1300.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/app/Activity;",
                    fragment);
        }
        return fragment.mContext;
    }

    public static View access$1400(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$1400.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.statusBar;
    }

    public static Activity access$1500(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("access$1500.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/app/Activity;",
                    fragment);
        }
        return fragment.mContext;
    }

    public static View access$1600(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$1600.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.mContentContainer;
    }

    public static Activity access$1700(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("access$1700.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/app/Activity;",
                    fragment);
        }
        return fragment.mContext;
    }

    public static Activity access$1800(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("access$1800.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/app/Activity;",
                    fragment);
        }
        return fragment.mContext;
    }

    public static FrameLayout access$1900(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FrameLayout) change._access$dispatch("access$1900.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/widget/FrameLayout;",
                    fragment);
        }
        return fragment.mShadowHeaderTop;
    }

    /**
     * Returns the last benefit code; null until requestBenefitCode succeeds.
     */
    public static BenefitCode access$200(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BenefitCode) change._access$dispatch("access$200.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Lcom/syvero/merchantcenter/main/model/BenefitCode;",
                    fragment);
        }
        return fragment.mBenefitCode;
    }

    public static Activity access$2000(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("access$2000.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/app/Activity;",
                    fragment);
        }
        return fragment.mContext;
    }

    /**
     * Setter accessor for mBenefitCode; returns the value it stored.
     */
    public static BenefitCode access$202(MerchantProfileFragment fragment, BenefitCode mBenefitCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BenefitCode) change._access$dispatch("access$202.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;Lcom/syvero/merchantcenter/main/model/BenefitCode;)Lcom/syvero/merchantcenter/main/model/BenefitCode;",
                    fragment, mBenefitCode);
        }
        fragment.mBenefitCode = mBenefitCode;
        return mBenefitCode;
    }

    public static Activity access$2100(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("access$2100.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/app/Activity;",
                    fragment);
        }
        return fragment.mContext;
    }

    public static Activity access$2200(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("access$2200.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/app/Activity;",
                    fragment);
        }
        return fragment.mContext;
    }

    /**
     * Forwards to guideMenuListExpand with the height to animate.
     */
    public static void access$2300(MerchantProfileFragment fragment, int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$2300.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;I)V",
                    fragment, new Integer(index));
            return;
        }
        fragment.guideMenuListExpand(index);
    }

    /**
     * Static setter for showMeunGuide; returns the value it stored.
     */
    public static int access$2402(int showMeunGuide) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("", new Integer(showMeunGuide))).intValue();
        }
        MerchantProfileFragment.showMeunGuide = showMeunGuide;
        return showMeunGuide;
    }

    /**
     * Returns the last supplier center reply; null until one arrives.
     */
    public static SupplierCenterData access$2500(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SupplierCenterData) change._access$dispatch("access$2500.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Lcom/syvero/merchantcenter/main/model/SupplierCenterData;",
                    fragment);
        }
        return fragment.supplierCenterData;
    }

    public static TextView access$2600(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("access$2600.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/widget/TextView;",
                    fragment);
        }
        return fragment.tvMenuModulesArrow;
    }

    public static View access$2700(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$2700.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.guideTopGrayView;
    }


    /**
     * Called on each frame of a ProgressTranslateAnimation with the interpolated time, from 0 to
     * 1, and the fixed size given when the animation was built. Both listeners in this class treat
     * that size as the full distance or height to cover.
     */
    public interface AnimationProgressListener {
        public void onProgress(float interpolatedTime, int position);
    }

    /**
     * Keeps the attaching activity in mContext; requests, dialogs, image loads and the browser
     * opener in this class use it.
     */
    @Override
    public void onAttach(Activity context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, context);
            return;
        }
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Creates the fragment with the given arguments and sets the pull-to-refresh header texts.
     */
    public static MerchantProfileFragment newInstance(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MerchantProfileFragment) change._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;",
                    bundle);
        }
        MerchantProfileFragment fragment = new MerchantProfileFragment();
        fragment.setArguments(bundle);
        // Texts of the pull-to-refresh header, shared by all ClassicsHeader instances
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉刷新";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "刷新中";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "松手刷新，继续下拉享免佣";
        // bingHotelData later chooses REFRESH_HEADER_SECONDARY as the release text when the second
        // floor is enabled, and REFRESH_HEADER_PULLING otherwise.
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "松手得返佣";
        ClassicsHeader.REFRESH_HEADER_FINISH = "";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // Inflated without attaching to the container; findView reads every view from mRootView,
        // so it cannot run before this.
        mRootView = inflater.inflate(R.layout.fragment_merchant_profile_layout, container, false);
        EventTracker.getInstance().trackPage("12", "我的页（默认）");
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs first because findView, the bind methods and onNetSuccess read showMeunGuide.
        // findView must run before initView, which uses the views it stores, and both must run
        // before the hotel request.
        isShowFirstMenuGuide();
        findView();
        initView();
        requestData();
        // Reads a stored value under two keys.
        isFirst = PreferenceUtils.getString3("merchant_profile_first_enter_type", "merchant_profile_first_enter_tag");
        // Must be loaded before the first onHiddenChanged with hidden false, which uses it to
        // decide whether to ask for the notification permission.
        hasRequestedB = PreferenceUtils.getPmsBoolean("SYVERO_POST_NOTIFICATIONS_PERMISSION_REQUESTED_B", false);
        // Registers for bus events, so both onEvent overloads can be called; onDestroy unregisters
        // it.
        EventBusHelper.register(this);
        // Message count changes then reach onMessageCountChange, which redraws the unread badges;
        // onDestroy removes the listener.
        MessageCounter.getInstance().addListener(this);
        // 弹层投放接口
        PopUpManager.showPopups((BaseActivity) getActivity(), "suppliersHome");
    }

    /**
     * Receives a fractional progress together with a pixel offset.
     */
    public interface OnPullOffsetListener {
        void onPullOffset(float percent, int offset);
    }

    /**
     * Sends one exposure record for the given view, keyed "o_bb_inn_my_app", adding the landlord
     * id when a user id is known. A failure while building the JSON is printed and swallowed, so
     * findView, which calls this last, still completes.
     */
    private void activityExposure(View exposureView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("activityExposure.(Landroid/view/View;)V", this, exposureView);
            return;
        }
        try {
            JSONObject jo = new JSONObject();
            jo.put("key", "o_bb_inn_my_app");
            if (!TextUtils.isEmpty(AppInsntance.getInstance().getUserId())) {
                jo.put("landlordid", AppInsntance.getInstance().getUserId());
            }
            TAVOpenApi.manualStatistics(exposureView, "exposure", jo);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    /**
     * onResume also reaches a fragment that is hidden behind another tab, so the page only reloads
     * when it is added and visible; showing a hidden fragment reloads through onHiddenChanged.
     */
    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            super.onResume();
            if (isAdded() && !isHidden()) {
                appearRequestData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(hidden));
            return;
        }
        super.onHiddenChanged(hidden);
        // The unread badges are refreshed on every change, hidden or shown; the data and the
        // permission prompt only on showing.
        refreshSwitchButton();
        if (!hidden) {
            if (!hasRequestedB) {
                requestNotificationPermission();
            }
            appearRequestData();
        }
    }

    /**
     * Asks for the notification-posting permission. It stops on API levels below 33, when
     * notifications are already enabled, or when there is no activity. Otherwise it asks only when
     * the permission check fails, using request code 1001, and stores the flag that
     * onActivityCreated loads into hasRequestedB.
     */
    public void requestNotificationPermission() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestNotificationPermission.()V", this);
            return;
        }
        //1. 版本的判断
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }


        //2. 判断权限是否已经打开
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isOpened = notificationManager.areNotificationsEnabled();
        if (isOpened) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasPermission = EasyPermissions.a(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS});
            if (!hasPermission) {
                EasyPermissions.b(this, "申请打开系统通知权限，用于接收对话消息和订单通知等消息", 1001, Manifest.permission.POST_NOTIFICATIONS);
                PreferenceUtils.putPmsBoolean("SYVERO_POST_NOTIFICATIONS_PERMISSION_REQUESTED_B", true);
            }
        }
    }

    /**
     * Fires seven independent requests in a row. Their replies come back in any order through
     * onNetSuccess, which tells them apart by tag; getHouseTotalCount sends nothing when no store
     * is cached.
     */
    private void appearRequestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("appearRequestData.()V", this);
            return;
        }
        getSupplierCenterData();
        getNewStoreHomeInfo();
        getLandlordSchoolData();
        requestConfig();
        getHouseTotalCount();
        getMessageCenter();
        getImageRecommend();
    }

    /**
     * Shows the same unread count on both badges from MessageCounter. Trace: 0 hides both; 5 shows
     * "5" on the round background with 3.5dp side padding; 42 shows "42" on the rectangular
     * background with 4.5dp; 150 shows "99+", also rectangular.
     */
    private void refreshSwitchButton() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshSwitchButton.()V", this);
            return;
        }
        int unreadCount = MessageCounter.getInstance().getBaseWithOrders();
        tvGotoTenantModel.setText("切换为房客");

        if (unreadCount > 0) {
            mMsgCountTop.setVisibility(View.VISIBLE);
            mMsgCount.setVisibility(View.VISIBLE);
            String count = unreadCount + "";
            if (unreadCount > 99) {
                count = "99+";
            }
            mMsgCountTop.setText(count);
            mMsgCount.setText(count);

            float padding = 3.5f;
            if (unreadCount > 9) {
                padding = 4.5f;
                mMsgCountTop.setBackgroundResource(R.drawable.bg_center_unread_rect);
                mMsgCount.setBackgroundResource(R.drawable.bg_center_unread_rect);
            } else {
                mMsgCountTop.setBackgroundResource(R.drawable.bg_center_unread_circle);
                mMsgCount.setBackgroundResource(R.drawable.bg_center_unread_circle);
            }
            mMsgCountTop.setPadding(ScreenUtils.dip2px(padding), 0, ScreenUtils.dip2px(padding), 0);
            mMsgCount.setPadding(ScreenUtils.dip2px(padding), 0, ScreenUtils.dip2px(padding), 0);

        } else {
            mMsgCount.setVisibility(View.GONE);
            mMsgCountTop.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the merchant's hotel and keeps its id in mHotelId. This request has its own
     * callback instead of the fragment's shared one, so its replies never go through onNetSuccess.
     */
    private void requestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        // The anonymous TypeToken subclass keeps the full generic type, so the response parser can
        // build a SimpleResponse holding HotelForSuppliersDataInfo.
        Type type = new TypeToken<SimpleResponse<HotelForSuppliersDataInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6217621627641524620L;
        }.getType();
        ParamRequest mParamBaseRequest = RequestParams.getRequestParams(null, "gethotel");
        new RequestConfig.Builder<>().setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/hotel/gethotel").setParams(mParamBaseRequest).setResponseType(type).setTag("gethotel").create(mContext, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6005235356490250557L;

            @Override
            public void onNetSuccess(Object result, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                } else if (result != null) {
                    mHotelId = ((HotelForSuppliersDataInfo) result).getHotelId();
                }
            }

            @Override
            public void onNetError(TJError tjError, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                } else if (tjError != null) {
                    // The error code is passed on as a string to SessionUtil, which decides from
                    // it whether to log the user out.
                    SessionUtil.logoutOnErrorCode(mContext, "" + tjError.errorCode);
                }
            }
        });
    }

    private void findView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("findView.()V", this);
            return;
        }
        // Page views come from mRootView; the QR panel's views further down are looked up inside
        // mSecondFloor, so mSecondFloor must be found before them.
        pullZoomView = mRootView.findViewById(R.id.pms_center_pzv);
        rlyTitleBar = mRootView.findViewById(R.id.pms_center_rly_title_bar);

        mHeaderViewBg = mRootView.findViewById(R.id.pms_center_header_bg);

        storeIcon = mRootView.findViewById(R.id.pms_center_store_icon);
        ivSettingGray = mRootView.findViewById(R.id.pms_center_setting_gray);
        ivStoreGray = mRootView.findViewById(R.id.pms_center_store_gray);

        flySetting = mRootView.findViewById(R.id.pms_center_fly_setting);
        flySettingTop = mRootView.findViewById(R.id.pms_center_fly_setting_top);

        flyStore = mRootView.findViewById(R.id.pms_center_fly_store);
        flyStoreTop = mRootView.findViewById(R.id.pms_center_fly_store_top);


        storeNameContainer = mRootView.findViewById(R.id.pms_center_lly_name);
        storeName = mRootView.findViewById(R.id.pms_center_store_name);
        storeNameTop = mRootView.findViewById(R.id.pms_center_store_name_top);
        storeNameArrow = mRootView.findViewById(R.id.pms_center_store_name_arrow);

        llyMenuModules = mRootView.findViewById(R.id.pms_center_lly_menu_modules);
        llyMenuModulesBottom = mRootView.findViewById(R.id.pms_center_lly_menu_modules_bottom);
        tvMenuModulesArrow = mRootView.findViewById(R.id.pms_center_lly_menu_modules_arrow);
        tvGuideMenuModulesArrow = mRootView.findViewById(R.id.pms_center_lly_menu_modules_guide_arrow);
        bottomContentPanel = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_bottom_panel);

        bannerLayout = mRootView.findViewById(R.id.pms_center_banner);

        gotoTenantModelPanel = mRootView.findViewById(R.id.pms_center_goto_tenant_model_panel);
        gotoTenantModelPanelTop = mRootView.findViewById(R.id.pms_center_goto_tenant_model_panel_top);
        tvGotoTenantModel = mRootView.findViewById(R.id.pms_center_goto_tenant_model);
        tvGotoTenantModelIcon = mRootView.findViewById(R.id.pms_center_goto_tenant_icon);

        mParentView = mRootView.findViewById(R.id.pms_fl_parent);
        llyLandlordSchool = mRootView.findViewById(R.id.pms_center_landlord_school);
        tvSchoolTitle = mRootView.findViewById(R.id.pms_center_school_tv_title);
        tvSchoolEnter = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_school_enter);
        rcArticleList = mRootView.findViewById(R.id.pms_center_rc_article_list);
        // The article list is kept from taking focus in touch mode, then asked for focus.
        rcArticleList.setFocusableInTouchMode(false);
        rcArticleList.requestFocus();
        mMsgCount = mRootView.findViewById(R.id.pms_center_messageCount);
        mMsgCountTop = mRootView.findViewById(R.id.pms_center_messageCount_top);

        llLandlordLevelRootContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_ll_root_container);

        tvLandlordLevelScoreTitle = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_tv_score);
        rlLandlordLevelEnterContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_rl_enter_root_container);
        llLandlordLevelContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_ll_container);

        viewSpeedPackage = mRootView.findViewById(R.id.view_speed_package);

        llLandlordManageContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_ll_manage_container);
        llManageContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_rv_manage_container);
        rlLandlordManageContainerTitle = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_rl_manager);
        tvLandlordManageContainerTitle = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_manager_tv_title);
        tvLandlordManageContainerRightTitle = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_landlord_level_manager_tv_right_title);
        llHotRecommendContainer = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_hot_recommend_ll_container);

        mSmartRefreshLayout = mRootView.findViewById(R.id.profile_smart_refresh);
        mTwoLevelHeader = mRootView.findViewById(R.id.profile_two_level_header);
        mPullMiddleContent = mRootView.findViewById(R.id.pull_middle_content);
        flHeaderBackground = mRootView.findViewById(R.id.pms_center_fragment_merchant_profile_layout_fl_header_background_container);
        mClassicsHeader = mRootView.findViewById(R.id.profile_classic_header);
        mSecondFloor = mRootView.findViewById(R.id.layout_second_floor);
        mHeaderContainer = mRootView.findViewById(R.id.pms_center_store_header_rl);
        mContentContainer = mRootView.findViewById(R.id.pms_center_store_content_ll);
        mBgLoadingView = mRootView.findViewById(R.id.bg_iv_profile_loading);
        // From here to mBottomContainer every view belongs to the second floor, searched only
        // inside that container.
        mTvDesc = mSecondFloor.findViewById(R.id.qr_code_tv_desc);

        TextView mTvRegular = mSecondFloor.findViewById(R.id.qr_code_tv_regular);
        mIvShare = mSecondFloor.findViewById(R.id.qr_code_iv_share);
        mIvCode = mSecondFloor.findViewById(R.id.qr_code_iv_code);
        mTvPay = mSecondFloor.findViewById(R.id.qr_code_tv_pay);
        mTvCurrency = mSecondFloor.findViewById(R.id.qr_code_tv_currency);
        mTvMoney = mSecondFloor.findViewById(R.id.qr_code_tv_money);
        mTvTips = mSecondFloor.findViewById(R.id.qr_code_tv_tips);
        TextView mTvRetry = mSecondFloor.findViewById(R.id.qr_code_tv_retry);
        mNoSale = mSecondFloor.findViewById(R.id.qr_code_no_sale_tips);
        mLlySuccess = mSecondFloor.findViewById(R.id.qr_code_lly_success_container);
        mLlyFail = mSecondFloor.findViewById(R.id.qr_code_lly_fail_container);
        mHouseDivider = mSecondFloor.findViewById(R.id.qr_code_view_house_divider);
        mHouseContainer = mSecondFloor.findViewById(R.id.qr_code_rly_house_container);
        mIvHouseImage = mSecondFloor.findViewById(R.id.qr_code_iv_house_image);
        mTvHouseName = mSecondFloor.findViewById(R.id.qr_code_tv_house_name);
        mTvHouseDate = mSecondFloor.findViewById(R.id.qr_code_tv_house_date);
        mBottomContainer = mSecondFloor.findViewById(R.id.qr_code_bottom_container);
        statusBar = mRootView.findViewById(R.id.viewStub);
        mShadowHeader = mRootView.findViewById(R.id.pms_center_shadow_headers);
        mShadowHeaderTop = mRootView.findViewById(R.id.pms_center_shadow_headers_top);
        // The second floor's click targets get the field listeners declared at the top of the
        // class; mTvRegular and mTvRetry are local because nothing else needs them.
        mIvShare.setOnClickListener(mOnShareClick);
        mTvRetry.setOnClickListener(mOnRetryClick);
        mTvRegular.setOnClickListener(mOnRegularClick);
        mBottomContainer.setOnClickListener(mMerchantCenterClick);
        // Finds the same id as mHouseContainer, so the house card gets mOnHouseChangeClick.
        mSecondFloor.findViewById(R.id.qr_code_rly_house_container).setOnClickListener(mOnHouseChangeClick);


        mScrollView = mSecondFloor.findViewById(R.id.qr_code_scroll_view);
        // The "switch to guest" entry and its copy in the top bar are hidden for overseas
        // merchants and shown otherwise.
        gotoTenantModelPanel.setVisibility(AppInsntance.getInstance().isMerchantOverSea() ? View.GONE : View.VISIBLE);
        gotoTenantModelPanelTop.setVisibility(AppInsntance.getInstance().isMerchantOverSea() ? View.GONE : View.VISIBLE);

        viewCenterContent = mRootView.findViewById(R.id.pms_center_content_1);

        guideTopGrayView = mRootView.findViewById(R.id.pms_center_menu_guide_top);
        viewGuidePopStart = mRootView.findViewById(R.id.pms_center_menu_guide_pop_start);
        viewGuideOrderStart = mRootView.findViewById(R.id.pms_center_menu_guide_order_start);
        viewTriangleIcon1 = mRootView.findViewById(R.id.pms_center_menu_guide_triangle1);
        viewTriangleIcon2 = mRootView.findViewById(R.id.pms_center_menu_guide_triangle2);
        mBottomLeftImageView = mRootView.findViewById(R.id.pms_center_level_bottom_left);
        mBottomRightImageView = mRootView.findViewById(R.id.pms_center_level_bottom_right);
        guidContentView = mRootView.findViewById(R.id.pms_center_guide_content);

        guideBottomText = mRootView.findViewById(R.id.pms_center_menu_guide_bottom_text);
        llGuideHotRecommend = mRootView.findViewById(R.id.pms_center_layout_merchant_profile_hot_recommend_ll_container_guide);
        llGuideMenuModules = mRootView.findViewById(R.id.pms_center_lly_menu_modules_guide);
        guideCloseBtn = mRootView.findViewById(R.id.pms_center_user_guide_close_btn);
        llGuideMenuBottomModules = mRootView.findViewById(R.id.pms_center_lly_menu_modules_bottom_guide);

        llGuideGrayBottom = mRootView.findViewById(R.id.pms_center_menu_guide_bottom);
        headerLevelImage = mRootView.findViewById(R.id.pms_center_head_level_image);
        topPanel = mRootView.findViewById(R.id.pms_center_top_panel);
        speedPackageView = mRootView.findViewById(R.id.pms_center_speed_package);
        // Records the page exposure once the root view's children have been found.
        activityExposure(mRootView);

    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        // Overseas merchants get a different background for the loading image, chosen once here;
        // onNetSuccess makes the same choice for mPullMiddleContent.
        mBgLoadingView.setBackgroundResource(AppInsntance.getInstance().isMerchantOverSea() ? R.drawable.image_second_floor_background_oversea : R.drawable.image_second_floor_background);
        // Sets up the refresh layout and scroll listeners before the layout adjustments below.
        initSmartRefreshLayout();
        // The status bar spacer gets its height from UiUtils at the first layout pass, then the
        // listener removes itself so this runs only once.
        statusBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6515856344242379934L;

            @Override
            public void onGlobalLayout() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) statusBar.getLayoutParams();
                lp.height = UiUtils.getStatusBarHeight((Context) mContext);
                statusBar.setLayoutParams(lp);
                statusBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // At the first layout pass the content container and the top setting button are pushed
        // below the status bar by 21dp more. Trace: status bar 72px at density 3 gives 72 + 63 =
        // 135px top margin; the setting button also gets 30px bottom margin.
        mContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2009174801009984639L;

            @Override
            public void onGlobalLayout() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mContentContainer.getLayoutParams());
                lp.setMargins(0, UiUtils.getStatusBarHeight((Context) mContext) + DensityUtils.dpToPx(mContext, 21.0F), 0, 0);
                mContentContainer.setLayoutParams(lp);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(flySettingTop.getLayoutParams());
                lp2.setMargins(0, UiUtils.getStatusBarHeight((Context) mContext) + DensityUtils.dpToPx(mContext, 21.0F), 0, DensityUtils.dpToPx(mContext, 10.0F));
                flySettingTop.setLayoutParams(lp2);
                mContentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(storeNameTop.getLayoutParams());
        // The top bar's store name is limited to half the screen width, e.g. 540px on a
        // 1080px-wide screen.
        lp.width = ScreenUtils.getScreenWidth() / 2;
        storeNameTop.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mHeaderViewBg.getLayoutParams();
        // Header background height is status bar height plus 168dp, e.g. 72 + 504 = 576px at
        // density 3; it is stretched to fit that box.
        lp3.height = (UiUtils.getStatusBarHeight((Context) mContext) + DensityUtils.dpToPx(mContext, 168.0F));
        mHeaderViewBg.setLayoutParams(lp3);
        mHeaderViewBg.setScaleType(ImageView.ScaleType.FIT_XY);
        // All these views share this fragment's onClick, which tells them apart by identity.
        flySetting.setOnClickListener(this);
        flySettingTop.setOnClickListener(this);
        flyStore.setOnClickListener(this);
        flyStoreTop.setOnClickListener(this);
        storeIcon.setOnClickListener(this);
        storeName.setOnClickListener(this);
        tvMenuModulesArrow.setOnClickListener(this);
        storeNameContainer.setOnClickListener(this);
        gotoTenantModelPanel.setOnClickListener(this);
        gotoTenantModelPanelTop.setOnClickListener(this);

        // Created once and reused; onClick shows it only when it is not already added.
        mStoreSelectDlgFragment = new StoreSelectDlgFragment();
        mStoreSelectDlgFragment.setStoreSelectOk(this);

        bottomContentPanel.setOnClickListener(this);
        // Loads the stored avatar URL with a default image and remembers which URL was used.
        ImageEngine.loadInto(FeatureSwitch.ownerMainAvatar, storeIcon, R.drawable.pms_center_avatar);
        FeatureSwitch.lastOwnerMainAvatar = FeatureSwitch.ownerMainAvatar;

        mLandlordSchoolArticleAdapter = new LandlordSchoolArticleAdapter(mContext, this);
        // The article list never scrolls on its own; with nested scrolling off and a fixed size,
        // the outer scroll view moves the whole page.
        rcArticleList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4563612002020549313L;

            @Override
            public boolean canScrollVertically() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("canScrollVertically.()Z", this);
                }
                return false;
            }
        });
        rcArticleList.setHasFixedSize(true);
        rcArticleList.setNestedScrollingEnabled(false);
        rcArticleList.setAdapter(mLandlordSchoolArticleAdapter);

        LinearLayoutManager modulesLayoutManager = new LinearLayoutManager(mContext);
        modulesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Waits for the first layout in which the guide's bottom menu has a positive measured
        // height, removes itself, and starts the guide animation with that height; passes that
        // measure 0 are ignored.
        llGuideMenuBottomModules.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3174339568323976578L;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V", this, v, new Integer(left),
                            new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop),
                            new Integer(oldRight), new Integer(oldBottom));
                    return;
                }
                final int height = llGuideMenuBottomModules.getMeasuredHeight();
                if (height > 0) {
                    llGuideMenuBottomModules.removeOnLayoutChangeListener(this);
                    guideMenuListExpand(height);
                }
            }
        });
        llGuideGrayBottom.setOnClickListener(this);
        guideTopGrayView.setOnClickListener(this);
        guidContentView.setOnClickListener(this);

        // Closing the guide sets showMeunGuide to 2 so no new instance in this process shows it
        // again, shows the real expand arrow under the same test onNetSuccess uses, hides every
        // guide layer and enables the scroll view and the refresh layout again.
        guideCloseBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5611509857275999802L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                MerchantProfileFragment.showMeunGuide = 2;
                // The arrow only makes sense when a first module exists and there is more than one
                // menu card to unfold.
                if (ListUtils.isNotEmpty(supplierCenterData.firstMenuModule) && ListUtils.isNotEmpty(supplierCenterData.menuModule) && supplierCenterData.menuModule.size() > 1) {
                    tvMenuModulesArrow.setVisibility(View.VISIBLE);
                }
                guideTopGrayView.setVisibility(View.GONE);
                guidContentView.setVisibility(View.GONE);
                llGuideGrayBottom.setVisibility(View.GONE);
                guideCloseBtn.setVisibility(View.GONE);
                // The guide disabled mSmartRefreshLayout while it was on screen; both are enabled
                // again here.
                mScrollView.setEnabled(true);
                mSmartRefreshLayout.setEnabled(true);
            }
        });
        // The top bar starts fully transparent; the scroll listener in initSmartRefreshLayout
        // fades it in.
        topPanel.setAlpha(0);

        // Runs after the views above are set up.
        initSpeedPackageView();
    }

    /**
     * Shows the status bar spacer with the given opacity. Trace: 0 hides it; 0.4 shows it at 0.4;
     * 1.7 shows it at 1.
     */
    public void changeStatusBar(float alpha) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("changeStatusBar.(F)V", this, new Float(alpha));
            return;
        }
        if (alpha == 0.0F) {
            statusBar.setVisibility(View.GONE);
            return;
        }
        statusBar.setVisibility(View.VISIBLE);
        float clampedAlpha = alpha > 1.0F ? 1.0F : alpha;
        statusBar.setAlpha(clampedAlpha);
    }

    /**
     * Configures the pull gestures: the header can be dragged at most its own height at a 1:1
     * rate, the two-level header reaches up to 3.5 times it and opens the floor over 500ms.
     */
    private void initSmartRefreshLayout() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initSmartRefreshLayout.()V", this);
            return;
        }
        mSmartRefreshLayout.setHeaderMaxDragRate(1);
        mSmartRefreshLayout.setDragRate(1);
        mTwoLevelHeader.setMaxRage(3.5f);
        mTwoLevelHeader.setFloorDuration(500);
        mClassicsHeader.setArrowResource(R.color.icon_pull_down_arrow);
        mClassicsHeader.setProgressResource(R.color.icon_profile_loading);
        mClassicsHeader.setTextTimeShow(false);
        mPullMiddleContent.setVisibility(View.VISIBLE);
        // Pulling up does not close the second floor; leaving it goes through
        // mMerchantCenterClick, which calls finishTwoLevel.
        mTwoLevelHeader.setEnablePullToCloseTwoLevel(false);
        // Posted so it runs after the header is attached; the header is then set 50dp below the
        // status bar, e.g. 72 + 150 = 222px at density 3.
        mClassicsHeader.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6865661284838854173L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                int headerMargin = UiUtils.getStatusBarHeight((Context) mContext) + ScreenUtils.dpToPx(50.0F);
                ViewUtils2.setMargins2(mClassicsHeader, 0, (headerMargin), 0, 0);
            }
        });

        // One listener handles refresh, header movement and state changes; load-more is left
        // empty.
        mSmartRefreshLayout.setOnMultiPurposeListener(new CardPacketLoader() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6697367516234095524L;

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.(Lid/j;)V", this, layout);
                    return;
                }
                // Saves the current store guid before reloading; finishRefresh is called later
                // from onNetSuccess or onNetError.
                reportLastShowedShopInfo();
                getSupplierCenterData();
                requestBenefitCode();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lid/g;ZFIII)V", this, header, new Boolean(isDragging), new Float(percent),
                            new Integer(offset), new Integer(headerHeight), new Integer(extendHeight));
                    return;
                }
                // Called on every header move with the drag fraction and pixel offset.
                controlByHeaderMoving(percent, offset);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onStateChanged.(Lid/j;Lcom/syvero/widget/refreshlayout/constant/RefreshState;Lcom/syvero/widget/refreshlayout/constant/RefreshState;)V",
                            this, refreshLayout, oldState, newState);
                    return;
                }
                controlByState(oldState, newState);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lid/j;)V", this, refreshLayout);
                    return;
                }
            }
        });

        // Fades the status bar and the top bar as the page scrolls. Trace: header background 600px
        // tall and scrollY 150 gives a status bar alpha of 0.25; with a 120px top panel and
        // scrollY 60 the setting button and the top bar are both at 0.5; past 120px the setting
        // button is hidden and the top bar opaque.
        pullZoomView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8851640031604439955L;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrollChange.(Landroid/view/View;IIII)V", this, v, new Integer(scrollX),
                            new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY));
                    return;
                }
                // alpha is reused below for the top bar, after the status bar has taken its value.
                float alpha = 0f;
                int height = mHeaderViewBg.getHeight();
                if (scrollY > 0) {
                    alpha = scrollY * 1.0f / height;
                }

                if (alpha > 1) {
                    alpha = 1;
                }
                changeStatusBar(alpha);

                int searchBarHeight = topPanel.getHeight();
                if (scrollY > searchBarHeight) {
                    flySetting.setAlpha(0f);
                    topPanel.setAlpha(1f);
                } else {
                    alpha = scrollY * 1.0f / searchBarHeight;
                    flySetting.setAlpha(1f - alpha);
                    topPanel.setAlpha(alpha);
                }
            }
        });

        // Returning true consumes every touch while the guide's gray layer is visible, so the page
        // cannot scroll under the guide.
        pullZoomView.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5858715910996170962L;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                            this, view, motionEvent);
                }
                return guideTopGrayView.getVisibility() == View.VISIBLE;
            }
        });

        // Called when the pull passes the second-floor threshold: reloads the center data and the
        // benefit code, opens the floor, and returns true so the header finishes opening.
        mTwoLevelHeader.setOnTwoLevelListener(new KeywordSearchRequester() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1462565317713253044L;

            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("a.(Lid/j;)Z", this, refreshLayout);
                }
                // mTwoLevelState records 0 once the floor has been opened.
                mTwoLevelState = 0;
                getSupplierCenterData();
                requestBenefitCode();
                showSecondFloor();
                return true;
            }
        });
        // The second floor's own scroll view gets the bottom-reached listener.
        setGestureListener(mScrollView);
    }

    /**
     * Switches the page to the second floor: shows the floor and its bottom bar, hides the normal
     * pull content and header, scrolls the floor to its top and pushes mParentView down 58dp.
     * controlByHeaderMoving removes that margin once the header offset falls to 58dp or less, and
     * mMerchantCenterClick removes it on leaving.
     */
    private void showSecondFloor() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSecondFloor.()V", this);
            return;
        }
        mSecondFloor.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(View.VISIBLE);
        mPullMiddleContent.setVisibility(View.GONE);
        mClassicsHeader.setVisibility(View.GONE);
        scrollToTop();
        ViewUtils2.setMargins2(mParentView, 0, ScreenUtils.dpToPx(58.0F), 0, 0);

        // Stores false under the QR-code display key, then posts bus event 10086.
        PreferenceUtils.putPmsBoolean("merchant_profile_qr_code_is_show", false);
        EventBusHelper.post(10086);
    }

    /**
     * Updates the header whenever the refresh state changes.
     */
    private void controlByState(@NonNull RefreshState oldState, @NonNull RefreshState newState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("controlByState.(Lcom/syvero/widget/refreshlayout/constant/RefreshState;Lcom/syvero/widget/refreshlayout/constant/RefreshState;)V",
                    this, oldState, newState);
            return;
        }

        // The arrow shows only when a pull starts from rest or falls back from "release to
        // refresh"; every other change hides it.
        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh
                || (oldState == RefreshState.ReleaseToRefresh && newState == RefreshState.PullDownToRefresh)) {
            //下拉开始的时候显示箭头
            mClassicsHeader.setArrowShow(true);
        } else {
            //都会被重置为false
            mClassicsHeader.setArrowShow(false);
        }

        // When the second floor has closed and the layout is back at rest, the normal pull content
        // and header return and the floor and its bar hide; this undoes showSecondFloor.
        if (oldState == RefreshState.TwoLevelFinish && newState == RefreshState.None) {
            mPullMiddleContent.setVisibility(View.VISIBLE);
            mClassicsHeader.setVisibility(View.VISIBLE);
            mSecondFloor.setVisibility(View.GONE);
            mBottomContainer.setVisibility(View.GONE);
        }

        mClassicsHeader.setTextTimeShow(false);
    }

    /**
     * Moves and fades the page while the header is dragged.
     */
    private void controlByHeaderMoving(float percent, int offset) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("controlByHeaderMoving.(FI)V", this, new Float(percent), new Integer(offset));
            return;
        }

        // The page header fades eight times faster than the pull: percent 0.05 gives alpha 0.6,
        // and 0.125 or more gives 0.
        float alpha = 1 - Math.min(percent * 8, 1);
        // Once the offset is back within 58dp, the margin that showSecondFloor added is cleared.
        if (offset <= ScreenUtils.dpToPx(58.0F)) {
            ViewUtils2.setMargins2(mParentView, 0, 0, 0, 0);
        }
        mHeaderContainer.setAlpha(alpha);

        rlyTitleBar.setAlpha(alpha);
        gotoTenantModelPanel.setAlpha(alpha);
        //二楼
        mSecondFloor.setTranslationY(Math.min(offset - mSecondFloor.getHeight() + mHeaderViewBg.getHeight(), mSmartRefreshLayout.getLayout().getHeight() - mSecondFloor.getHeight()));
        // The middle pull content moves the same way, offset by the status bar height less 40px.
        mPullMiddleContent.setTranslationY(Math.min(offset - (UiUtils.getStatusBarHeight((Context) mContext) - 40) - mPullMiddleContent.getHeight() + mHeaderViewBg.getHeight(), mSmartRefreshLayout.getLayout().getHeight() - mPullMiddleContent.getHeight()));
        float maxTranslationY = supplierCenterData != null && supplierCenterData.topNotice!= null ? 15 : 35;
        // The content block follows the pull by at most 15dp when the reply has a top notice and
        // 35dp when it does not.
        mContentContainer.setTranslationY(Math.min(offset, ScreenUtils.dpToPx(maxTranslationY)));
    }

    /**
     * Posted so the scroll happens after the floor, just made visible, has been laid out.
     */
    private void scrollToTop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scrollToTop.()V", this);
            return;
        }
        mScrollView.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6369185283912361758L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * On the second floor, lifting the finger when the scroll view is at its bottom performs a
     * click on mSecondFloor.
     */
    private void setGestureListener(View parent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGestureListener.(Landroid/view/View;)V", this, parent);
            return;
        }
        final ScrollView scrollView = (ScrollView) parent;
        parent.setOnTouchListener(new View.OnTouchListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5096895202380010340L;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change
                            ._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view,
                                    motionEvent);
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Distance left to scroll: child height minus view height. Trace: child 2400px
                    // in a 2000px view gives 400, so scrollY 400 counts as the bottom.
                    int offset = scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getHeight();// 滚动条到最低部的偏移
                    if (offset <= scrollView.getScrollY()) {// 达到底部，执行相应操作
                        mSecondFloor.performClick();
                    }
                }
                // Returns false so the scroll view still handles the touch itself.
                return false;
            }
        });
    }

    /**
     * Fills the second floor from a benefit code. Callers set isSuccess true first, because the
     * final updateView call picks the layout from it.
     */
    private void updateBenefitCode(BenefitCode benefitCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateBenefitCode.(Lcom/syvero/merchantcenter/main/model/BenefitCode;)V",
                    this, benefitCode);
            return;
        }

        mTvDesc.setText(benefitCode.getTopContent());
        mTvPay.setText(benefitCode.getCodeContent());
        mTvCurrency.setText(benefitCode.getCurrency());
        mTvMoney.setText(benefitCode.getPrice());
        mTvTips.setText(benefitCode.getDepositContent());

        BenefitCode.HouseInfoBean houseInfo = benefitCode.getHouseInfo();
        // Without house info the house card keeps its old image and texts.
        if (houseInfo != null) {
            ImageEngine.loadInto(houseInfo.getCoverPicUrl(), mIvHouseImage, R.drawable.pms_bg_landlord_share);

            mTvHouseName.setText(houseInfo.getHouseName());
            mTvHouseDate.setText(benefitCode.getStayInfo());
            TrackingUtils.trackQrCode(mSecondFloor, houseInfo.getHouseId() + "", houseInfo.getHouseName(), null, false);
        }
        // A house error message wins over the QR code: the message shows and the code hides. With
        // neither, both views keep their earlier visibility.
        if (StringUtils2.isNotEmpty(benefitCode.getHouseErrorMsg())) {
            mNoSale.setText(benefitCode.getHouseErrorMsg());
            mNoSale.setVisibility(View.VISIBLE);
            mIvCode.setVisibility(View.GONE);
        } else if (StringUtils2.isNotEmpty(benefitCode.getQrCode())) {
            // The QR bitmap is generated on the device from the code text.
            Bitmap bitmap = TabIconSelectors.createQrBitmap(benefitCode.getQrCode());
            mIvCode.setImageBitmap(bitmap);
            mIvCode.setVisibility(View.VISIBLE);
            mNoSale.setVisibility(View.GONE);
        }
        updateView();
    }

    /**
     * Shows either the success layout (description, share icon, details, house card) or the retry
     * layout. The description and house card become INVISIBLE rather than GONE, so they keep their
     * space.
     */
    private void updateView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateView.()V", this);
            return;
        }

        if (isSuccess) {
            mTvDesc.setVisibility(View.VISIBLE);
            mIvShare.setVisibility(View.VISIBLE);
            mLlySuccess.setVisibility(View.VISIBLE);
            mHouseDivider.setVisibility(View.VISIBLE);
            mHouseContainer.setVisibility(View.VISIBLE);
            mLlyFail.setVisibility(View.GONE);
        } else {
            mTvDesc.setVisibility(View.INVISIBLE);
            mIvShare.setVisibility(View.GONE);
            mLlySuccess.setVisibility(View.GONE);
            mHouseDivider.setVisibility(View.GONE);
            mHouseContainer.setVisibility(View.INVISIBLE);
            mLlyFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses one dialog; mContext must be a BaseActivity, because the dialog is shown through its
     * support fragment manager.
     */
    private void showLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingDialog.()V", this);
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        mLoadingDialog.show(((BaseActivity) mContext).getSupportFragmentManager());
    }

    /**
     * Safe to call before any dialog was created; only an existing dialog is dismissed.
     */
    private void dismissLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissLoadingDialog.()V", this);
            return;
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Shares the benefit code. The share helper and ShareInfo are created once and reused, so
     * settings from the last share remain unless overwritten.
     */
    private void shareWeiChat(boolean isTimeLine) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("shareWeiChat.(Z)V", this, new Boolean(isTimeLine));
            return;
        }

        if (mShareWeiChat == null) {
            mShareWeiChat = WeChatShare.getInstance(mContext);
        }

        if (mShareInfo == null) {
            mShareInfo = new ShareInfo();
        }
        mShareInfo.setCircle(isTimeLine);
        // Timeline share is a web share with a generated image; it sends nothing when there is no
        // house info.
        if (isTimeLine) {
            mShareInfo.shareType = EnumWxType.web.getValue();
            if (mBenefitCode != null && mBenefitCode.getHouseInfo() != null) {
                mShareWeiChat.shareWithGenerators(mShareInfo, new ShareImageGenerator(mBenefitCode.getHouseInfo().getCoverPicUrl(), mBenefitCode.getHouseInfo().getHouseName()),
                        null);
            }
        } else {
            // App-card share sets title and URL only when they are non-empty. Missing house info
            // becomes empty cover and name strings; without a benefit code a toast is shown and
            // nothing is shared.
            mShareInfo.shareType = EnumWxType.app.getValue();
            if (mBenefitCode != null) {
                if (StringUtils2.isNotEmpty(mBenefitCode.getShareTitle())) {
                    mShareInfo.setShareTitle(mBenefitCode.getShareTitle());
                }
                if (StringUtils2.isNotEmpty(mBenefitCode.getShareUrl())) {
                    mShareInfo.setShareUrlForWeChatSmallApp(mBenefitCode.getShareUrl());
                }
                String coverPicUrl = mBenefitCode.getHouseInfo() != null ? mBenefitCode.getHouseInfo().getCoverPicUrl() : "";
                String houseName = mBenefitCode.getHouseInfo() != null ? mBenefitCode.getHouseInfo().getHouseName() : "";
                WeChatShare.setDefaultCircle(false);
                mShareWeiChat.shareWithGenerators(mShareInfo, new ShareImageGenerator(coverPicUrl, houseName), null);
            } else {
                ToastUtils.show(mContext, "所分享的图片不存在！");
            }
        }

        // A share click is recorded whenever house info exists, whichever branch ran.
        if (mBenefitCode != null && mBenefitCode.getHouseInfo() != null) {
            TrackingUtils.trackQrCode(mSecondFloor, mBenefitCode.getHouseInfo().getHouseId() + "", mBenefitCode.getHouseInfo().getHouseName(), "", true);
        }
    }


    /**
     * Called through the event bus for browser events.
     */
    public void onEvent(HybridEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcom/syvero/hy/browser/model/HybridEvent;)V", this, event);
            return;
        }

        if (event == null) {
            return;
        }

        // A "profileQRCode" event switches to the benefit id it carries (0 when absent) and
        // reloads the code.
        if (TextUtils.equals("profileQRCode", event.name)) {
            mBenefitId = event.data.optInt("benefitId", 0);
            requestBenefitCode();
        }
    }


    /**
     * Bus event type 41 reloads the extend data, which sets the order badge.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this, event);
            return;
        }

        if (event.getType() == 41) {
            getSupplierCenterExtendData();
        }
    }


    /**
     * Shared click handler for the header buttons and the menu arrow; the views are told apart by
     * identity.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }

        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == flyStore || v == flyStoreTop) {
            // The store, setting and tenant entries do nothing while the guide's gray layer is
            // visible.
            if (guideTopGrayView.getVisibility() == View.VISIBLE) {
                return;
            }
            // Shows the store list dialog only when not already added; its data is set when the
            // store list is non-empty.
            if (!mStoreSelectDlgFragment.isAdded()) {
                mStoreSelectDlgFragment.show(getChildFragmentManager(), mStoreSelectDlgFragment.getClass().getName());
            }
            if (mStoreHomeInfo != null && CollectionUtils.isNotEmpty(mStoreHomeInfo.storeList)) {
                mStoreSelectDlgFragment.setData(mStoreHomeInfo.storeName, mStoreHomeInfo.storeList);
            }
            TrackingUtils.FragmentEventTracking.trackSwitchStore(this);
        } else if (v == flySetting || v == flySettingTop) {
            if (guideTopGrayView.getVisibility() == View.VISIBLE) {
                return;
            }
            // Opens the profile settings route with the landlord flag set.
            RouterModel model = new RouterModel.RouterModelBuilder().path("profileSetting").param("isLandlord", "true").build();
            UrlRouter.routeUri(getContext(), Uri.parse(model.toString()));
            TrackingUtils.trackMyClick(flySetting, "", "", "");
        } else if (v == gotoTenantModelPanel || v == gotoTenantModelPanelTop) {
            if (guideTopGrayView.getVisibility() == View.VISIBLE) {
                return;
            }
            TrackingUtils.trackMyClick(gotoTenantModelPanel, "", "", "");
            goCProfile();
        } else if (v == storeIcon || v == storeName || v == storeNameContainer) {
            // Avatar and name open the landlord page only when the reply gave a jump URL, but the
            // click is recorded either way.
            if (supplierCenterData != null && supplierCenterData.hotelBasicModule != null
                    && StringUtils.isNotEmpty(supplierCenterData.hotelBasicModule.landlordHeadJumpUrl)) {
                BrowserOpener.createBuilder(mContext).open(supplierCenterData.hotelBasicModule.landlordHeadJumpUrl);
            }
            if (v == storeIcon) {
                TrackingUtils.trackMyClick(storeIcon, "", "", "");
            } else {
                TrackingUtils.trackMyClick(storeName, "", "", "");
            }

        } else if (v == tvMenuModulesArrow) {
            // Arrow tap, valid only when a first module exists and there are at least two menu
            // cards.
            if (ListUtils.isNotEmpty(supplierCenterData.firstMenuModule)
                    && ListUtils.isNotEmpty(supplierCenterData.menuModule)
                    && supplierCenterData.menuModule.size() > 1) {
                isMenuModulesExpand = !isMenuModulesExpand;
                tvMenuModulesArrow.setText(isMenuModulesExpand ? R.string.iconfont_pms_center_arrow_up
                        : R.string.iconfont_pms_center_arrow_down);
                // Later taps animate bottomContentPanel by the bottom list's measured height.
                if (!firstMenuModuleExpand) {
                    menuListExpand(llyMenuModulesBottom.getMeasuredHeight());
                } else {
                    // The first tap fills the bottom list with cards 2 to n, drawing the first
                    // divider; bindExtraCardData rebuilds it on later refreshes only once this
                    // flag is false.
                    firstMenuModuleExpand = false;
                    addConfigItemView(llyMenuModulesBottom,
                            supplierCenterData.menuModule.subList(1, supplierCenterData.menuModule.size()),
                            false, true, false);
                }
            }
        }
    }


    /**
     * Animates the guide's bottom menu over 1200ms, alternating between shrinking and growing.
     * Each run ends by starting the next one while bottomContentPanel is visible, so the menu
     * keeps pulsing until that panel is hidden.
     */
    private void guideMenuListExpand(final int valueTake) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("guideMenuListExpand.(I)V", this, new Integer(valueTake));
            return;
        }

        isGuideMenuExpand = !isGuideMenuExpand;
        // The animation translates nothing itself; guideAnimationListener resizes the menu on each
        // frame.
        TranslateAnimation animation = new ProgressTranslateAnimation(guideAnimationListener, valueTake);
        animation.setAnimationListener(new AnimationEndAdapter() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1734499287874024006L;

            @Override
            public void onAnimationStart(Animation animation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", this, animation);
                    return;
                }

                super.onAnimationStart(animation);
                mTvTips.setBackgroundColor(0xF8F9FB);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", this,
                            animation);
                    return;
                }

                // The superclass call keeps the adapter's own end handling before the restart test
                // below.
                super.onAnimationEnd(animation);
                if (!isMenuModulesExpand) {
                    mTvTips.setBackgroundColor(0xF8F9FB);
                }
                if (bottomContentPanel.getVisibility() == View.VISIBLE) {
                    guideMenuListExpand(valueTake);
                }
            }

            public void super$onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }

            public void super$onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
            }
        });
        animation.setDuration(1200);
        llGuideMenuBottomModules.startAnimation(animation);
    }

    /**
     * Slides bottomContentPanel in or out over 500ms by the given height, in the direction set by
     * isMenuModulesExpand. A height of 0 or less, as for a list not yet measured, does nothing.
     */
    private void menuListExpand(final int valueTake) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("menuListExpand.(I)V", this, new Integer(valueTake));
            return;
        }

        if (valueTake <= 0) {
            return;
        }

        TranslateAnimation animation = new ProgressTranslateAnimation(animationListener, valueTake);
        animation.setAnimationListener(new AnimationEndAdapter() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -5807593678268959118L;

            @Override
            public void onAnimationStart(Animation animation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", this, animation);
                    return;
                }

                super.onAnimationStart(animation);
                mTvDesc.setBackgroundColor(0xF8F9FB);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", this,
                            animation);
                    return;
                }

                super.onAnimationEnd(animation);
                if (!isMenuModulesExpand) {
                    mTvDesc.setBackgroundColor(0xFFF8F9FB);
                }
            }

            public void super$onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }

            public void super$onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
            }
        });
        animation.setDuration(500);
        bottomContentPanel.startAnimation(animation);
    }

    /**
     * A TranslateAnimation that moves nothing: it is only a frame clock, and on each frame it
     * passes the interpolated time and the fixed size to its listener, which changes layout
     * parameters.
     */
    public class ProgressTranslateAnimation extends TranslateAnimation {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7295817902020548224L;
        private AnimationProgressListener listener;
        private int position;

        public ProgressTranslateAnimation(AnimationProgressListener listener, int position) {
            // All offsets are zero, so the superclass transformation leaves the view where it is.
            super(0, 0, 0, 0);
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("applyTransformation.(FLandroid/view/animation/Transformation;)V", this, new Float(interpolatedTime), t);
                return;
            }
            super.applyTransformation(interpolatedTime, t);
            if (listener != null) {
                // position is passed unchanged; each listener scales it by the interpolated time.
                listener.onProgress(interpolatedTime, position);
            }
        }

        public void super$applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
        }
    }

    /**
     * Loads the app configuration; the reply is stored globally and sets the header background in
     * onNetSuccess.
     */
    private void requestConfig() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestConfig.()V", this);
            return;
        }

        Type types = new TypeToken<SimpleResponse<ConfigContent>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2716589787214858028L;
        }.getType();
        ParamRequest configParams = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>().setParams(configParams).setResponseType(types).setTag(EnumStoreRequestType.getconfig)
                .setUrl(HostConfig2.getHost("") + "/v1/getconfig")
                .create(mContext, this);
    }

    /**
     * Loads the benefit code for mBenefitId with its own callback, so the second floor is updated
     * here and not in onNetSuccess.
     */
    private void requestBenefitCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestBenefitCode.()V", this);
            return;
        }
        Type local = new TypeToken<SimpleResponse<BenefitCode>>() {
            public static transient volatile FlashChange $flashChange;
        }.getType();
        HashMap params = new HashMap();
        params.put("benefitId", mBenefitId);
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.getBenefitCode).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/landlord/benefitcode").create(mContext, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }

                // Both callbacks dismiss the loading dialog shown by the retry listener; with no
                // dialog this does nothing.
                dismissLoadingDialog();
                // Only a reply tagged for this request and parsed as a BenefitCode is used;
                // anything else leaves the panel unchanged.
                if (o2.equals(EnumStoreRequestType.getBenefitCode) && o instanceof BenefitCode) {
                    BenefitCode bc = (BenefitCode) o;
                    mBenefitCode = bc;
                    mHousesechanageurl = mBenefitCode.getHouseChangeUrl();
                    mRulesUrl = mBenefitCode.getRulesUrl();
                    // Set before updateBenefitCode because that ends with updateView, which reads
                    // it.
                    isSuccess = true;
                    updateBenefitCode(bc);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }

                dismissLoadingDialog();
                // A failure switches the floor to the retry layout.
                isSuccess = false;
                updateView();
            }
        });
    }

    /** Keeps the store shown when the page was last refreshed, for the next visit. */
    private void reportLastShowedShopInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("reportLastShowedShopInfo.()V", this);
            return;
        }
        if (mStoreHomeInfo != null) {
            PreferenceUtils.putString("pms_center", "last_showed_shop", mStoreHomeInfo.storeGuid);
        }
    }

    /** The speed package tip's button opens its page. */
    private void handleTipsInfoClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleTipsInfoClick.()V", this);
            return;
        }
        if (supplierCenterData != null && supplierCenterData.manageModule != null && supplierCenterData.manageModule.tipInfo != null
                && supplierCenterData.manageModule.tipInfo.button != null
                && !TextUtils.isEmpty(supplierCenterData.manageModule.tipInfo.button.jumpUrl)) {
            BrowserOpener.createBuilder(mContext).open(supplierCenterData.manageModule.tipInfo.button.jumpUrl);
        }
    }

    /** The Mayi notice's left button only closes it. */
    private void handleMaYiDialogLeftButton() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleMaYiDialogLeftButton.()V", this);
            return;
        }
        if (mMaYiDlg != null) {
            mMaYiDlg.dismiss();
        }
    }

    /** The Mayi notice's right button marks the notice read, then closes it. */
    private void handleMaYiDialogRightButton() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleMaYiDialogRightButton.()V", this);
            return;
        }
        requestReadMaYiTips();
        if (mMaYiDlg != null) {
            mMaYiDlg.dismiss();
        }
    }

    /**
     * Marks the MaYi notice read. The reply goes to onNetSuccess, which closes the dialog if it is
     * still open.
     */
    private void requestReadMaYiTips() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestReadMaYiTips.()V", this);
            return;
        }
        Type local = new TypeToken<SimpleResponse>() {
            public static transient volatile FlashChange $flashChange;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.readmayitip).setUrl(HostConfig2.getHost("PMS") + "/v1/readmayitip").create(mContext, this);
    }

    /**
     * Loads the center data from which onNetSuccess binds most of the page and ends any running
     * pull-to-refresh.
     */
    private void getSupplierCenterData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getSupplierCenterData.()V", this);
            return;
        }

        Type local = new TypeToken<SimpleResponse<SupplierCenterData>>() {
            public static transient volatile FlashChange $flashChange;
        }
        .getType();

        ParamRequest paramRequest = RequestParams.getRequestParams(null);

        new RequestConfig.Builder<>()
                .setParams(paramRequest)
                .setResponseType(local)
                .setTag(EnumStoreRequestType.getSupplierCenterData)
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/")
                .create(mContext, this);
    }

    /**
     * Loads the extend data. It is requested after each store home info reply and on bus event 41,
     * and sets the order badge text.
     */
    private void getSupplierCenterExtendData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getSupplierCenterExtendData.()V", this);
            return;
        }
        Type local = new TypeToken<SimpleResponse<SupplierCenterExtendData>>() {
            public static transient volatile FlashChange $flashChange;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.getSupplierCenterExtendData).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/extend").create(mContext, this);
    }

    /**
     * Loads the store home info; onNetSuccess saves it globally, updates the store cache, sets the
     * header gestures and dialogs, then asks for the extend data.
     */
    private void getNewStoreHomeInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getNewStoreHomeInfo.()V", this);
            return;
        }
        Type local = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
            public static transient volatile FlashChange $flashChange;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.getNewStoreHomeInfo).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo").create(mContext, this);
    }

    private void getLandlordSchoolData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getLandlordSchoolData.()V", this);
            return;
        }
        Type local = new TypeToken<SimpleResponse<LandlordSchoolVo>>() {
            public static transient volatile FlashChange $flashChange;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.getLandlordSchoolData).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/school").create(mContext, this);
    }

    /**
     * Counts the store's rejected houses for the house badge; it sends nothing when no store is
     * cached or the cached store name is empty, and then the badge is not updated.
     */
    private void getHouseTotalCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getHouseTotalCount.()V", this);
            return;
        }
        if (StoreCache.getStore() == null || TextUtils.isEmpty(StoreCache.getStore().storeName)) {
            return;
        }
        Type local = new TypeToken<SimpleResponse<Integer>>() {
            public static transient volatile FlashChange $flashChange;
        }.getType();
        HashMap params = new HashMap();
        // The cached store's storeName is sent as the "tavernGuid" parameter.
        params.put("tavernGuid", StoreCache.getStore().storeName);
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.pageHouseInfoListRejectTotalCount).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/pageHouseInfoListRejectTotalCount").create(mContext, this);
    }

    private void getMessageCenter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getMessageCenter.()V", this);
            return;
        }
        ParamRequest paramRequest = RequestParams.getRequestParams(null);

        // This reply type is MessageCenterResponse itself, not wrapped in SimpleResponse;
        // onNetSuccess expects the parsed data as IMNewMessageCenterData.
        Type local = new TypeToken<MessageCenterResponse>() {
            public static transient volatile FlashChange $flashChange;
        }
                .getType();

        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.messageCenter).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/im/messagecenternew").create(mContext, this);
    }

    /**
     * Loads cover picture recommendations; onNetSuccess may show the first one in a dialog.
     */
    private void getImageRecommend() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getImageRecommend.()V", this);
            return;
        }
        ParamRequest paramRequest = RequestParams.getRequestParams(null);

        Type local = new TypeToken<SimpleResponse<ImageRecommendModel>>() {
            public static transient volatile FlashChange $flashChange;
        }
                .getType();

        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.getFirstImageRecommend).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/popups/getfirstimagerecommend").create(mContext, this);
    }

    /**
     * 点击菜单打点
     *
     * @param titleId      菜单Id
     * @param tagFrequency 点击频次
     */
    private void submitMenuClick(String titleId, int tagFrequency) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitMenuClick.(Ljava/lang/String;I)V", this, titleId, new Integer(tagFrequency));
            return;
        }

        // Sent with the menu id and its tag frequency; the reply is not used by onNetSuccess.
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("id", titleId);
        params.put("tagFrequency", tagFrequency);

        Type local = new TypeToken<SimpleResponse<Object>>() {
            public static transient volatile FlashChange $flashChange;
        }
                .getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.submitMenuClick).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/submitmenuclick").create(mContext, this);
    }

    /**
     * Shared success callback for the requests that pass this fragment; each branch matches one
     * request tag.
     */
    @Override
    public void onNetSuccess(Object data, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
            return;
        }
        // Replies that arrive after the activity is gone or finishing are dropped, so no view is
        // touched.
        if (isActivityInvisible())
            return;
        if (tag.equals(EnumStoreRequestType.readmayitip)) {
            if (mMaYiDlg != null && mMaYiDlg.isShowing()) {
                mMaYiDlg.dismiss();
                mMaYiDlg = null;
            }
        } else if (tag.equals(EnumStoreRequestType.getconfig)) {
            // The config is stored globally even when the header image is not loaded; the image
            // loads only when a URL is present and the activity is alive.
            ConfigContent configContent = (ConfigContent) data;
            if (configContent != null) {
                AppConfig.setConfigContent(configContent);
                if (!TextUtils.isEmpty(configContent.defaultBackgroundUrl) && getActivity() != null && !getActivity().isFinishing()) {
                    ImageEngine.load(configContent.defaultBackgroundUrl)
                            .placeholder(com.syvero.messagemodule.R.drawable.pms_center_merchant_profile_bg)
                            .into(mHeaderViewBg);
                }
            }
            EventTracker.getInstance().trackEvent("12", "我的页（默认）", "22");
        } else if (tag.equals(EnumStoreRequestType.getSupplierCenterData)) {
            if (data instanceof SupplierCenterData) {
                supplierCenterData = (SupplierCenterData) data;
                // Ends the pull-to-refresh as a success; the views are bound after it.
                mSmartRefreshLayout.finishRefresh(true);
                viewCenterContent.setVisibility(View.VISIBLE);
                // The bind methods share supplierCenterData, which was just set, and each hides
                // its own section when its part is missing.
                bindHotelNameAndAvatar();
                bindLandlordLevelDataWithBucket();
                bindLandlordManageData();
                bindHotRecommendData();
                bindExtraCardData();
                bindBottomBannerData();
                bindPopupWindowData();
                // The speed package is bound 500ms later on this thread's looper, after
                // bindLandlordLevelDataWithBucket has set landlordScore.
                new Handler().postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        bindFlowSpeedData();
                    }
                }, 500);
                flHeaderBackground.setVisibility(AppInsntance.getInstance().isMerchantOverSea() ? View.GONE : View.VISIBLE);
                mPullMiddleContent.setBackgroundResource(AppInsntance.getInstance().isMerchantOverSea() ? R.drawable.image_second_floor_background_oversea : R.drawable.image_second_floor_background);
                // The guide and the arrow need both the first module and at least one menu card;
                // otherwise the arrow hides.
                if (ListUtils.isNotEmpty(supplierCenterData.firstMenuModule) && ListUtils.isNotEmpty(supplierCenterData.menuModule)) {
                    if (showMeunGuide == 1) {
                        // The guide layers appear 600ms after binding and pull-to-refresh is
                        // turned off; the guide's close button turns it on again.
                        new Handler().postDelayed(new Runnable() {
                            public static transient volatile FlashChange $flashChange;

                            @Override
                            public void run() {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("run.()V", this);
                                    return;
                                }
                                viewGuidePopStart.setVisibility(View.VISIBLE);
                                viewGuideOrderStart.setVisibility(View.VISIBLE);
                                llGuideGrayBottom.setVisibility(View.VISIBLE);
                                viewTriangleIcon1.setVisibility(View.VISIBLE);
                                viewTriangleIcon2.setVisibility(View.GONE);
                                mSmartRefreshLayout.setEnabled(false);
                                // After the next layout the guide's pop-up is sized down to the
                                // order entry's top on screen and the triangle is placed 300dp
                                // below it. Trace: a top of 900px at density 3 gives a pop-up
                                // height of 900 and a triangle margin of 1800px.
                                viewGuideOrderStart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    public static transient volatile FlashChange $flashChange;

                                    @Override
                                    public void onGlobalLayout() {
                                        FlashChange change = $flashChange;
                                        if (change != null) {
                                            change._access$dispatch("onGlobalLayout.()V", this);
                                            return;
                                        }
                                        viewGuideOrderStart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        int[] location = new int[2];
                                        viewGuideOrderStart.getLocationOnScreen(location);
                                        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(viewGuidePopStart.getLayoutParams());
                                        parms.height = location[1];
                                        viewGuidePopStart.setLayoutParams(parms);
                                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewTriangleIcon1.getLayoutParams());
                                        layoutParams.setMargins(0, location[1] + DensityUtils.dip2px(mContext, 300F), 0, DensityUtils.dip2px(mContext, 10F));
                                        viewTriangleIcon1.setLayoutParams(layoutParams);
                                    }
                                });
                            }
                        }, 600);
                    } else {
                        // With a single card there is nothing to unfold, so the arrow hides.
                        if (supplierCenterData.menuModule.size() > 1) {
                            tvMenuModulesArrow.setVisibility(View.VISIBLE);
                        } else {
                            tvMenuModulesArrow.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvMenuModulesArrow.setVisibility(View.GONE);
                }
            }
        } else if (tag.equals(EnumStoreRequestType.getSupplierCenterExtendData)) {
            if (data instanceof SupplierCenterExtendData) {
                supplierCenterExtendData = (SupplierCenterExtendData) data;
                // The order badge is only refreshed when the extend map has entries; an empty or
                // missing map leaves the previous badge.
                if (supplierCenterExtendData.menuExtend != null && supplierCenterExtendData.menuExtend.size() > 0) {
                    refreshTabOrderBubble();
                }
            }
        } else if (tag.equals(EnumStoreRequestType.getNewStoreHomeInfo)) {
            if (data != null) {
                // Order matters: the floor flag is stored before bingHotelData reads it, and
                // setPmsCenterData updates the store cache before the extend data is requested.
                mStoreHomeInfo = (StoreHomeInfo) data;
                floorStatus = mStoreHomeInfo.floorStatus;
                AppConfig.setStoreHomeInfo((StoreHomeInfo) data);
                setPmsCenterData((StoreHomeInfo) data);
                bingHotelData((StoreHomeInfo) data);
                getSupplierCenterExtendData();
            }
        } else if (tag.equals(EnumStoreRequestType.getLandlordSchoolData)) {
            if (data instanceof LandlordSchoolVo) {
                setLandlordInfo((LandlordSchoolVo) data);
            }
        } else if (tag.equals(EnumStoreRequestType.pageHouseInfoListRejectTotalCount)) {
            if (data instanceof Integer) {
                refreshTabHouseBubble((Integer) data);
            }
        } else if (tag.equals(EnumStoreRequestType.messageCenter)) {
            if (data instanceof IMNewMessageCenterData) {
                MessageCounter messageCounter = MessageCounter.getInstance();
                IMNewMessageCenterData messageData = (IMNewMessageCenterData) data;
                // 未读数为所有消息分组数量之和
                int totalCount = 0;
                if (ListUtils.isNotEmpty(messageData.msgUnionDataList)) {
                    for (int i = 0; i < messageData.msgUnionDataList.size(); i++) {
                        // Trace: groups with counts 3, 0 and 5 give a total of 8; an empty or
                        // missing list gives 0.
                        totalCount += messageData.msgUnionDataList.get(i).count;
                    }
                }
                messageCounter.setTipCount(totalCount);
            }
        } else if (tag.equals(EnumStoreRequestType.getFirstImageRecommend)) {
            if (data instanceof ImageRecommendModel) {
                // A recommendation is shown only while the fragment is visible, the list is
                // non-empty and no cover dialog is already showing.
                if (isHidden())
                    return;
                ImageRecommendModel model = (ImageRecommendModel) data;
                if (model.recommends == null || model.recommends.size() == 0)
                    return;
                if (updateCoverDialogFragment != null && updateCoverDialogFragment.getDialog() != null && updateCoverDialogFragment.getDialog().isShowing())
                    return;
                updateCoverDialogFragment = UpdateCoverDialogFragment.getInstance();
                updateCoverDialogFragment.show(getFragmentManager());
                // Only the first recommendation is shown and recorded.
                updateCoverDialogFragment.bindData(model.recommends.get(0));
                TrackingUtils.trackHouseChangePic(updateCoverDialogFragment.getView(), model.recommends.get(0).houseGuid, model.recommends.get(0).oldImage);
            }
        }
    }

    /**
     * 订单数量角标使用showCount属性
     */
    private void refreshTabOrderBubble() {
        // Sets the order badge text from menu entry 32's showCount: 0 or less gives an empty text,
        // 12 gives "12", 120 gives "99+". A missing or null entry leaves the badge unchanged.
        if (supplierCenterExtendData.menuExtend.containsKey(32)) {
            SupplierCenterExtendData.SupplierCenterMenuInfoVo temp = supplierCenterExtendData.menuExtend
                    .get(32);
            if (temp == null) {
                return;
            }
            String orderCount = "";
            if (temp.showCount > 0) {
                orderCount = String.valueOf(temp.showCount);
                if (temp.showCount > 99) {
                    orderCount = "99+";
                }
            }
            MessageCounter.getInstance().setTitleText(orderCount);
        }
    }

    /**
     * Same rule for the house badge: 0 gives "", 7 gives "7", 150 gives "99+".
     */
    private void refreshTabHouseBubble(int roomCount) {
        String orderCount = "";
        if (roomCount > 0) {
            orderCount = String.valueOf(roomCount);
            if (roomCount > 99) {
                orderCount = "99+";
            }
        }
        MessageCounter.getInstance().setCountText(orderCount);
    }

    /**
     * 加载酒店名称及图片
     */
    private void bindHotelNameAndAvatar() {
        // Binds the header from the hotel module and does nothing when it is missing.
        if (supplierCenterData == null || supplierCenterData.hotelBasicModule == null) return;
        // An empty picture URL shows the default avatar; a new URL is loaded and remembered; the
        // same URL as last time is skipped.
        if (TextUtils.isEmpty(supplierCenterData.hotelBasicModule.pictureUrl)) {
            storeIcon.setImageResource(R.drawable.pms_center_avatar);
        } else if (TextUtils.isEmpty(shownHotelPictureUrl)
                || !supplierCenterData.hotelBasicModule.pictureUrl.equals(shownHotelPictureUrl)) {
            shownHotelPictureUrl = supplierCenterData.hotelBasicModule.pictureUrl;
            ImageEngine.loadInto(supplierCenterData.hotelBasicModule.pictureUrl, storeIcon, R.drawable.pms_center_avatar);
        }
        // The hotel background image is drawn stretched into the level card's left image once
        // downloaded; start and failure are ignored.
        ImageEngine.loadWithCallback(mContext, supplierCenterData.hotelBasicModule.backgroundUrl, new DownloadListener2() {
            @Override
            public void onDownloadStart(String url, long size) {

            }

            @Override
            public void onDownloadFailure(String url, long size) {

            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long size) {
                mBottomLeftImageView.setImageBitmap(bitmap);
                mBottomLeftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
        // The level tag is made visible only when its image has downloaded.
        if (!TextUtils.isEmpty(supplierCenterData.hotelBasicModule.levelHeadTagUrl)) {
            ImageEngine.loadWithCallback(mContext, supplierCenterData.hotelBasicModule.levelHeadTagUrl, new DownloadListener2() {
                @Override
                public void onDownloadStart(String url, long size) {

                }

                @Override
                public void onDownloadFailure(String url, long size) {

                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long size) {
                    mBottomRightImageView.setVisibility(View.VISIBLE);
                    mBottomRightImageView.setImageBitmap(bitmap);
                }
            });
        }

        // The top bar shows the whole title; the header name keeps the first five characters and
        // adds "...". Trace: "ABCDEFGH" becomes "ABCDE..."; a five-character title is unchanged.
        if (!TextUtils.isEmpty(supplierCenterData.hotelBasicModule.title)) {
            String tempStr = supplierCenterData.hotelBasicModule.title;
            storeNameTop.setText(tempStr);
            if (tempStr.length() > 5) {
                tempStr = tempStr.substring(0, 5) + "...";
            }
            storeName.setText(tempStr);
        }

        if (!TextUtils.isEmpty(supplierCenterData.hotelBasicModule.changeStoreColor)) {
            ivStoreGray.setTextColor(Color.parseColor(supplierCenterData.hotelBasicModule.changeStoreColor));
        }
        // The setting color also tints the tenant switch text, its icon and the outline of its
        // panel.
        if (!TextUtils.isEmpty(supplierCenterData.hotelBasicModule.settingColor)) {
            ivSettingGray.setTextColor(Color.parseColor(supplierCenterData.hotelBasicModule.settingColor));

            tvGotoTenantModel.setTextColor(Color.parseColor(supplierCenterData.hotelBasicModule.settingColor));
            tvGotoTenantModelIcon.setTextColor(Color.parseColor(supplierCenterData.hotelBasicModule.settingColor));
            setSwitchBackground(supplierCenterData.hotelBasicModule.settingColor);
        }

        // The arrow next to the name shows only when tapping the name leads somewhere.
        storeNameArrow.setVisibility(StringUtils2.isNotEmpty(supplierCenterData.hotelBasicModule.landlordHeadJumpUrl) ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the speed package card, which is hidden when the manage module is missing or has
     * neither a speed bar nor a tip.
     */
    public void bindFlowSpeedData() {
        if (supplierCenterData == null) return;

        if (supplierCenterData.manageModule == null) {
            speedPackageView.setVisibility(View.GONE);
            return;
        }

        if (supplierCenterData.manageModule.flowSpeedBar == null && supplierCenterData.manageModule.tipInfo == null) {
            speedPackageView.setVisibility(View.GONE);
            return;
        }

        speedPackageView.setVisibility(View.VISIBLE);
        if (supplierCenterData.manageModule.flowSpeedBar != null) {
            // The score is copied into the models before they are handed to the view. The second
            // argument is true when there is no tip to show below the bar.
            supplierCenterData.manageModule.flowSpeedBar.landlordScore = landlordScore;
            viewSpeedPackage.setSpeedInfoData(supplierCenterData.manageModule.flowSpeedBar, supplierCenterData.manageModule.tipInfo == null);
        } else {
            viewSpeedPackage.closeSpeedInfo();
        }

        if (supplierCenterData.manageModule.tipInfo != null) {
            supplierCenterData.manageModule.tipInfo.landlordScore = landlordScore;
            // The tip's button calls handleTipsInfoClick, which opens the tip's URL when one is
            // set.
            viewSpeedPackage.setTipsInfoData(supplierCenterData.manageModule.tipInfo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleTipsInfoClick();
                }
            });
        } else {
            viewSpeedPackage.closeTipsInfo();
        }
    }

    /**
     * Draws the "switch to guest" panel as a rectangle with 10dp corners and a 1dp outline in the
     * given color; the copy in the top bar keeps its own background.
     */
    private void setSwitchBackground(String numberColor) {
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        localGradientDrawable.setStroke(ScreenUtils.dpToPx(1.0F), Color.parseColor(numberColor));
        localGradientDrawable.setCornerRadius(ScreenUtils.dpToPx(10.0F));
        gotoTenantModelPanel.setBackground(localGradientDrawable);
    }

    /**
     * Copies store flags into the global FeatureSwitch and AppInsntance state and saves the store
     * id, guid and group guid in StoreCache, which getHouseTotalCount and onStoreSelect use.
     */
    private void setPmsCenterData(StoreHomeInfo storeInfo) {
        FeatureSwitch.setSettlementCycle = storeInfo.isSetSettlementCycle;
        FeatureSwitch.isInternational = storeInfo.isInternational;
        AppInsntance.getInstance().setPermissionSet(storeInfo.permissionSet);
        AppInsntance.getInstance().setEnableAli170(storeInfo.enableAli170);
        FeatureSwitch.storeName = storeInfo.storeName;

        FeatureSwitch.storeImageUrl = storeInfo.storeImageUrl;
        FeatureSwitch.registerTime = storeInfo.registerTime;
        StoreCache.saveStore(String.valueOf(storeInfo.id), storeInfo.storeGuid, "", storeInfo.groupGuid);
    }

    /**
     * Applies the store home info to the header and dialogs; floorStatus must already be set from
     * this reply.
     */
    private void bingHotelData(StoreHomeInfo storeInfo) {
        mClassicsHeader.setTextRelease(floorStatus ? ClassicsHeader.REFRESH_HEADER_SECONDARY : ClassicsHeader.REFRESH_HEADER_PULLING);
        // 下拉手势
        mTwoLevelHeader.setEnableTwoLevel(floorStatus);
        // The store switch buttons show only when the account has more than one store.
        if (storeInfo.storeList != null && storeInfo.storeList.size() > 1) {
            flyStore.setVisibility(View.VISIBLE);
            flyStoreTop.setVisibility(View.VISIBLE);
        } else {
            flyStore.setVisibility(View.GONE);
            flyStoreTop.setVisibility(View.GONE);
        }

        //蚂蚁弹窗
        if (storeInfo.isMayiAlert) {
            // A new MaYi dialog is created only when none is open; its left button just closes it,
            // its right one also marks the notice read.
            if (mMaYiDlg == null || !mMaYiDlg.isShowing()) {
                mMaYiDlg = StoreSelectDialogHelper.showMaYiDialog(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleMaYiDialogLeftButton();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleMaYiDialogRightButton();
                    }
                });
            }
        }

        //酒店分层
        if (!TextUtils.isEmpty(storeInfo.levelChangeTipSubTitle) && !TextUtils.isEmpty(storeInfo.levelChangeTipTitle)) {
            // The level dialog is created once and shown only while this fragment is visible and
            // the dialog is not yet added; its texts are updated on every reply that has both tip
            // texts.
            if (hotelLevelDlgFragment == null) {
                hotelLevelDlgFragment = HotelLevelDlgFragment.newInstance();
            }

            if (isVisible() && !hotelLevelDlgFragment.isAdded() && !hotelLevelDlgFragment.isVisible()) {
                hotelLevelDlgFragment.show(getChildFragmentManager(), hotelLevelDlgFragment.getClass().getName());
            }
            hotelLevelDlgFragment.setLevelInfo(storeInfo.hotelLevel, storeInfo.levelChangeTipTitle, storeInfo.levelChangeTipSubTitle);
        }
    }

    //判断是否需要显示导航图
    private void isShowFirstMenuGuide() {
        // Counts page openings in preferences. The stored count 0, 1 or 2 turns the guide on (the
        // first three openings); 3 or more turns it off. The count is incremented and read only
        // while showMeunGuide is 0.
        if (showMeunGuide != 0) return;
        int times = PreferenceUtils.getInt3("pms_center", "pms_show_menu_guide", 0);
        PreferenceUtils.putInt("pms_center", "pms_show_menu_guide", times + 1);
        //三次以内打开APP显示导航图
        if (times <= 2) {
            showMeunGuide = 1;
        } else {
            showMeunGuide = 2;
        }
    }

    //房东等级评分部分显示（隐藏）
    private void bindLandlordLevelDataWithBucket() {
        // The level section hides without a landlord level or with an empty level list.
        if (supplierCenterData == null || supplierCenterData.manageModule == null ||
                supplierCenterData.manageModule.landlordLevel == null || supplierCenterData.manageModule.levelInfo == null || supplierCenterData.manageModule.levelInfo.size() == 0) {
            llLandlordLevelRootContainer.setVisibility(View.GONE);
            return;
        }

        llLandlordLevelRootContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(supplierCenterData.manageModule.landlordLevel.scoreTitle)) {
            landlordScore = supplierCenterData.manageModule.landlordLevel.scoreTitle;
            tvLandlordLevelScoreTitle.setText(Html.fromHtml(supplierCenterData.manageModule.landlordLevel.scoreTitle));
        }

        // The reply's font size applies only when positive; otherwise the layout's size stays.
        if (supplierCenterData.manageModule.landlordLevel.scoreFont > 0) {
            tvLandlordLevelScoreTitle.setTextSize(supplierCenterData.manageModule.landlordLevel.scoreFont);
        }

        rlLandlordLevelEnterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listeners read supplierCenterData when tapped, so they use the latest
                // reply and not the one they were made with.
                if (TextUtils.isEmpty(supplierCenterData.manageModule.landlordLevel.navigateUrl)) {
                    return;
                }
                BrowserOpener.createBuilder(mContext).open(supplierCenterData.manageModule.landlordLevel.navigateUrl);
                TrackingUtils.trackMyClick(rlLandlordLevelEnterContainer, supplierCenterData.manageModule.landlordLevel.title, "", "");
            }
        });

        rlLandlordManageContainerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (supplierCenterData.manageModule.manageHead == null || TextUtils.isEmpty(supplierCenterData.manageModule.manageHead.navigateUrl)) {
                    return;
                }
                BrowserOpener.createBuilder(mContext).open(supplierCenterData.manageModule.manageHead.navigateUrl);
            }
        });
        buildLandlordLevelListView();
    }

    private void buildLandlordLevelListView() {
        // Splits the width into equal columns, one per level item. Trace: 1080px screen, 5dp =
        // 15px at density 3, three items: (1080 - 30 - 60) / 3 = 330px each.
        int width = (ScreenUtils.getScreenWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.pms_view_size_5dp) * 2 - 30 * 2) / supplierCenterData.manageModule.levelInfo.size();
        // Clears the old items so a refresh does not duplicate them.
        llLandlordLevelContainer.removeAllViews();

        for (int i = 0; i < supplierCenterData.manageModule.levelInfo.size(); i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.pms_center_layout_landlord_level_item, null);
            RelativeLayout rlRootContainer = (RelativeLayout) itemView.findViewById(R.id.pms_center_layout_landlord_level_item_rl_root_container);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.pms_center_layout_landlord_level_item_tv_title);
            TextView tvScore = (TextView) itemView.findViewById(R.id.pms_center_layout_landlord_level_item_tv_score);
            ImageView ivIcon = (ImageView) itemView.findViewById(R.id.pms_center_layout_landlord_level_item_iv_icon);

            tvTitle.setText(Html.fromHtml(supplierCenterData.manageModule.levelInfo.get(i).title));
            tvScore.setText(supplierCenterData.manageModule.levelInfo.get(i).text);
            // The icon shows only for enabled items that have an icon URL.
            if (supplierCenterData.manageModule.levelInfo.get(i).enabled && !TextUtils.isEmpty(supplierCenterData.manageModule.levelInfo.get(i).icon)) {
                ivIcon.setVisibility(View.VISIBLE);
                ImageEngine.load(supplierCenterData.manageModule.levelInfo.get(i).icon).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            final int index = i;
            rlRootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(supplierCenterData.manageModule.levelInfo.get(index).navigateUrl)) {
                        return;
                    }
                    BrowserOpener.createBuilder(mContext).open(supplierCenterData.manageModule.levelInfo.get(index).navigateUrl);
                }
            });

            LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            llLandlordLevelContainer.addView(itemView, itemViewParams);
        }

        rlLandlordLevelEnterContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the manage cards in one row. Trace: 1080px screen with 20dp = 60px at density 3 and
     * four items gives (1080 - 120) / 4 = 240px per card.
     */
    private void buildLandlordManageList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("buildLandlordManageList.()V", this);
            return;
        }
        int tabWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20f) * 2 - 0) / supplierCenterData.manageModule.manageData.size();

        llManageContainer.removeAllViews();
        for (int index = 0; index < supplierCenterData.manageModule.manageData.size(); index++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.pms_center_layout_landlord_manage_item, null, false);
            RelativeLayout rl_root_container = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_rl_root_container);
            TextView tv_title = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_tv_title);
            TextView tv_content = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_tv_content);
            View iv_divider = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_iv_divider);

            tv_title.setText(supplierCenterData.manageModule.manageData.get(index).title);
            tv_content.setText(supplierCenterData.manageModule.manageData.get(index).text);
            int lastIndex = supplierCenterData.manageModule.manageData.size() - 1;
            // The divider is hidden on every card.
            iv_divider.setVisibility(View.GONE);

            final int finalIndex = index;
            rl_root_container.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7921902585153339829L;

                @Override
                public void onClick(View v) {
                    FlashChange clickChange = $flashChange;
                    if (clickChange != null) {
                        clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (TextUtils.isEmpty(supplierCenterData.manageModule.manageData.get(finalIndex).navigateUrl)) {
                        return;
                    }
                    BrowserOpener.createBuilder(mContext).open(supplierCenterData.manageModule.manageData.get(finalIndex).navigateUrl);
                    // The recorded position is 1-based, so the first card reports "1".
                    landlordManageClickEventStats(rl_root_container, supplierCenterData.manageModule.manageData.get(finalIndex).title, String.valueOf(finalIndex + 1));
                }
            });
            LinearLayout.LayoutParams tabParam = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            llManageContainer.addView(itemView, tabParam);
        }
    }

    /**
     * Records a click on a manage card with its title and position; a JSON error is printed and
     * ignored.
     */
    private void landlordManageClickEventStats(View view, String titleName, String position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("landlordManageClickEventStats.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", this, view, titleName, position);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("key", "c_bb_my_app");
            data.put("module_name", "经营数据");
            data.put("event_name", titleName);
            data.put("position", position);
            TAVOpenApi.manualStatistics(view, "click", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindLandlordManageData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindLandlordManageData.()V", this);
            return;
        }
        // The section shows only with at least one manage entry; the title row needs a non-empty
        // head title.
        if (supplierCenterData != null && supplierCenterData.manageModule != null && supplierCenterData.manageModule.manageData != null && supplierCenterData.manageModule.manageData.size() != 0) {
            //具体的内容
            llLandlordManageContainer.setVisibility(View.VISIBLE);
            if (supplierCenterData.manageModule.manageHead != null && !StringUtils2.isEmpty(supplierCenterData.manageModule.manageHead.title)) {
                rlLandlordManageContainerTitle.setVisibility(View.VISIBLE);
                tvLandlordManageContainerTitle.setText(supplierCenterData.manageModule.manageHead.title);
                tvLandlordManageContainerRightTitle.setText(supplierCenterData.manageModule.manageHead.subTitle);
            } else {
                rlLandlordManageContainerTitle.setVisibility(View.GONE);
            }
            buildLandlordManageList();
        } else {
            llLandlordManageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The hot section is always rebuilt; while the guide is on, a copy with no click listener is
     * built for the guide layer too.
     */
    private void bindHotRecommendData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindHotRecommendData.()V", this);
            return;
        }
        //热门推荐
        addConfigItemView(this.llHotRecommendContainer, supplierCenterData.firstMenuModule, true, false, false);
        if (showMeunGuide == 1) {
            addConfigItemView(this.llGuideHotRecommend, supplierCenterData.firstMenuModule, true, false, true);
        }
    }

    private void bindExtraCardData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindExtraCardData.()V", this);
            return;
        }
        //第一个卡片直接显示；其余卡片加入底部面板；引导层显示第一个卡片和第二个卡片的第一行

        if (ListUtils.isNotEmpty(supplierCenterData.menuModule)) {
            //需要显示的的卡片
            addConfigItemView(this.llyMenuModules, supplierCenterData.menuModule.subList(0, 1), false, false, false);

            // The bottom cards are rebuilt here only after the arrow's first tap has filled them;
            // before that the first tap builds them.
            if (supplierCenterData.menuModule.size() > 1 && !firstMenuModuleExpand) {
                addConfigItemView(this.llyMenuModulesBottom, supplierCenterData.menuModule.subList(1, supplierCenterData.menuModule.size()), false, true, false);
            }

            if (showMeunGuide == 1) {
                addConfigItemView(this.llGuideMenuModules, supplierCenterData.menuModule.subList(0, 1), false, false, true);
                if (supplierCenterData.menuModule.size() > 1) {
                    // The guide shows only the second card, cut to its first four items, one row
                    // of the four-column grid.
                    StoreHomeInfo.SupplierCenterMenuModule item = supplierCenterData.menuModule.subList(1, 2).get(0);
                    if (item.menuItems.size() > 4) {
                        item.menuItems = item.menuItems.subList(0, 4);
                    }
                    List<StoreHomeInfo.SupplierCenterMenuModule> newCouldHideList = new ArrayList<>();
                    newCouldHideList.add(item);
                    addConfigItemView(this.llGuideMenuBottomModules, newCouldHideList, false, true, false);
                }
            }
        }
    }

    /**
     * Replaces the container's children with one grid per module. A null or empty list returns
     * before clearing, so the old views stay.
     */
    private void addConfigItemView(LinearLayout fatherContainer, List<StoreHomeInfo.SupplierCenterMenuModule> dataList, boolean needTitle, boolean showFirstDivider, boolean readOnly) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("addConfigItemView.(Landroid/widget/LinearLayout;Ljava/util/List;ZZZ)V", this, fatherContainer, dataList, new Boolean(needTitle), new Boolean(showFirstDivider), new Boolean(readOnly));
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        fatherContainer.removeAllViews();
        for (int index = 0; index < dataList.size(); index++) {
            // Modules without items are skipped, but the divider test still uses the original
            // index, so the first drawn grid can keep its divider when module 0 was empty.
            if (CollectionUtils.isEmpty(dataList.get(index).menuItems)) {
                continue;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.pms_center_merchant_menu_module, null);
            RecyclerView rc = view.findViewById(R.id.pms_center_menu_rc);
            View divider = view.findViewById(R.id.pms_center_menu_divide);
            if (index == 0 && !showFirstDivider) {
                divider.setVisibility(View.GONE);
            }
            // readOnly passes no click listener, so the guide's copies do not react to taps.
            final MenuItemAdapter menuItemAdapter = new MenuItemAdapter(mContext, readOnly ? null : this, index, dataList.get(index).title, needTitle);
            // Each module gets its own four-column grid, one row per four items.
            rc.setLayoutManager(new GridLayoutManager(mContext, 4));
            rc.setAdapter(menuItemAdapter);
            menuItemAdapter.getList().clear();
            menuItemAdapter.setList(dataList.get(index).menuItems);
            int padding = ScreenUtils.dpToPx(0f);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.leftMargin = padding;
            param.rightMargin = padding;
            //替换新的数据
            fatherContainer.addView(view, param);
        }
    }

    private void bindBottomBannerData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindBottomBannerData.()V", this);
            return;
        }
        // The banner hides unless the reply has at least one banner.
        if (supplierCenterData == null
                || supplierCenterData.userCenterAd == null
                || supplierCenterData.userCenterAd.bannerModule == null
                || !ListUtils.isNotEmpty(supplierCenterData.userCenterAd.bannerModule.banners)) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);
        // The timer is started here and stopped in onPause.
        bannerLayout.startAdTimer();
        bannerLayout.initViewPager(supplierCenterData.userCenterAd.bannerModule.banners);
    }


    /**
     * Stores the reply's pop-up model in preferences, then asks the helper to show the start
     * dialog; without a pop-up nothing is stored or shown.
     */
    private void bindPopupWindowData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindPopupWindowData.()V", this);
            return;
        }
        if (supplierCenterData == null || supplierCenterData.popupAd == null
                || supplierCenterData.popupAd.popupModule == null || supplierCenterData.popupAd.popupModule.popup == null) {
            return;
        }
        PreferenceUtils.putObject(
                "pms_center",
                "start_popup_view_model",
                supplierCenterData.popupAd.popupModule.popup);
        StoreSelectDialogHelper.showDialog(getContext(), getChildFragmentManager());
    }

    /**
     * A null reply hides the school section; otherwise the title changes only when non-empty and
     * the list shows only when it has articles.
     */
    private void setLandlordInfo(final LandlordSchoolVo landlordSchoolVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setLandlordInfo.(Lcom/syvero/merchantcenter/store/model/response/LandlordSchoolVo;)V", this, landlordSchoolVo);
            return;
        }
        if (landlordSchoolVo == null) {
            llyLandlordSchool.setVisibility(View.GONE);

        } else {
            llyLandlordSchool.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(landlordSchoolVo.title)) {
                tvSchoolTitle.setText(landlordSchoolVo.title);
            }
            if (ListUtils.isNotEmpty(landlordSchoolVo.articleList)) {
                rcArticleList.setVisibility(View.VISIBLE);
                mLandlordSchoolArticleAdapter.getList().clear();
                mLandlordSchoolArticleAdapter.setList(landlordSchoolVo.articleList);
                mLandlordSchoolArticleAdapter.setModelName(landlordSchoolVo.title);
            } else {
                rcArticleList.setVisibility(View.GONE);
            }

            // The "enter" link is wired only when the school ad has banners and opens the first
            // banner's URL.
            if (landlordSchoolVo.schoolAd != null
                    && landlordSchoolVo.schoolAd.bannerModule != null
                    && CollectionUtils.isNotEmpty(landlordSchoolVo.schoolAd.bannerModule.banners)) {
                tvSchoolEnter.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4408321587293653645L;

                    @Override
                    public void onClick(View v) {
                        FlashChange clickChange = $flashChange;
                        if (clickChange != null) {
                            clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        schoolEnterClick(v);
                        BrowserOpener.createBuilder(mContext).open(landlordSchoolVo.schoolAd.bannerModule.banners.get(0).navigateUrl);
                    }
                });
            }
        }
    }

    /**
     * 房东学校进入统计
     */
    private void schoolEnterClick(View view) {
        // Records a click on the school entry; a JSON error is printed and ignored.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("schoolEnterClick.(Landroid/view/View;)V", this, view);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("key", "c_bb_my_app");
            data.put("module_name", "房东培训中心");

            TAVOpenApi.manualStatistics(view, "click", data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    //数据请求回调
    @Override
    public void onNetError(TJError tjError, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
            return;
        }
        if (isActivityInvisible()) {
            return;
        }
        // Any failed request ends a running pull-to-refresh as failed, even one that did not start
        // it.
        mSmartRefreshLayout.finishRefresh(false);
        if (tjError == null) {
            return;
        }
        // An empty error message is given a default text before the error code is handed to
        // SessionUtil.
        if (TextUtils.isEmpty(tjError.errorMessage)) {
            tjError.errorMessage = "网络出错啦";
        }
        SessionUtil.logoutOnErrorCode(mContext, "" + tjError.errorCode);
    }


    /**
     * True when there is no activity, it is finishing, or on API 17 and above it is destroyed;
     * replies are ignored then.
     */
    private boolean isActivityInvisible() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("isActivityInvisible.()Z", this);
        }
        Activity activity = getActivity();
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed());
    }

    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        super.onPause();
        // Stops the banner timer started in bindBottomBannerData.
        bannerLayout.stopADTimer();
    }


    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Undoes the two registrations made in onActivityCreated.
        EventBusHelper.unregister(this);
        MessageCounter.getInstance().removeListener(MerchantProfileFragment.this);
    }

    /**
     * The counts passed in are not used; refreshSwitchButton reads the current total from
     * MessageCounter.
     */
    @Override
    public void onMessageCountChange(int preCount, int normalCount, int cancellationCount, int commentCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMessageCountChange.(IIII)V", this, new Integer(preCount), new Integer(normalCount), new Integer(cancellationCount), new Integer(commentCount));
            return;
        }
        refreshSwitchButton();
    }

    //去C端
    private void goCProfile() {
        // Switches to the guest side: stores user status 0, routes to the main host with index 2,
        // sets the transition and finishes this activity.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("goCProfile.()V", this);
            return;
        }
        PreferenceUtils.putInt("config_common_type", "user_status_type", 0);
        RouterModel model = new RouterModel.RouterModelBuilder().setHost("main").addParam("index", "2").build();
        UrlRouter.routeUri(getContext(), Uri.parse(model.toString()));
        getActivity().overridePendingTransition(R.anim.publish_check_in, R.anim.publish_check_out);
        getActivity().finish();
    }

    /**
     * Opens a menu item by its type, then reports the click to the server and to tracking
     * whichever branch ran.
     */
    @Override
    public void onMenuItemClick(StoreHomeInfo.SupplierCenterMenuItem item, int index0, int index1, String title) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMenuItemClick.(Lcom/syvero/project/modle/config/StoreHomeInfo$SupplierCenterMenuItem;IILjava/lang/String;)V", this, item, new Integer(index0), new Integer(index1), title);
            return;
        }
        EnumStoreHomeModuleType enumStoreHomeModuleType = EnumStoreHomeModuleType.getEnum(item.enumCenterMenuItemType);
        switch (enumStoreHomeModuleType) {
            case IgnoredOrder:
                //跳转到忽略
                MerchantCenterRoutes.openIgnoredOrderPage(mContext, new Bundle());
                break;
            case OutDatedOrder:
                //跳转到过期订单
                item.url = item.url + "&isFirst=0";
                //过期订单跳转H5
                BrowserOpener.createBuilder(mContext)
                        .setTitle(item.name)
                        .open(item.url);
                break;
            case IgnoredsOrder:
                // This type goes through the "startKF" route with the item's URL and a check flag.
                RouterModel model = new RouterModel.RouterModelBuilder().setHost("startKF").addParam("needcheck", true).addParam("url", item.url).build();
                UrlRouter.openModelUri(mContext, model);
                break;
            default:
                BrowserOpener.createBuilder(mContext)
                        .setTitle(item.name)
                        .open(item.url);
                break;
        }
        submitMenuClick(item.id, item.tagFrequency);
        TrackingUtils.FragmentEventTracking.trackFragmentTabPair(this, index0, index1, item.name, title);
    }

    /**
     * Opens an article with its title URI-encoded; the click id is "9-2-" plus the 1-based index,
     * e.g. index 0 gives "9-2-1".
     */
    @Override
    public void onArticleItemClick(ArticleItemVo item, int index) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onArticleItemClick.(Lcom/syvero/merchantcenter/store/model/response/ArticleItemVo;I)V", this, item, new Integer(index));
            return;
        }
        BrowserOpener.createBuilder(mContext)
                .setTitle(Uri.encode(item.title))
                .open(item.navigateUrl);
        TrackingUtils.FragmentEventTracking.trackFragmentClick(this, String.format("9-2-%d", index + 1), "文章卡片点击", item.navigateUrl, item.title);
    }

    /**
     * Opens a banner the same way; the click id is "9-1-" plus the 1-based index.
     */
    public void onTabItemClicked(BannerItemVo item, int index) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onTabItemClicked.(Lcom/syvero/merchantcenter/store/model/response/BannerItemVo;I)V", this, item, new Integer(index));
            return;
        }
        BrowserOpener.createBuilder(mContext)
                .setTitle(Uri.encode(item.title))
                .open(item.navigateUrl);
        TrackingUtils.FragmentEventTracking.trackFragmentClick(this, String.format("9-1-%d", index + 1), item.title, item.navigateUrl, "");
    }


    /**
     * Switches the current store: saves it in StoreCache with the group guid from the last home
     * info, or "" without one.
     */
    @Override
    public void onStoreSelect(StoreHomeInfo.StoreListItem storeListItem) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStoreSelect.(Lcom/syvero/project/modle/config/StoreHomeInfo$StoreListItem;)V", this, storeListItem);
            return;
        }
        String storeId = String.valueOf(storeListItem.id);
        String storeGuid = storeListItem.storeGuid;
        StoreCache.saveStore(storeId, storeGuid, "", mStoreHomeInfo != null ? mStoreHomeInfo.groupGuid : "");

        // The cached store strings are cleared so the requests below do not reuse the old store's
        // data.
        FeatureSwitch.cachedStoreData = "";
        FeatureSwitch.cachedStoreConfig = "";

        // Reloads the four store-dependent requests; badges, messages and cover recommendations
        // wait for the next appearRequestData.
        getSupplierCenterData();
        getNewStoreHomeInfo();
        getLandlordSchoolData();
        requestConfig();
    }


    /**
     * Besides the handler check, this has no body.
     */
    public void initSpeedPackageView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initSpeedPackageView.()V", this);
            return;
        }
    }

    /**
     * Calls the superclass version directly, skipping this class's override.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

}
