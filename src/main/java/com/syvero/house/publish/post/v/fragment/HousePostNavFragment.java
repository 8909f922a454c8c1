/*
 * Drives the edit-and-publish navigation screen for one house listing. onCreate takes either a
 * HouseBrifeInfo or a bare edit id from the arguments and builds the presenter. loadPageData then
 * asks the presenter to load the HouseViewContent, which the base class keeps in mModelSuccess and
 * HousePostNavViewHolder renders. List clicks, the one-time automatic jump to the first unfinished
 * step, and menu actions all read mModelSuccess, brifeInfo and unitEditId to start editing
 * activities or presenter requests. The overridden contract methods form the view side that
 * reports activation, publish results, exit tips and list changes back into the fragment.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.engine.service.QualificationService;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseCredential;
import com.syvero.house.publish.post.v.activity.HouseCheckInRulesActivity;
import com.syvero.house.publish.post.v.activity.HouseLocationActivity;
import com.syvero.house.publish.post.v.activity.HouseNewQualificationActivity;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.activity.HousePostSuccessActivity;
import com.syvero.house.publish.post.v.activity.HouseQDetailsActivity;
import com.syvero.house.publish.post.v.holder.HousePostNavViewHolder;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.PostHousePreference;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.activity.HouseSupportingFacilityActivity;
import com.syvero.publishhouse.activity.NewHouseUploadPhotosActivity;
import com.syvero.publishhouse.activity.PostSuccessActivity;
import com.syvero.publishhouse.activity.QualificationActivity;
import com.syvero.publishhouse.activity.ShareFreeCommissionLayerActivity;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;
import com.syvero.publishhouse.publishhouse.activity.houseprice.PriceRuleActivity;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.StringUtils;
import unnamed.PreferenceStore;
import unnamed.HousePathInfo;
import unnamed.PublishResult;
import com.syvero.publishhouse.model.response.HouseViewContent;
import unnamed.CredentialStatus;
import unnamed.HousePostNavContract;
import unnamed.HousePostNavPresenter;
import unnamed.HousePostNavCallback;
import com.syvero.project.router.UrlRouter;
import unnamed.PresenterFactory;
import unnamed.ActionTracker;
import unnamed.EventBusHelper;
import unnamed.TrackingManager;
import unnamed.ListUtils;
import unnamed.R;
import unnamed.HouseActiveStatus;
import unnamed.FlowLogger;
import unnamed.HousePostTracker;
import unnamed.TipDialog;

/**
 * The generic arguments tie the base status fragment to this holder type and to HouseViewContent,
 * the model type handed to setSuccessContent and read everywhere as mModelSuccess.
 */
