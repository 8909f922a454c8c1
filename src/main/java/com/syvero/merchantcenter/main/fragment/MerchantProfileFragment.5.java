package com.syvero.merchantcenter.main.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.library.share.EnumWxType;
import com.library.share.ShareInfo;
import com.library.share.WeChatShare;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.util.CollectionUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.adapter.LandlordSchoolArticleAdapter;
import com.syvero.merchantcenter.main.adapter.MenuItemAdapter;
import com.syvero.merchantcenter.main.dlgfragment.StoreSelectDlgFragment;
import com.syvero.merchantcenter.main.manager.ShareImageGenerator;
import com.syvero.merchantcenter.main.model.BenefitCode;
import com.syvero.merchantcenter.main.model.SupplierCenterData;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.dialog.LoadingDialog;
import com.syvero.widget.roundedImageView.RatioImageView;

import app.state.MessageCounter;

import events.EventBusHelper;

import qrcode.TabIconSelectors;

import tracking.TrackingUtils;

import widget.guide.AnimationEndAdapter;

import java.lang.reflect.Type;

public class MerchantProfileFragment extends BaseFragment implements View.OnClickListener, NetCallback, LandlordSchoolArticleAdapter.OnArticleItemClickListener, MenuItemAdapter.OnMenuItemClickListener, StoreSelectDlgFragment.OnStoreSelectListener, MessageCounter.OnMessageCountChangeListener {

    public static transient volatile FlashChange $flashChange;

    private LoadingDialog mLoadingDialog;
    private WeChatShare mShareWeiChat;
    private LinearLayout mLlySuccess;
    private LinearLayout mLlyFail;
    private TextView mTvDesc;
    private ImageView mIvShare;
    private TextView mTvCurrency;
    private TextView mTvMoney;
    private TextView mTvTips;
    private TextView mTvPay;
    private RelativeLayout mHouseContainer;
    private RatioImageView mIvHouseImage;
    private TextView mTvHouseName;
    private TextView mTvHouseDate;
    private ImageView mIvCode;
    private TextView mNoSale;
    private View mHouseDivider;
    private boolean isSuccess;
    private int mBenefitId;
    private BenefitCode mBenefitCode;
    private ShareInfo mShareInfo;
    private FrameLayout mSecondFloor;
    private StoreSelectDlgFragment mStoreSelectDlgFragment;
    private StoreHomeInfo mStoreHomeInfo;

    private View gotoTenantModelPanel;
    private View gotoTenantModelPanelTop;
    private View bottomContentPanel;
    private TextView tvMenuModulesArrow;
    private LinearLayout llyMenuModulesBottom;
    private View guideTopGrayView;
    public LinearLayout llGuideMenuBottomModules;

    private CircleImageView storeIcon;
    private TextView storeName;
    private LinearLayout storeNameContainer;
    private FrameLayout flySetting;
    private FrameLayout flySettingTop;
    private FrameLayout flyStore;
    private FrameLayout flyStoreTop;
    private boolean isMenuModulesExpand = false;
    private boolean firstMenuModuleExpand = true;
    private boolean isGuideMenuExpand = true;
    private SupplierCenterData supplierCenterData;

