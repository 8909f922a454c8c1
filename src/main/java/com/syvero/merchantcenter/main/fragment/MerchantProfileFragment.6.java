package com.syvero.merchantcenter.main.fragment;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.Utils.DensityUtils;
import com.syvero.merchantcenter.main.adapter.LandlordSchoolArticleAdapter;
import com.syvero.merchantcenter.main.adapter.MenuItemAdapter;
import com.syvero.merchantcenter.main.dlgfragment.StoreSelectDlgFragment;
import com.syvero.merchantcenter.main.dlgfragment.UpdateCoverDialogFragment;
import com.syvero.merchantcenter.main.model.BenefitCode;
import com.syvero.merchantcenter.main.model.ImageRecommendModel;
import com.syvero.merchantcenter.main.model.SupplierCenterData;
import com.syvero.merchantcenter.main.model.SupplierCenterExtendData;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.LandlordSchoolVo;
import com.syvero.messagemodule.business.ui.model.IMNewMessageCenterData;
import com.syvero.messagemodule.business.ui.net.resp.MessageCenterResponse;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.widget.refreshlayout.SmartRefreshLayout;

import app.state.MessageCounter;
import app.state.StoreCache;

import analytics.EventTracker;

import tracking.TrackingUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * This fragment is the merchant profile screen. It starts the requests below, and most of them
 * report back through this class's own onNetSuccess. Each request's tag is what routes its
 * response to the right branch there.
 */
public class MerchantProfileFragment extends BaseFragment implements View.OnClickListener, NetCallback, LandlordSchoolArticleAdapter.OnArticleItemClickListener, MenuItemAdapter.OnMenuItemClickListener, StoreSelectDlgFragment.OnStoreSelectListener, MessageCounter.OnMessageCountChangeListener {
    /**
     * While this static hook is non-null, every method that checks it hands its call and arguments
     * to the hook and returns without running its own body. The same pattern repeats in each
     * method and inner class below.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * This value is static, so it is shared by every instance of this fragment in the process. The
     * menu guide overlay is shown only when the value is exactly 1.
     */
    private static int showMeunGuide = 0;
    private FrameLayout flHeaderBackground;
    private Dialog mMaYiDlg;
    private boolean floorStatus;
    public LinearLayout llGuideGrayBottom;
    private int mBenefitId;
    private ImageView mHeaderViewBg;
    private FrameLayout mPullMiddleContent;
    private SmartRefreshLayout mSmartRefreshLayout;
    private StoreHomeInfo mStoreHomeInfo;
    private SupplierCenterData supplierCenterData;
    private SupplierCenterExtendData supplierCenterExtendData;
    private TextView tvMenuModulesArrow;
    private UpdateCoverDialogFragment updateCoverDialogFragment;
    private View viewCenterContent;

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
        // The current mBenefitId is sent as is; this method does not check it before the request
        // goes out.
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

                // The loading indicator is dismissed before the tag is checked, so it closes on
                // every success, even one that does not produce a BenefitCode.
                dismiss();
                // The dialog is shown with the benefit code only when both the tag and the type
                // match. Otherwise the fields keep their old values and no dialog is shown.
                if (o2.equals(EnumStoreRequestType.getBenefitCode) && o instanceof BenefitCode) {
                    BenefitCode bc = (BenefitCode) o;
                    mBenefitCode = bc;
                    mHousesechanageurl = mBenefitCode.getHouseChangeUrl();
                    mRulesUrl = mBenefitCode.getRulesUrl();
                    isSuccess = true;
                    showMayiLevelDialog(bc);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }

