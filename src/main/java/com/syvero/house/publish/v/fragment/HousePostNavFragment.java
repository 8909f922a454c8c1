/*
 * Screen that guides a landlord through editing and publishing one house listing. onCreate
 * resolves the edit id, either from a passed HouseBrifeInfo or from a bundle string. loadData and
 * EventBus events then ask the presenter to load the house. The presenter reports back through the
 * NavView callbacks (refreshViewHolder, onActiveChanged, onSubmitDone, onPostSuccess). Taps on
 * list rows open the matching step editor, and header actions offer a preview link and a share
 * dialog. The house data loaded into the base class (houseData) is shared by almost every method,
 * so header actions, row clicks and post handling all need a loaded house.
 */
package com.syvero.house.publish.v.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.house.publish.v.activity.HousePostStepActivity;
import com.syvero.house.publish.v.holder.HousePostNavViewHolder;
import com.library.project.c.StatusFragmentWithHeader;
import com.syvero.project.jsbridge.CommonServiceActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.PostHousePreference;
import com.syvero.publishhouse.activity.HouseDescriptionActivity;
import com.syvero.publishhouse.activity.HouseSupportingFacilityActivity;
import com.syvero.publishhouse.activity.HouseUploadPhotosActivity;
import com.syvero.publishhouse.activity.PostSuccessActivity;
import com.syvero.publishhouse.activity.QualificationActivity;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.publishhouse.activity.valnotor.HouseCheckinActivity;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;
import com.syvero.publishhouse.publishhouse.activity.houseprice.PriceRuleActivity;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Locale;

import unnamed.TextHelper;
import unnamed.HousePostResult;
import unnamed.HouseEditInfo;
import unnamed.PublishPreference;
import unnamed.HousePostNavContract;
import unnamed.HousePostNavPresenter;
import unnamed.HousePathInfo;
import unnamed.ServiceCreator;
import unnamed.EventBusHelper;
import unnamed.RouteUri;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.widget.dialog.ConfirmDialog;
import unnamed.R;
import unnamed.HouseActiveStatus;
import unnamed.TrackHelper;
import unnamed.ShareStats;
import unnamed.HousePostStats;
import unnamed.ShareDialogFragment;

public class HousePostNavFragment extends StatusFragmentWithHeader<HousePostNavViewHolder, HouseEditInfo> implements AdapterView.OnItemClickListener, HousePostNavContract.NavView {

    /**
     * Kept beside the base class's copy so the NavView-specific presenter methods can be called
     * without casting.
     */
    private HousePostNavContract.Presenter presenter;

    /**
     * Key for loading, submitting and the check-in and price editors. It comes from
     * brifeInfo.houseUnitEditId when a HouseBrifeInfo was passed, otherwise from the
     * "base_in_data" string, and may then be null.
     */
    private String editId;

    /**
     * True only when a qualification model exists and says no unit was committed yet. A missing
     * model gives false, so the protocols are hidden.
     */
    private boolean unitNotCommitted;

    /**
     * Set only when the page was opened with a HouseBrifeInfo. It drives the reject-reason display
     * and is updated in place when the active state changes.
     */
    private HouseBrifeInfo brifeInfo;

    /**
     * Created on the first share tap and then reused. It also receives share results and activity
     * results.
     */
    private ShareDialogFragment shareDialog;

    public static HousePostNavFragment newInstance() {
        return new HousePostNavFragment();
    }