    private void setGestureListener(View parent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGestureListener.(Landroid/view/View;)V", this, parent);
            return;
        }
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
                    int offset = scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getHeight();// 滚动条到最低部的偏移
                    if (offset <= scrollView.getScrollY()) {// 达到底部，执行相应操作
                        mSecondFloor.performClick();
                    }
                }
                return false;
            }
        });
    }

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
        if (houseInfo != null) {
            ImageEngine.loadInto(houseInfo.getCoverPicUrl(), mIvHouseImage, R.ColorState.pms_bg_landlord_share);

            mTvHouseName.setText(houseInfo.getHouseName());
            mTvHouseDate.setText(benefitCode.getStayInfo());
            TrackingUtils.trackQrCode(mSecondFloor, houseInfo.getHouseId() + "", houseInfo.getHouseName(), null, false);
        }
        if (StringUtils2.isNotEmpty(benefitCode.getHouseErrorMsg())) {
            mNoSale.setText(benefitCode.getHouseErrorMsg());
            mNoSale.setVisibility(View.VISIBLE);
            mIvCode.setVisibility(View.GONE);
        } else if (StringUtils2.isNotEmpty(benefitCode.getQrCode())) {
            Bitmap bitmap = TabIconSelectors.createQrBitmap(benefitCode.getQrCode());
            mIvCode.setImageBitmap(bitmap);
            mIvCode.setVisibility(View.VISIBLE);
            mNoSale.setVisibility(View.GONE);
        }
        updateView();
    }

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
        if (isTimeLine) {
            mShareInfo.shareType = EnumWxType.web.getValue();
            if (mBenefitCode != null && mBenefitCode.getHouseInfo() != null) {
                mShareWeiChat.shareWithGenerators(mShareInfo, new ShareImageGenerator(mBenefitCode.getHouseInfo().getCoverPicUrl(), mBenefitCode.getHouseInfo().getHouseName()),
                        null);
            }
        } else {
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

        if (mBenefitCode != null && mBenefitCode.getHouseInfo() != null) {
            TrackingUtils.trackQrCode(mSecondFloor, mBenefitCode.getHouseInfo().getHouseId() + "", mBenefitCode.getHouseInfo().getHouseName(), "", true);
        }
    }


    public void onEvent(HybridEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcom/syvero/hy/browser/model/HybridEvent;)V", this, event);
            return;
        }

        if (event == null) {
            return;
        }

        if (TextUtils.equals("profileQRCode", event.name)) {
            mBenefitId = event.data.optInt("benefitId", 0);
            requestBenefitCode();
        }
    }


    public void onEvent(EventBusHelper.EventMessage event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this, event);
            return;
        }

        if (event.getType() == 41) {
            getSupplierCenterExtendData();
        }
    }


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
            if (guideTopGrayView.getVisibility() == View.VISIBLE) {
                return;
            }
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
            if (supplierCenterData != null && supplierCenterData.hotelBasicModule != null
                    && StringUtils.isNotEmpty(supplierCenterData.hotelBasicModule.landlordHeadJumpUrl)) {
                BrowserOpener.createBuilder(mContext).url(supplierCenterData.hotelBasicModule.landlordHeadJumpUrl);
            }
            if (v == storeIcon) {
                TrackingUtils.trackMyClick(storeIcon, "", "", "");
            } else {
                TrackingUtils.trackMyClick(storeName, "", "", "");
            }

        } else if (v == tvMenuModulesArrow) {
            if (ListUtils.isNotEmpty(supplierCenterData.firstMenuModule)
                    && ListUtils.isNotEmpty(supplierCenterData.menuModule)
                    && supplierCenterData.menuModule.size() > 1) {
                isMenuModulesExpand = !isMenuModulesExpand;
                tvMenuModulesArrow.setText(isMenuModulesExpand ? R.StringRes2.iconfont_pms_center_arrow_up
                        : R.StringRes2.iconfont_pms_center_arrow_down);
                if (!firstMenuModuleExpand) {
                    menuListExpand(llyMenuModulesBottom.getMeasuredHeight());
                } else {
                    firstMenuModuleExpand = false;
                    addConfigItemView(llyMenuModulesBottom,
                            supplierCenterData.menuModule.subList(1, supplierCenterData.menuModule.size()),
                            false, true, false);
                }
            }
        }
    }


    private void guideMenuListExpand(final int valueTake) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("guideMenuListExpand.(I)V", this, new Integer(valueTake));
            return;
        }

        isGuideMenuExpand = !isGuideMenuExpand;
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

    public interface AnimationProgressListener {
        void onProgress(float progress, int valueTake);
    }


    public class ProgressTranslateAnimation extends TranslateAnimation {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7295817902020548224L;

        private AnimationProgressListener listener;
        private int valueTake;

        public ProgressTranslateAnimation(AnimationProgressListener listener, int valueTake) {
            super(0, 0, 0, 0);
            this.listener = listener;
            this.valueTake = valueTake;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("applyTransformation.(FLandroid/view/animation/Transformation;)V", this,
                        new Float(interpolatedTime), t);
                return;
            }

            super.applyTransformation(interpolatedTime, t);
            // report the animation progress to the listener
            if (listener != null) {
                listener.onProgress(interpolatedTime, valueTake);
            }
        }

        public void super$applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
        }
    }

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
}