public class HousePostNavFragment extends StatusFragmentWithHeader<HousePostNavViewHolder, HouseViewContent>
        implements AdapterView.OnItemClickListener, HousePostNavContract.NavView, HousePostNavCallback {

    /**
     * Set only from the arguments in onCreate or lazily by ensureBrifeInfo; null means the page
     * was opened with just an edit id. createSuccessView and onPostSuccess both branch on that
     * nullness.
     */
    private HouseBrifeInfo brifeInfo;
    /**
     * Edit id used to load and post the house, as the tracking page id and as the unitId extra for
     * the qualification screen; it can be null when the arguments carry neither form.
     */
    private String unitEditId;
    /**
     * Filled by setExitTip; when it is empty, back on a draft finishes at once instead of
     * prompting.
     */
    private String exitTip;
    /**
     * Holds whichever TipDialog was built last, the exit prompt or the call prompt, and
     * onBackPressed checks it so a second exit prompt is not stacked on a showing dialog.
     */
    private TipDialog confirmDialog;
    /**
     * Latch that lets jumpToIncompleteStep redirect at most once per fragment instance, however
     * often showIncompleteStep is called.
     */
    private boolean stepsChecked = false;
    /**
     * Captured once in onCreate and reapplied to the protocol view on every setSuccessContent.
     */
    private boolean unitNotCommitted;
    /**
     * Typed copy of the presenter that is also given to the base class, so contract-specific calls
     * need no cast.
     */
    private HousePostNavContract.Presenter presenter;
    /**
     * Page codes cleared from TrackingManager in onDestroy; onCreate adds only "9", and the others
     * are removed here as well.
     */
    public static final String[] trackedPageCodes = {"5", "6", "7", "8", "9"};
    /**
     * Read from the "isCommingStep" argument in onCreate and false when there are no arguments;
     * when true it suppresses the automatic jump to an unfinished step.
     */
    private Boolean commingStep;

    /**
     * Tracking events on this page are keyed by the edit id, so they carry null if the page was
     * opened without one.
     */
    @Override
    public String getTrackPageId() {
        return unitEditId;
    }

    public static HousePostNavFragment newInstance() {
        return new HousePostNavFragment();
    }

    /**
     * Stores the presenter twice so the base class can drive generic loading while this class
     * keeps the contract-typed reference.
     */
    public void setPresenter(HousePostNavContract.Presenter p) {
        super.setPresenter(p);
        presenter = p;
    }


    /**
     * Only a draft with a non-empty exitTip gets a confirmation; published houses and drafts
     * without a tip finish directly.
     */
    @Override
    public void onBackPressed(View v) {
        ActionTracker.track(getActivity(), getTrackPageId(), "1-返回");

        if (mModelSuccess != null && mModelSuccess.isDraft()) {
            // A press while a dialog is showing is swallowed, which prevents a second exit prompt
            // from stacking on the first.
            if (confirmDialog != null && confirmDialog.isShowing())
                return;

            if (!TextUtils.isEmpty(exitTip)) {
                confirmDialog = new TipDialog.Builder().setTitle("").setLeftText("确认退出").setRightText("继续发布")
                    .setMessage(exitTip)
                    .setListener(new TipDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftClick() {
                            // The left button leaves the page, and the right button only records
                            // the click, so the user stays on the draft.
                            finish();
                            HousePostTracker.trackClick(HousePostNavFragment.this, "1-1", "确认退出");
                        }

                        @Override
                        public void onRightClick() {
                            HousePostTracker.trackClick(HousePostNavFragment.this, "1-2", "继续发布");
                        }
                    }).build(getActivity());
                confirmDialog.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers page "9" for tracking; onDestroy removes it together with the other codes in
        // trackedPageCodes.
        TrackingManager.getInstance().addPage("9", "房源列表-编辑房源");

        // The presenter must exist before loadPageData or onResume reach it, so it is created
        // first.
        setPresenter(new HousePostNavPresenter(this, PresenterFactory.create(this, HousePostService.class),
            PresenterFactory.create(this, QualificationService.class)));
        EventBusHelper.register(this);
        // BASE_IN_DATA may hold either a HouseBrifeInfo or a plain String edit id. A String is
        // also Serializable, so it fails the instanceof test and is then read again with
        // getString.
        Serializable inData = getArguments() == null ? null : getArguments().getSerializable(BASE_IN_DATA);
        commingStep = getArguments() != null && getArguments().getBoolean("isCommingStep", false);
        if (inData instanceof HouseBrifeInfo) {
            brifeInfo = (HouseBrifeInfo) inData;
            unitEditId = brifeInfo.houseUnitEditId;
            // The brief info's name serves as a provisional title until updateViews replaces it
            // with the loaded data.
            setTitle(brifeInfo.name);
        } else {
            unitEditId = getArguments() == null ? null : getArguments().getString(BASE_IN_DATA);
        }
        UserQualificationModel uqModel = AppInsntance.getInstance().getUserQualificationModel();
        // True only when a qualification model exists and has no committed unit; a null model
        // gives false.
        unitNotCommitted = uqModel != null && !uqModel.isCommittedUnit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads run only after both the success holder and the loaded model exist, so the first
        // resume before data arrives does nothing here.
        if (mHolderSuccess != null && mModelSuccess != null) {
            try {
                // Any exception from this check is printed and ignored, for example a null
                // qualification vo, so the house-config check below still runs. The qualification
                // is fetched only when it should be shown and has not been loaded yet.
                if (mModelSuccess.getMerchantQualificationVo().showQualification && presenter.getQualification() == null) {
                    presenter.loadQualification(mModelSuccess);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (presenter.getHouseConfig() == null) {
                presenter.loadHouseConfig(mModelSuccess);
            }
        }

        // Reloads by house guid on every resume once a model exists, which picks up edits made in
        // the step activities started from this page.
        if (mModelSuccess != null && mModelSuccess.houseGuid != null){
            presenter.loadByHouseGuid(mModelSuccess.houseGuid);
        }

    }

    @Override
    public void onDestroy() {
        // Tracked pages are dropped before the base teardown, and the event bus registration is
        // released last.
        TrackingManager.getInstance().removePages(new ArrayList<String>(Arrays.asList(trackedPageCodes)));
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Event-bus subscriber: a queryhouseview request reloads the house, but only when an edit id
     * is known.
     */
    public void onEvent(EnumMerchantRequestType type) {
        if (type == EnumMerchantRequestType.queryhouseview) {
            if (unitEditId != null)
                presenter.loadHouse(unitEditId);
        }
    }


    @Override
    public void loadPageData() {
        // Called by the base class to fetch content; the edit id is passed as is, even when null.
        presenter.loadHouse(unitEditId);
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHolderSuccess = new HousePostNavViewHolder(this);
        // Without brief info every item is clickable; otherwise the holder derives clickability
        // from the brief info, which onActiveChanged updates later.
        if (brifeInfo == null)
            mHolderSuccess.canClickable = true;
        else
            mHolderSuccess.updateClickableState(brifeInfo);
        return mHolderSuccess.getContentView();
    }

    @Override
    public void updateViews() {
        if (mModelSuccess != null) {
            // For a draft with remaining steps the title counts them, for example localNeedSteps 3
            // gives "完成3步即可发布房源". Otherwise it shows the house name from the description vo.
            if (mModelSuccess.isDraft() && mModelSuccess.localNeedSteps > 0)
                setTitle(String.format(Locale.getDefault(), "完成%d步即可发布房源", mModelSuccess.localNeedSteps));
            else
                setTitle(mModelSuccess.getHouseDescriptionVo().name);

            if (mModelSuccess.isDraft()) {
                UserQualificationModel uqModel = AppInsntance.getInstance().getUserQualificationModel();
                boolean notCommittedUnit = uqModel != null && !uqModel.isCommittedUnit();
                // The phone button appears only for a draft, for a user with no committed unit,
                // and when the business manager number is non-empty.
                if (notCommittedUnit && !TextUtils.isEmpty(mModelSuccess.getBdTel())) {
                    getHolderHeader().setRightButton(getResources().getDrawable(R.drawable.phone_house),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            HousePostTracker.trackClick(HousePostNavFragment.this, "18", "联系电话");
                            confirmDialog = new TipDialog.Builder().setTitle("是否拨打业务经理电话")
                                .setLeftText("否")
                                .setRightText("是")
                                .setMessage(mModelSuccess.getBdTel())
                                .setListener(new TipDialog.OnButtonClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                      HousePostTracker.trackClick(HousePostNavFragment.this, "18-1", "否");
                                    }

                                    @Override
                                    public void onRightClick() {
                                        HousePostTracker.trackClick(HousePostNavFragment.this, "18-2", "是");
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in; the user still places the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + mModelSuccess.getBdTel()));
                                        startActivity(intent);
                                    }
                                }).build(getActivity());
                            confirmDialog.show();
                            }
                        });
                }
            }
        }

        // Guards against refreshing the bottom button while the fragment is detached or before the
        // holder exists.
        if (mHolderSuccess != null && isAdded() && !isDetached())
            mHolderSuccess.refreshBottomButton();
    }

    private void jumpToIncompleteStep() {
        // Runs only for a draft with remaining steps, only once, and not when the page was opened
        // with isCommingStep.
        if (mModelSuccess != null && mModelSuccess.isDraft() && mModelSuccess.localNeedSteps > 0 && !stepsChecked &&
            !commingStep) {
            stepsChecked = true;
            int errIndex = -1;
            List<BaseHouseInfo> list = mModelSuccess.localListItems;
            BaseHouseInfo model = null;
            // Finds the first nav item whose status is 0, meaning not done, and keeps both its
            // index and the item. The switch below maps indices 0 to 5 to fixed screens, so this
            // relies on localListItems keeping that order.
            for (int i = 0; i < mModelSuccess.localListItems.size(); i++) {
                BaseHouseInfo baseModel = list.get(i);
                if (baseModel.getItemStatus() == 0) {
                    errIndex = i;
                    model = baseModel;
                    break;
                }
            }

            //当errIndex为6 或者7时 需要特殊判断
            if(errIndex == 6){
                if( !ListUtils.isNotEmpty(mModelSuccess.getHouseImageList().houseImages) || (mModelSuccess.getHouseImageList().uploadPrompt!=null && !mModelSuccess.getHouseImageList().uploadPrompt.complete)){
                    errIndex=8;
                }

            }else if(errIndex == 7){
                if( !ListUtils.isNotEmpty(mModelSuccess.getHouseImageList().houseImages) || (mModelSuccess.getHouseImageList().uploadPrompt!=null && !mModelSuccess.getHouseImageList().uploadPrompt.complete)){
                    errIndex=8;
                }
            }else if(errIndex == -1){
                if(ListUtils.isNotEmpty(mModelSuccess.getHouseImageList().houseImages) && (mModelSuccess.getHouseImageList().uploadPrompt==null || mModelSuccess.getHouseImageList().uploadPrompt.complete)){
                    errIndex=-1;
                }else{
                    errIndex=8;
                }
            }


            // An index of -1 matches no case, so when everything including photos is complete no
            // screen opens.
            switch (errIndex) {
                case 0:
                    HouseLocationActivity.startMe(getActivity(), mModelSuccess.houseGuid);
                    HousePostTracker.trackLocationClick(HousePostNavFragment.this);
                    break;
                case 1:
                    HousePostStepActivity.startDetailsStep(this, mModelSuccess, true);
                    HousePostTracker.trackDetailClick(HousePostNavFragment.this);
                    break;
                case 2:
                    HousePostStepActivity.startDescriptionStep(this, mModelSuccess, true);
                    HousePostTracker.trackDescriptionClick(HousePostNavFragment.this);
                    break;
                case 3:
                    HousePostStepActivity.startFacilityStep(this, mModelSuccess, true);
                    HousePostTracker.trackFacilityClick(HousePostNavFragment.this);
                    break;
                case 4:
                    HouseCheckInRulesActivity.start(getActivity(),
                        mModelSuccess.getHousePositionVo().getUnitGuid());
                    break;
                case 5:
                    PriceRuleActivity.start(getActivity(),
                        mModelSuccess.getHousePositionVo().getUnitGuid(),
                        unitEditId,
                        mModelSuccess.getHousePositionVo().getCityId(),
                        mModelSuccess.isDraft(),
                        mModelSuccess.getHousePositionVo().getIsOversea(),7);
                    HousePostTracker.trackPriceClick(this);
                    break;
                // Index 8 is never found in the list; it is only produced by the photo check
                // above. It opens the upload screen with the same extras as openUploadPhotos.
                case 8:
                    Intent intent = new Intent(getActivity(), NewHouseUploadPhotosActivity.class);
                    intent.putExtra("houseUnitId", mModelSuccess.getHouseUnitId());
                    intent.putExtra("draft", mModelSuccess.isDraft());
                    intent.putExtra("liveShotEntrance", mModelSuccess.liveShotEntrance);
                    intent.putExtra("liveShotUrl", mModelSuccess.liveShotUrl);
                    startActivity(intent);
                    break;
                // Index 6 dispatches on the runtime type of the item: a Qualification opens the
                // qualification form with request code 6, and a HouseCredential opens the new
                // property-credential flow just as index 7 does.
                case 6:
                    if (model != null && model instanceof Qualification) {
                        Intent intent2 = new Intent(getActivity(), QualificationActivity.class);
                        intent2.putExtra("unitId", unitEditId);
                        // Request code 6 is not among the codes onActivityResult reloads for, so
                        // the refresh after this screen comes from the guid reload in onResume.
                        startActivityForResult(intent2, 6);
                    }else if(model != null && model instanceof HouseCredential){
                        //跳转到房产认证
                        HouseCredential houseCredential = (HouseCredential) model;
                        int status = houseCredential.getStatus();
                        // The credential is attached to brifeInfo, created here if missing, before
                        // the unit guid is read from it to start the credential flow.
                        ensureBrifeInfo();
                        brifeInfo.houseCredential = houseCredential;
                        CredentialStatus qualificationStatus = CredentialStatus.create(status);
                        // The tracking label joins the status value and description, as in
                        // "17-<value>-<desc>".
                        ActionTracker.track(getActivity(), getTrackPageId(), String.format(Locale.getDefault(), "17-%d-%s", qualificationStatus.getValue(), qualificationStatus.getDesc()));
                        HouseImageContent imageContent = mModelSuccess.getHouseImageList();
                        String staticUrl = null;
                        if (imageContent != null)
                            staticUrl = imageContent.staticUrl;
                        HouseNewQualificationActivity.start(getActivity(), brifeInfo.unitGuid);
                    }
                    break;
                case 7:
                    //跳转到房产认证
                    if(model != null && model instanceof HouseCredential) {
                        HouseCredential houseCredential = (HouseCredential) model;
                        int status = houseCredential.getStatus();
                        ensureBrifeInfo();
                        brifeInfo.houseCredential = houseCredential;
                        CredentialStatus qualificationStatus = CredentialStatus.create(status);
                        ActionTracker.track(getActivity(), getTrackPageId(), String.format(Locale.getDefault(), "17-%d-%s", qualificationStatus.getValue(), qualificationStatus.getDesc()));
                        HouseImageContent imageContent = mModelSuccess.getHouseImageList();
                        String staticUrl = null;
                        if (imageContent != null)
                            staticUrl = imageContent.staticUrl;
                        HouseNewQualificationActivity.start(getActivity(), brifeInfo.unitGuid);
                    }
                    break;

            }
        }
    }

    @Override
    public void onSuccessHolderCreated() {
        super.onSuccessHolderCreated();
        // Passes the house resource to a static field on the facility activity, so the flow step
        // is set before that screen is opened from here.
        HouseSupportingFacilityActivity.setFlowStep(mModelSuccess.getHousePositionVo().getHouseResource());
        if (mModelSuccess != null && mModelSuccess.getMerchantQualificationVo() != null) {
            // Writes a static flag on HouseListFragment, so the list screen hides qualification
            // whenever this house's merchant vo says not to show it.
            HouseListFragment.hideQualification = !mModelSuccess.getMerchantQualificationVo().showQualification;
        }

        // The preview icon and its click handler are added only when a preview URL is present, and
        // the router opens that URL as given.
        if (StringUtils.isNotEmpty(mModelSuccess.getUnitPreviewURL())) {
            TextView view = getHolderHeader().getRightTitleView();
            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_house_preview_gray), null, null, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.with(getContext()).open(mModelSuccess.getUnitPreviewURL());
                    ActionTracker.track(getActivity(), getTrackPageId(), "2-预览");
                }
            });
        }

        // The share button uses the same header setRightButton slot as the phone button set in
        // updateViews.
        if(mModelSuccess.getShareSetting()!=null)
            getHolderHeader().setRightButton(getResources().getDrawable(R.drawable.ic_house_share_gray),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionTracker.track(getActivity(), getTrackPageId(), "15-分享");
                        ShareFreeCommissionLayerActivity.startMe(getActivity());
                    }
                });
    }

    /**
     * After the base class stores the new content, the protocol area is shown only for users who
     * have not yet committed a unit.
     */
    public void setSuccessContent(HouseViewContent data, int diff) {
        super.setSuccessContent(data, diff);
        mHolderSuccess.setProtocolVisible(unitNotCommitted);
    }

    /**
     * Starts photo upload with the unit id, the draft flag and the live-shot entrance and url
     * taken from the loaded model.
     */
    public void openUploadPhotos() {
        HousePostTracker.trackUploadPhotosClick(this);
        Intent intent = new Intent(getActivity(), NewHouseUploadPhotosActivity.class);
        intent.putExtra("houseUnitId", mModelSuccess.getHouseUnitId());
        intent.putExtra("draft", mModelSuccess.isDraft());
        intent.putExtra("liveShotEntrance", mModelSuccess.liveShotEntrance);
        intent.putExtra("liveShotUrl", mModelSuccess.liveShotUrl);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Publishes the current model through a static field before any step activity starts, so
        // those activities can read it.
        HousePostStepActivity.currentInfo = mModelSuccess;
        // Unlike jumpToIncompleteStep, dispatch here goes by the runtime type of the clicked item,
        // not by its position.
        BaseHouseInfo baseInfoModel = mHolderSuccess.getHouseItem(position);
        if (baseInfoModel instanceof HousePathInfo) {
            // The path editor reads its coordinates and image host from static fields, so they are
            // set before it is started.
            HousePathEditActivity.latitude = mModelSuccess.getHousePositionVo().getLatitude();
            HousePathEditActivity.longitude = mModelSuccess.getHousePositionVo().getLongitude();
            HousePathEditActivity.imageHostUrl = mModelSuccess.getHouseImageList().staticUrl;
            HousePathEditActivity.start(this, mModelSuccess);

            HousePathInfo path = (HousePathInfo) baseInfoModel;
            if (StringUtils.isEmpty(path.getWayName())) {
                HousePostTracker.trackPathClick(this, "1", "未设置");
            } else {
                HousePostTracker.trackPathClick(this, "2", "设置");
            }

            // The "new" badge is cleared both in persistent preferences and on the in-memory item,
            // and the adapter is notified so the list redraws without a reload.
            if (path.isLocalShowNewLabel()) {
                PreferenceStore.getInstance().put("house_path_show_new_label", false);
                path.setLocalShowNewLabel(false);
                BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
                adapter.notifyDataSetChanged();
            }
        } else if (baseInfoModel instanceof HousePosition) {
            HouseLocationActivity.startMe(getActivity(), mModelSuccess.houseGuid);
            HousePostTracker.trackLocationClick(HousePostNavFragment.this);
        } else if (baseInfoModel instanceof HouseDetail) {
            HousePostStepActivity.startDetailsStep(HousePostNavFragment.this, mModelSuccess, true);
            HousePostTracker.trackDetailClick(HousePostNavFragment.this);
        } else if (baseInfoModel instanceof HouseDescriptionVo) {
            HousePostStepActivity.startDescriptionStep(HousePostNavFragment.this, mModelSuccess, true);
            HousePostTracker.trackDescriptionClick(HousePostNavFragment.this);
        } else if (baseInfoModel instanceof HouseFacilityVo) {
            HousePostStepActivity.startFacilityStep(HousePostNavFragment.this, mModelSuccess, true);
            HousePostTracker.trackFacilityClick(HousePostNavFragment.this);
        } else if (baseInfoModel instanceof ValnoTorInfoModel) {
            HouseCheckInRulesActivity.start(getActivity(),
                mModelSuccess.getHousePositionVo().getUnitGuid());
        }else if (baseInfoModel instanceof Qualification) {
            Intent intent2 = new Intent(getActivity(), QualificationActivity.class);
            intent2.putExtra("unitId", unitEditId);
            startActivityForResult(intent2, 6);
            HousePostTracker.trackQualificationClick(this);
        } else if (baseInfoModel instanceof PriceModel) {
            PriceRuleActivity.start(getActivity(),
                mModelSuccess.getHousePositionVo().getUnitGuid(),
                unitEditId,
                mModelSuccess.getHousePositionVo().getCityId(),
                mModelSuccess.isDraft(),
                mModelSuccess.getHousePositionVo().getIsOversea(),7);
            HousePostTracker.trackPriceClick(this);
        }else if(baseInfoModel instanceof HouseCredential){
            //跳转到房产认证
            HouseCredential houseCredential = (HouseCredential) baseInfoModel;
            int status = houseCredential.getStatus();
            ensureBrifeInfo();
            brifeInfo.houseCredential = houseCredential;
            CredentialStatus qualificationStatus = CredentialStatus.create(status);
            ActionTracker.track(getActivity(), getTrackPageId(), String.format(Locale.getDefault(), "17-%d-%s", qualificationStatus.getValue(), qualificationStatus.getDesc()));
            HouseImageContent imageContent = mModelSuccess.getHouseImageList();
            String staticUrl = null;
            if (imageContent != null)
                staticUrl = imageContent.staticUrl;
            // A credential that is neither approved nor under review, such as rejected or never
            // submitted, opens the new-qualification flow. Approved or reviewing ones open the
            // details page with the image host, or with null when the model has no image content.
            if (qualificationStatus != CredentialStatus.CheckSuccess && qualificationStatus != CredentialStatus.Checking)
                HouseNewQualificationActivity.start(getActivity(), brifeInfo.unitGuid);
            else
                HouseQDetailsActivity.openDetails(this, brifeInfo, staticUrl);
        }
    }

    /**
     * Creates the placeholder HouseBrifeInfo (edit id and unit guid) when the page has none yet.
     */
    private void ensureBrifeInfo() {
        // Fills only the edit id and the unit guid, and needs mModelSuccess to be loaded; an
        // existing brifeInfo is left untouched.
        if (brifeInfo == null) {
            brifeInfo = new HouseBrifeInfo();
            brifeInfo.houseUnitEditId = unitEditId;
            brifeInfo.unitGuid = mModelSuccess.getHousePositionVo().getUnitGuid();
        }
    }

    @Override
    public void onNavListChanged() {
        if (mHolderSuccess != null) {
            // The refresh is posted to the UI thread, so this callback may be invoked from a
            // background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHolderSuccess.refreshNavList();
                }
            });

        }
    }

    public void onMenuAction(byte id) {
        // Id 0 deletes, 2 activates and 3 deactivates, each behind a confirmation; id 1 publishes
        // at once with no dialog, and any other id is ignored.
        switch (id) {
            case 0:
                HousePostTracker.trackDeleteClick(this);
                showConfirm(R.string.post_del_hint, new Runnable() {
                    public void run() {
                        // The unit guid is read when the user confirms, not when the menu is
                        // tapped, so it reflects the model current at that moment.
                        presenter.deleteHouse(mModelSuccess.getHousePositionVo().getUnitGuid());
                    }
                });
                break;
            case 1:
                HousePostTracker.trackPostClick(this);
                presenter.postHouse(unitEditId);
                break;
            case 2:
                HousePostTracker.trackActivateClick(this);
                showConfirm(R.string.post_active_hint, new Runnable() {
                    public void run() {
                        presenter.setHouseActive(mModelSuccess.getHousePositionVo().getUnitGuid(), true);
                    }
                });
                break;
            case 3:
                HousePostTracker.trackDeactivateClick(this);
                showConfirm(R.string.post_inactive_hint, new Runnable() {
                    public void run() {
                        presenter.setHouseActive(mModelSuccess.getHousePositionVo().getUnitGuid(), false);
                    }
                });
                break;

        }
    }


    /**
     * okRun runs only when the confirm button is clicked; the cancel button has no listener of its
     * own.
     */
    private void showConfirm(int message, final Runnable okRun) {
        ConfirmDialog.newInstance(getString(message),
            getString(R.string.btn_confirm),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    okRun.run();
                }
            },
            getString(R.string.btn_cancel),
            null
        ).show(getActivity().getSupportFragmentManager());
    }


    @Override
    public void onActiveChanged(boolean active) {
        // Keeps the model, the brief info's integer status and the holder in step. brifeInfo is
        // updated only when the page was opened with one.
        mModelSuccess.setActive(active);
        if (brifeInfo != null)
            brifeInfo.isActive = active ? HouseActiveStatus.Active.getValue() : HouseActiveStatus.Inactive.getValue();
        // Clickability is recomputed from brifeInfo and the bottom button is redrawn, so the
        // available actions follow the new active state.
        mHolderSuccess.updateClickableState(brifeInfo);
        mHolderSuccess.refreshBottomButton();
    }

    @Override
    public void showIncompleteStep() {
        // Delegates to jumpToIncompleteStep, whose stepsChecked latch makes repeated calls
        // harmless.
        jumpToIncompleteStep();
    }

    @Override
    public void setExitTip(String exit) {
        // The tip is only stored here; it is used on the next back press for a draft.
        exitTip = exit;
    }


    @Override
    public void notifyAndClose() {
        // Broadcasts integer 55 on the event bus before closing, so other screens that subscribe
        // to it can react after the page is gone.
        EventBusHelper.post(55);
        finish();
    }

    @Override
    public void onPostSuccess(PublishResult result) {
        // Logs the end of the edit-guidance publish flow, and the user's unit state is then marked
        // as committed.
        FlowLogger.log(FlowLogger.build(mModelSuccess.getHousePositionVo().getUnitGuid(), "edithouseguidance", "post", "end"));
        commitUnitState();
        // If the success URL is one UrlRouter can open, the router opens the original string. Any
        // other non-empty URL goes to HousePostSuccessActivity with a flag saying whether brief
        // info exists. Without a URL, the generic success page opens. The fragment finishes in
        // every case.
        if(result!=null && StringUtils.isNotEmpty(result.successUrl)) {
            if (tryOpenInApp(result.successUrl))
                UrlRouter.with(getActivity()).open(result.successUrl);
            else
                HousePostSuccessActivity.start(getActivity(), result.successUrl, brifeInfo == null ? false : true);
        }else
            PostSuccessActivity.start(this);
        finish();
    }

    /**
     * Records on the app-wide qualification model that a unit is committed, with status 3 and this
     * house's unit id and guid. It creates and installs a new model when none exists; both
     * branches also store the house result with the oversea flag.
     */
    private void commitUnitState() {
        UserQualificationModel model = AppInsntance.getInstance().getUserQualificationModel();
        if (model != null) {
            model.setCommittedUnit(true);
            model.setCommittedUnitStatus(3);
            model.setHouseUnitId(mModelSuccess.getHouseUnitId());
            model.setUnitGuid(mModelSuccess.getHousePositionVo().getUnitGuid());
            PostHousePreference.setHouseResult(mModelSuccess.getHousePositionVo().getIsOversea(), false);
        } else {
            UserQualificationModel modelUser = new UserQualificationModel();
            modelUser.setCommittedUnit(true);
            modelUser.setCommittedUnitStatus(3);
            modelUser.setHouseUnitId(mModelSuccess.getHouseUnitId());
            modelUser.setUnitGuid(mModelSuccess.getHousePositionVo().getUnitGuid());
            PostHousePreference.setHouseResult(mModelSuccess.getHousePositionVo().getIsOversea(), false);
            AppInsntance.getInstance().setUserQualificationModel(modelUser);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the success holder exists are ignored, since there is nothing
        // to refresh yet.
        if (mHolderSuccess == null)
            return;
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK for request codes 1 to 4 and 10 reloads the house by edit id; every
            // other code relies on onResume.
            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 10:
                    if (unitEditId != null)
                        presenter.loadHouse(unitEditId);
                    break;
            }

        }
    }

    // Maps the app's own scheme and web links to an in-app uri and checks whether it can be opened
    private boolean tryOpenInApp(String successUrl) {
        // For the app's own scheme with the project host, the host segment plus its slash is
        // removed, so the path follows the scheme directly.
        Uri uri = Uri.parse(successUrl);
        if ("hostapp".equals(uri.getScheme())) {
            if ("com.example.project".equals(uri.getHost())) {
                successUrl = successUrl.replace("com.example.project" + "/", "");
                uri = Uri.parse(successUrl);
            }
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
            uri = Uri.parse(uri.toString().replaceAll("(http|https)://app.hostapp.example/go/", "hostapp://"));
        // Only the router check uses this rewritten uri. A uri without a scheme counts as not
        // openable in the app.
        if (uri.getScheme() != null) {
            return UrlRouter.canOpen(getActivity(), uri);
        }
        return false;
    }
}