                dismiss();
                // On failure the success flag is cleared and the dialog is opened through the
                // no-argument overload, so the user still sees a dialog without a code.
                isSuccess = false;
                showMayiLevelDialog();
            }
        });
    }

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

    private void getHouseTotalCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getHouseTotalCount.()V", this);
            return;
        }
        // Without a cached store, or a store with an empty tavernGuid, no request is sent and the
        // house bubble keeps its last value.
        if (StoreCache.getStore() == null || TextUtils.isEmpty(StoreCache.getStore().tavernGuid)) {
            return;
        }
        Type local = new TypeToken<SimpleResponse<Integer>>() {
            public static transient volatile FlashChange $flashChange;
        }.getType();
        HashMap params = new HashMap();
        params.put("tavernGuid", StoreCache.getStore().tavernGuid);
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        // This request goes to the CRM host, unlike the others in this class, which use the PMS
        // host.
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.pageHouseInfoListRejectTotalCount).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/pageHouseInfoListRejectTotalCount").create(mContext, this);
    }

    private void getMessageCenter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getMessageCenter.()V", this);
            return;
        }
        ParamRequest paramRequest = RequestParams.getRequestParams(null);

        // This response type is not wrapped in SimpleResponse, unlike the other requests. The
        // success branch expects the parsed data to be an IMNewMessageCenterData.
        Type local = new TypeToken<MessageCenterResponse>() {
            public static transient volatile FlashChange $flashChange;
        }
                .getType();

        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(local).setTag(EnumStoreRequestType.messageCenter).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/im/messagecenternew").create(mContext, this);
    }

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

        // The initial capacity of 2 matches the two entries put below.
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

    @Override
    public void onNetSuccess(Object data, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
            return;
        }
        // Every response is dropped once the activity is no longer visible. Nothing below then
        // touches views or updates cached fields, including the config and message count branches.
        if (isActivityInvisible())
            return;
        // Responses are matched by calling equals on the tag, so every request that reports here
        // must set a non-null tag. A response whose tag matches no branch is ignored.
        if (tag.equals(EnumStoreRequestType.readmayitip)) {
            // When the read-tip request succeeds, the MaYi dialog is closed if it is open. The
            // reference is cleared in that case only.
            if (mMaYiDlg != null && mMaYiDlg.isShowing()) {
                mMaYiDlg.dismiss();
                mMaYiDlg = null;
            }
        } else if (tag.equals(EnumStoreRequestType.getconfig)) {
            // The config data is cast without a type check. A null config skips saving it and
            // loading the background, but the tracking event below is still sent.
            ConfigContent configContent = (ConfigContent) data;
            if (configContent != null) {
                AppConfig.setConfigContent(configContent);
                // The header image is loaded only while the activity is alive and not finishing,
                // and only when a background URL is set.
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
                // The refresh spinner is finished only when the parsed data has the expected type.
                // Any other result leaves the spinner running.
                mSmartRefreshLayout.finishRefresh(true);
                viewCenterContent.setVisibility(View.VISIBLE);
                bindHotelNameAndAvatar();
                bindLandlordLevelDataWithBucket();
                bindLandlordManageData();
                bindHotRecommendData();
                bindExtraCardData();
                bindBottomBannerData();
                bindPopupWindowData();
                // The flow speed card is bound 500 ms after the other cards rather than in the
                // same pass. The Handler uses the looper of the thread that delivered this
                // callback, and the runnable still runs even if the fragment is torn down in the
                // meantime.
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
                // For overseas merchants the header background is hidden and the overseas
                // second-floor color is used.
                flHeaderBackground.setVisibility(AppInsntance.getInstance().isMerchantOverSea() ? View.GONE : View.VISIBLE);
                mPullMiddleContent.setBackgroundResource(AppInsntance.getInstance().isMerchantOverSea() ? R.drawable.image_second_floor_background_oversea : R.drawable.image_second_floor_background);
                // The arrow can only appear when both menu lists are non-empty and the guide is
                // not being shown. It then appears only when menuModule holds more than one entry.
                if (ListUtils.isNotEmpty(supplierCenterData.firstMenuModule) && ListUtils.isNotEmpty(supplierCenterData.menuModule)) {
                    if (showMeunGuide == 1) {
                        // The guide appears 600 ms later, which is after the flow speed binding
                        // scheduled above. Pull to refresh is switched off while the guide is
                        // visible; this block never turns it back on.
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
                                viewGuideOrderStart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    public static transient volatile FlashChange $flashChange;

                                    @Override
                                    public void onGlobalLayout() {
                                        FlashChange change = $flashChange;
                                        if (change != null) {
                                            change._access$dispatch("onGlobalLayout.()V", this);
                                            return;
                                        }
                                        // The listener removes itself on the first layout pass, so
                                        // the size and margin code below runs only once. Without
                                        // the removal, each later layout would run it again.
                                        viewGuideOrderStart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        int[] location = new int[2];
                                        viewGuideOrderStart.getLocationOnScreen(location);
                                        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(viewGuidePopStart.getLayoutParams());
                                        // The pop view's height becomes the on-screen Y of the
                                        // order view. For example, an order view whose top sits at
                                        // y = 840 px gives the pop view a height of 840 px.
                                        parms.height = location[1];
                                        viewGuidePopStart.setLayoutParams(parms);
                                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewTriangleIcon1.getLayoutParams());
                                        // The triangle is placed 300 dp below the order view's
                                        // screen Y, with a 10 dp bottom margin. On a 3x density
                                        // screen, a location[1] of 840 gives a top margin of 840 +
                                        // 900 = 1740 px.
                                        layoutParams.setMargins(0, location[1] + DensityUtils.dip2px(mContext, 300F), 0, DensityUtils.dip2px(mContext, 10F));
                                        viewTriangleIcon1.setLayoutParams(layoutParams);
                                    }
                                });
                            }
                        }, 600);
                    } else {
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
                // The tab order bubble is refreshed only when menuExtend has at least one entry.
                // With a null or empty list, the previous bubble stays as it was.
                if (supplierCenterExtendData.menuExtend != null && supplierCenterExtendData.menuExtend.size() > 0) {
                    refreshTabOrderBubble();
                }
            }
        } else if (tag.equals(EnumStoreRequestType.getNewStoreHomeInfo)) {
            // The extend-data request is started only after store home info has loaded. Its
            // response therefore always arrives after mStoreHomeInfo and floorStatus have been
            // set. This branch casts without a type check, so any non-null data of another type
            // would throw here.
            if (data != null) {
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
                        // For example, groups with counts 3, 0 and 5 set the tip count to 8. A
                        // null or empty group list sets the count to 0, which clears any earlier
                        // count.
                        totalCount += messageData.msgUnionDataList.get(i).count;
                    }
                }
                messageCounter.setTipCount(totalCount);
            }
        } else if (tag.equals(EnumStoreRequestType.getFirstImageRecommend)) {
            if (data instanceof ImageRecommendModel) {
                // The cover dialog is skipped while this fragment is hidden. It is also skipped
                // when there are no recommendations, or when a dialog from an earlier response is
                // still showing. Together these prevent a second dialog from stacking on the
                // first.
                if (isHidden())
                    return;
                ImageRecommendModel model = (ImageRecommendModel) data;
                if (model.recommends == null || model.recommends.size() == 0)
                    return;
                if (updateCoverDialogFragment != null && updateCoverDialogFragment.getDialog() != null && updateCoverDialogFragment.getDialog().isShowing())
                    return;
                updateCoverDialogFragment = UpdateCoverDialogFragment.getInstance();
                updateCoverDialogFragment.show(getFragmentManager());
                // Only the first recommendation is shown and tracked; any others in the list are
                // ignored.
                updateCoverDialogFragment.bindData(model.recommends.get(0));
                // getView() is read right after show(). Whether the dialog's view already exists
                // at that point depends on how the fragment manager handles the show.
                TrackingUtils.trackHouseChangePic(updateCoverDialogFragment.getView(), model.recommends.get(0).houseGuid, model.recommends.get(0).oldImage);
            }
        }
    }

    /**
     * The animation moves nothing, since all four deltas are 0. It exists only to report
     * interpolated progress, together with its position, to the listener on every frame.
     */
    public class ProgressTranslateAnimation extends TranslateAnimation {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7295817902020548224L;
        private AnimationProgressListener listener;
        private int position;

        public ProgressTranslateAnimation(AnimationProgressListener listener, int position) {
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
            // A null listener is allowed; in that case the animation still runs but reports
            // nothing.
            if (listener != null) {
                listener.onProgress(interpolatedTime, position);
            }
        }

        /**
         * This method gives the hook access to the parent implementation, because the overridden
         * method above would otherwise route the call back to the hook.
         */
        public void super$applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
        }
    }


    /**
     * This callback is invoked once per animation frame with progress from 0 to 1 and the position
     * given when the animation was created.
     */
    public interface AnimationProgressListener {
        public void onProgress(float interpolatedTime, int position);
    }
}