    /**
     * Stores the presenter both in the base class and in the typed field, so both paths see the
     * same instance.
     */
    public void setPresenter(HousePostNavContract.Presenter presenter) {
        super.setPresenter(presenter);

        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before loadData or any EventBus event can reach it, so it is
        // created first.
        setPresenter(new HousePostNavPresenter(this, ServiceCreator.create(this, HousePostService.class)));

        // Registration is paired with unregister in onDestroy. Events arrive through onEvent.
        EventBusHelper.register(this);

        final Serializable serializable = getSerializableData();

        if (serializable instanceof HouseBrifeInfo) {

            brifeInfo = (HouseBrifeInfo) serializable;

            editId = brifeInfo.houseUnitEditId;

            setHeaderTitle(brifeInfo.name);

        } else {

            editId = getStringData("base_in_data");
        }

        UserQualificationModel model = AppInsntance.getInstance().getUserQualificationModel();
        // Read once at creation. It is not refreshed later, even though updateQualification
        // changes the same model after a post.
        unitNotCommitted = model != null && !model.isCommittedUnit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only after the view exists and the house has loaded. Each extra part is fetched once,
        // while the presenter still holds null for it, so returning to the page does not refetch.
        if (viewHolder != null && houseData != null) {

            if (presenter.getHouseSupplement() == null) {
                presenter.loadHouseSupplement(houseData);
            }

            if (presenter.getHouseExtra() == null) {
                presenter.loadHouseExtra(houseData);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);

        if (isVisibleToUser) {

            HousePostStats.onPageShow(this);
        }
    }

    public void onEvent(final EnumMerchantRequestType messageEvent) {

        // Only this request type reloads, and only when an edit id is known. Any other event is
        // ignored.
        if (messageEvent == EnumMerchantRequestType.queryhouseview && editId != null) {

            presenter.loadHouse(editId);
        }
    }

    @Override
    protected void loadData() {

        // Unlike onEvent, this calls the presenter even when editId is null.
        presenter.loadHouse(editId);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewHolder = new HousePostNavViewHolder(this);

        // Without a brief info the rows are clickable whatever the status. With one, the holder
        // shows the reject reason from that brief.
        if (brifeInfo == null) {

            viewHolder.canClickableByStatus = true;

        } else {

            viewHolder.showRejectReason(brifeInfo);
        }

        return viewHolder.getContentView();
    }

    @Override
    public void refreshHeader() {

        if (houseData != null) {

            // A draft that still needs steps shows the remaining count in the title, for example 3
            // steps gives the "3 steps" text. Otherwise the title is the house name from the
            // description.
            if (houseData.isDraft() && ((HouseEditInfo) houseData).localNeedSteps > 0) {

                setHeaderTitle(String.format(Locale.getDefault(), "完成%d步即可发布房源", ((HouseEditInfo) houseData).localNeedSteps));

            } else {

                setHeaderTitle(houseData.getHouseDescriptionVo().name);
            }
        }

        if (viewHolder != null) {

            viewHolder.refreshDisplayButton();
        }
    }

    @Override
    protected void initHeaderActions() {

        super.initHeaderActions();

        // houseData is used here without a null check, so header actions need a loaded house. The
        // house resource is handed to the facility screen through a static setter before it can be
        // opened.
        HouseSupportingFacilityActivity.setHouseResource(houseData.getHousePositionVo().getHouseResource());

        // The preview icon and its click handler are added only when a preview URL exists. It
        // opens in the common web page with login required.
        if (TextHelper.isNotEmpty(houseData.getUnitPreviewURL())) {

            TextView textView = getHeader().getRightTextView();

            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_house_preview_gray), null, null, null);

            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    CommonServiceActivity.startWithLogin(getContext(), ((HouseEditInfo) houseData).getUnitPreviewURL(), true);
                }
            });
        }

        // The share icon is added only when the house has a share setting. The dialog captures
        // that setting on the first tap.
        if (houseData.getShareSetting() != null) {

            getHeader().addRightIcon(R.drawable.ic_house_share_gray, new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (shareDialog == null) {

                        shareDialog = ShareDialogFragment.newInstance(((HouseEditInfo) houseData).getShareSetting());

                        shareDialog.setOnItemClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                // Each share target layout logs its own numeric code and label.
                                // Taps on other views inside the dialog log nothing.
                                if (view.getId() == R.id.weiboLayout) {

                                    ShareStats.onShareClick(HousePostNavFragment.this, 1, "微信");

                                } else if (view.getId() == R.id.weixinLayout) {

                                    ShareStats.onShareClick(HousePostNavFragment.this, 2, "微信朋友圈");

                                } else if (view.getId() == R.id.weixinfriendLayout) {

                                    ShareStats.onShareClick(HousePostNavFragment.this, 4, "微博");

                                } else if (view.getId() == R.id.shortmessageLayout) {

                                    ShareStats.onShareClick(HousePostNavFragment.this, 8, "短信");
                                }
                            }
                        });
                    }

                    shareDialog.show(getActivity().getFragmentManager(), "share");
                }
            });
        }
    }

    @Override
    protected void updateView() {

        super.updateView();

        // Runs after the base update, so the protocols section follows unitNotCommitted on every
        // refresh.
        viewHolder.showProtocols(unitNotCommitted);
    }

    public void openUploadPhotos() {

        HousePostStats.clickUploadPhotos(this);

        Intent intent = new Intent(context, HouseUploadPhotosActivity.class);

        // The photo screen gets the unit id and draft flag, so it knows which unit it edits and
        // whether it is a draft.
        intent.putExtra("houseUnitId", houseData.getHouseUnitId());

        intent.putExtra("draft", houseData.isDraft());

        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The row's model type picks the editor and its stats event. A type not listed below does
        // nothing.
        BaseHouseInfo info = viewHolder.getHouseInfo(position);

        if (info instanceof HousePathInfo) {

            // The coordinates are passed through static fields, so they must be set before start
            // is called.
            HousePathEditActivity.latitude = houseData.getHousePositionVo().getLatitude();

            HousePathEditActivity.longitude = houseData.getHousePositionVo().getLongitude();

            HousePathEditActivity.start(this, houseData);

            if (TextHelper.isEmpty(((HousePathInfo) info).getWayName())) {

                HousePostStats.clickPath(this, "1", "未设置");

            } else {

                HousePostStats.clickPath(this, "2", "设置");
            }

            // Clearing the new label is stored in preferences so it stays hidden later. It is also
            // cleared on the current model, and the adapter is told to redraw the row now.
            if (((HousePathInfo) info).isLocalShowNewLabel()) {

                PublishPreference.getInstance().putBoolean("house_path_show_new_label", false);

                ((HousePathInfo) info).setLocalShowNewLabel(false); //隐藏new标签

                ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
            }

        } else if (info instanceof HousePosition) {

            // Position opens the step screen in draft mode, while detail opens it normally.
            HousePostStepActivity.launchDraft(this, houseData);

            HousePostStats.clickPosition(this);

        } else if (info instanceof HouseDetail) {

            HousePostStepActivity.launch(this, houseData);

            HousePostStats.clickDetail(this);

        } else if (info instanceof HouseDescriptionVo) {

            HouseDescriptionActivity.start(this, (HouseDescriptionVo) info, houseData.isDraft());

            HousePostStats.clickDescription(this);

        } else if (info instanceof HouseFacilityVo) {

            HouseSupportingFacilityActivity.start(this, (HouseFacilityVo) info, houseData.isDraft());

            HousePostStats.clickFacility(this);

        } else if (info instanceof ValnoTorInfoModel) {

            // The check-in, qualification and price editors are started with request codes 5, 6
            // and 7. Their results come back through onActivityResult, which here only passes them
            // to the share dialog.
            HouseCheckinActivity.start(this, houseData.getHousePositionVo().getUnitGuid(), editId, houseData.getHousePositionVo().getCityId(),
                                   houseData.isDraft(), houseData.getHousePositionVo().getIsOversea(), 5);

            HousePostStats.clickCheckin(this);

        } else if (info instanceof Qualification) {

            startActivityForResult(new Intent(context, QualificationActivity.class), 6);

            HousePostStats.clickQualification(this);

        } else if (info instanceof PriceModel) {

            PriceRuleActivity.start(this, houseData.getHousePositionVo().getUnitGuid(), editId, houseData.getHousePositionVo().getCityId(),
                                houseData.isDraft(), houseData.getHousePositionVo().getIsOversea(), 7);

            HousePostStats.clickPrice(this);
        }
    }

    @Override
    public void refreshViewHolder() {

        if (viewHolder != null) {

            // Posts the adapter refresh to the UI thread, whatever thread this callback runs on.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    ((HousePostNavViewHolder) viewHolder).notifyAdapterChanged();
                }
            });
        }
    }

    public void onActionSelected(byte which) {

        // Codes 0 to 3 mean delete, submit, activate and deactivate, and any other value is
        // ignored. Submit goes straight to the presenter. The other three first log a stat, then
        // wait for the confirm dialog.
        switch (which) {

            case 0://删除
                HousePostStats.clickDelete(this);
                showConfirmDialog(R.string.post_del_hint, new Runnable() {

                    @Override
                    public void run() {

                        // The unit GUID is read when the user confirms, not when the dialog opens.
                        HousePostNavFragment.this.presenter.deleteHouse(((HouseEditInfo) HousePostNavFragment.this.houseData).getHousePositionVo().getUnitGuid());
                    }
                });

                break;

            case 1:
                HousePostStats.clickSubmit(this);
                this.presenter.submitHouse(editId);

                break;

            case 2://激活
                HousePostStats.clickActivate(this);
                showConfirmDialog(R.string.post_active_hint, new Runnable() {

                    @Override
                    public void run() {

                        HousePostNavFragment.this.presenter.changeActive(((HouseEditInfo) HousePostNavFragment.this.houseData).getHousePositionVo().getUnitGuid(), true);
                    }
                });

                break;

            case 3://取消激活
                HousePostStats.clickDeactivate(this);
                showConfirmDialog(R.string.post_inactive_hint, new Runnable() {

                    @Override
                    public void run() {

                        HousePostNavFragment.this.presenter.changeActive(((HouseEditInfo) HousePostNavFragment.this.houseData).getHousePositionVo().getUnitGuid(), false);
                    }
                });

                break;
            default:
                break;

        }
    }

    private void showConfirmDialog(int messageId, final Runnable runnable) {

        // Only the confirm button runs the action. Cancel has no listener, so it just closes the
        // dialog.
        ConfirmDialog.newInstance(getString(messageId), getString(R.string.btn_confirm), new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                runnable.run();

            }
        }, getString(R.string.btn_cancel), null).showDialog(getActivity().getFragmentManager());
    }

    @Override
    public void onActiveChanged(boolean succ) {

        // brifeInfo is non-null only when the page was opened with a
        // HouseBrifeInfo.
        houseData.setActive(succ);

        if (brifeInfo != null) {

            // The brief's active field is updated to keep the reject-reason display in step with
            // the house. The house itself is updated from succ just above.
            brifeInfo.isActive = succ ? HouseActiveStatus.Active.getValue() : HouseActiveStatus.Inactive.getValue();

            viewHolder.showRejectReason(brifeInfo);
        }

        viewHolder.refreshDisplayButton();
    }

    @Override
    public void onSubmitDone() {

        // Event 55 is posted before the page closes, so other subscribers learn of the submit.
        EventBusHelper.postEvent(55);
        finishPage();
    }

    @Override
    public void onPostSuccess(HousePostResult response) {

        // The tracking event and the qualification update run before navigation, and the page is
        // finished on both branches.
        TrackHelper.send(TrackHelper.build(houseData.getHousePositionVo().getUnitGuid(), "edithouseguidance", "post", "end"));

        updateQualification();

        if (response != null && TextHelper.isNotEmpty(response.successUrl)) {

            // The success URL is URL-encoded into the "url" parameter of a web route that hides
            // the menu popup. Without a URL, the built-in success screen opens instead.
            Uri uri = Uri.parse(new RouteUri.Builder().host("web")

                    .param("url", URLEncoder.encode(response.successUrl))

                    .param("extra_hide_menu_pop", "true")

                    .build().toString());

            UrlRouter.open(getContext(), uri);

        } else {

            PostSuccessActivity.start(this);
        }

        finishPage();
    }

    /**
     * Marks the user as having committed this unit with status 3, its unit id and GUID, and stores
     * the house result from the oversea flag. Both branches write the same values. Only when no
     * model existed yet is a new one created and stored in the app instance.
     */
    private void updateQualification() {

        UserQualificationModel model = AppInsntance.getInstance().getUserQualificationModel();

        if (model != null) {

            model.setCommittedUnit(true);

            model.setCommittedUnitStatus(3);

            model.setHouseUnitId(houseData.getHouseUnitId());

            model.setUnitGuid(houseData.getHousePositionVo().getUnitGuid());

            int unitIsOversea = houseData.getHousePositionVo().getIsOversea();

            PostHousePreference.setHouseResult(unitIsOversea, false);

        } else {

            model = new UserQualificationModel();

            model.setCommittedUnit(true);

            model.setCommittedUnitStatus(3);

            model.setHouseUnitId(houseData.getHouseUnitId());

            model.setUnitGuid(houseData.getHousePositionVo().getUnitGuid());

            int unitIsOversea = houseData.getHousePositionVo().getIsOversea();

            PostHousePreference.setHouseResult(unitIsOversea, false);

            AppInsntance.getInstance().setUserQualificationModel(model);
        }
    }

    public void handleShareResult(Intent intent) {

        // Does nothing unless the share dialog was opened at least once.
        if (shareDialog != null) {

            shareDialog.handleIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (shareDialog != null) {

            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
