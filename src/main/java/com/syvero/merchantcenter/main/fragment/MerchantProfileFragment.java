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
import com.syvero.merchantcenter.main.dlgfragment.HotelLevelDlgFragment;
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
import com.syvero.widget.roundedImageView.RatioImageView;
import app.state.MessageCounter;
import event.EventBusHelper;
import tracking.TrackingUtils;

public class MerchantProfileFragment extends BaseFragment implements View.OnClickListener, NetCallback,
        LandlordSchoolArticleAdapter.OnArticleItemClickListener, MenuItemAdapter.OnMenuItemClickListener,
        StoreSelectDlgFragment.OnStoreSelectListener, MessageCounter.OnMessageCountChangeListener {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 9206856094397626425L;

    private static final String SHOW_MENU_GUIDE = "pms_show_menu_guide";
    private static final String FIRST_CHANGE_STORE = "first_click_change_store";

    private static int showMeunGuide;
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
    private LinearLayout llHotRecommendContainer;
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

    private String mRulesUrl;
    private String mHouseChangeUrl;
    private WeChatShare mShareWeiChat;
    private ShareInfo mShareInfo;

    private int mBenefitId;

    private int hotelId;

    private String isFirst;
    private boolean isSuccess;
    private boolean floorStatus;
    private String landlordScore;

    private BannerLayout bannerLayout;
    private FrameLayout mPullMiddleContent;
    private LinearLayout llyMenuModules;
    private TextView tvMenuModulesArrow;
    public LinearLayout llGuideMenuModules;
    public LinearLayout llGuideMenuBottomModules;

    private LinearLayout llyMenuModulesBottom;
    private boolean isMenuModulesExpand = false;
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
    private TextView tvLandlordLevelScoreTitle;
    private RelativeLayout rlLandlordLevelEnterContainer;//房东等级 入口 区域

    private RelativeLayout rlLandlordManageContainerTitle;//房东工作台/管家服务 区域 标题
    private TextView tvLandlordManageContainerTitle;//房东工作台/管家服务 区域 标题
    private TextView tvLandlordManageContainerRightTitle;//房东工作台/管家服务 区域 右边标题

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

    private boolean hasRequestedB = false;


    private final View.OnClickListener mOnRegularClick = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6446618188667766804L;

        @Override
        public void onClick(View view) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            } else {
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                BrowserOpener.createBuilder(MerchantProfileFragment.access$100(MerchantProfileFragment.this))
                        .open(MerchantProfileFragment.access$000(MerchantProfileFragment.this));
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
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MerchantProfileFragment.access$4500(MerchantProfileFragment.this)
                    .getLayoutParams();
            if (MerchantProfileFragment.access$4600(MerchantProfileFragment.this)) {
                int topMargin = -(int) (startMargin * (1.0F - progress));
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
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) MerchantProfileFragment.this.llGuideMenuBottomModules.getLayoutParams();
            if (MerchantProfileFragment.access$4700(MerchantProfileFragment.this)) {
                int height = (int) (startMargin * progress);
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

    public static String access$000(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$000.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.mRulesUrl;
    }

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

    public static FrameLayout access$1000(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FrameLayout) change._access$dispatch("access$1000.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Landroid/widget/FrameLayout;",
                    fragment);
        }
        return fragment.mBottomContainer;
    }

    public static TwoLevelHeader access$1100(MerchantProfileFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TwoLevelHeader) change._access$dispatch("access$1100.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;)Lcom/syvero/widget/refreshlayout/header/TwoLevelHeader;",
                    fragment);
        }
        return fragment.mTwoLevelHeader;
    }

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

    public static void access$2300(MerchantProfileFragment fragment, int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$2300.(Lcom/syvero/merchantcenter/main/fragment/MerchantProfileFragment;I)V",
                    fragment, new Integer(index));
            return;
        }
        fragment.guideMenuListExpand(index);
    }

    public static int access$2402(int showMeunGuide) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("", new Integer(showMeunGuide))).intValue();
        }
        MerchantProfileFragment.showMeunGuide = showMeunGuide;
        return showMeunGuide;
    }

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

    public static interface AnimationProgressListener {

        public void onProgress(float progress, int startMargin);
    }

}
